/*
 * Posted by the comic button's click listener. It opens the comic view with comicViewType as read
 * when it runs, not when it was posted.
 */
package com.mycompany.app.web;

class WebViewActivity$615$1$1 implements Runnable {
    public final WebViewActivity$615$1 owner;

    public WebViewActivity$615$1$1(WebViewActivity$615$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.owner.owner.activity;
        WebViewActivity.openComicView(activity, activity.comicViewType);
    }
}
