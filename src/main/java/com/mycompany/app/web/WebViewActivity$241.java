/*
 * Starts the thumbnail chain by handing WebViewActivity$241$1 to the activity's runBackground
 * method.
 */
package com.mycompany.app.web;

class WebViewActivity$241 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$241(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runBackground(new WebViewActivity$241$1(this));
    }
}
