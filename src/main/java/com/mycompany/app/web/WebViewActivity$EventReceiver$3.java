/*
 * Rewinds the current video by ten seconds: a native videoFrame handles it directly, otherwise a
 * script runs in the page while videoActive is set.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$3 implements Runnable {
    public final WebViewActivity.EventReceiver receiver;
    public WebViewActivity$EventReceiver$3(WebViewActivity.EventReceiver view) { this.receiver = view; }
    @Override
    public final void run() {
        if (receiver.this$0.videoFrame != null) {
            receiver.this$0.videoFrame.rewind();
            return;
        }
        if (!receiver.this$0.videoActive || receiver.this$0.webView == null) {
            return;
        }
        // The seek code acts on ele from the getVideoScript text and clamps at 0, so 25 s goes to
        // 15 s and 7 s goes to 0. The whole script is wrapped in a function expression that is
        // called at once.
        final StringBuilder builder = MainUtil.getVideoScript(receiver.this$0.videoSelector);
        builder.append("if(ele){var pos=ele.currentTime;if(pos>10){ele.currentTime=pos-10;}else{ele.currentTime=0;}}");
        builder.insert(0, "(function(){");
        MainUtil.evaluateJs(receiver.this$0.webView, builder.append("})();").toString(), false);
    }
}
