/*
 * Skips the current video ten seconds ahead, through videoFrame when present, otherwise by a
 * script in webView while videoActive is set.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$5 implements Runnable {
    public final WebViewActivity.EventReceiver receiver;
    public WebViewActivity$EventReceiver$5(WebViewActivity.EventReceiver view) { this.receiver = view; }
    @Override
    public final void run() {
        if (receiver.this$0.videoFrame != null) {
            receiver.this$0.videoFrame.forward();
            return;
        }
        if (!receiver.this$0.videoActive || receiver.this$0.webView == null) {
            return;
        }
        // Seeks ahead ten seconds but never past ele.duration; of 100 s, 30 s goes to 40 s and 95
        // s goes to 100 s.
        final StringBuilder builder = MainUtil.getVideoScript(receiver.this$0.videoSelector);
        builder.append("if(ele){var pos=ele.currentTime;if(pos+10<ele.duration){ele.currentTime=pos+10;}else{ele.currentTime=ele.duration;}}");
        builder.insert(0, "(function(){");
        MainUtil.evaluateJs(receiver.this$0.webView, builder.append("})();").toString(), false);
    }
}
