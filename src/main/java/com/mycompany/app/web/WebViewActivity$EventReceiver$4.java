/*
 * Toggles play and pause through videoFrame when present, otherwise by a script in webView while
 * videoActive is set.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$4 implements Runnable {
    public final WebViewActivity.EventReceiver receiver;
    public WebViewActivity$EventReceiver$4(WebViewActivity.EventReceiver view) { this.receiver = view; }
    @Override
    public final void run() {
        if (receiver.this$0.videoFrame != null) {
            receiver.this$0.videoFrame.playPause();
            return;
        }
        if (!receiver.this$0.videoActive || receiver.this$0.webView == null) {
            return;
        }
        // Plays when ele is paused and pauses it otherwise, and does nothing when no ele is found.
        // The function wrapper keeps the script's variables out of the page scope.
        final StringBuilder builder = MainUtil.getVideoScript(receiver.this$0.videoSelector);
        builder.append("if(ele){if(ele.paused){ele.play();}else{ele.pause();}}");
        builder.insert(0, "(function(){");
        MainUtil.evaluateJs(receiver.this$0.webView, builder.append("})();").toString(), false);
    }
}
