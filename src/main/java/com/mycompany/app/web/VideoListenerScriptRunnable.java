/*
 * Runs a script built on MainUtil's video script to track the video element ele. If ele exists and
 * is playing, its source is reported through onVideoAddListener, and playing and pause listeners
 * are added that call onVideoPaused with false or true. Otherwise a null source is reported.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class VideoListenerScriptRunnable implements Runnable
{
    private final WebViewActivity activity;

    VideoListenerScriptRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebNestView view = activity.webView;
        if (view == null) {
            return;
        }
        StringBuilder builder = MainUtil.getVideoScript(null);
        builder.append("if(ele&&!ele.paused){android.onVideoAddListener(ele.src,false,true);");
        builder.append("function myVideoPlaying(evt){var src=null;var ele=evt.target||evt.srcElement;if(ele){src=ele.src;}android.onVideoPaused(src,false);}");
        builder.append("function myVideoPaused(evt){var src=null;var ele=evt.target||evt.srcElement;if(ele){src=ele.src;}android.onVideoPaused(src,true);}");
        builder.append("ele.addEventListener(\"playing\",myVideoPlaying);");
        builder.append("ele.addEventListener(\"pause\",myVideoPaused);}");
        builder.append("else{android.onVideoAddListener(null,false,false);}");
        // The wrapper is prepended last, so the base script and the appended code share one
        // function scope, including the variable ele.
        builder.insert(0, "(function(){");
        builder.append("})();");
        MainUtil.evaluateJs(view, builder.toString(), true);
    }
}
