/*
 * Starts the search-focus chain by requesting focus on the search field, then posting the
 * select-all step so each step runs in its own pass.
 */
package com.mycompany.app.web;

class WebViewActivity$247 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$247(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.searchEdit == null) {
            return;
        }
        activity.searchEdit.requestFocus();
        activity.searchEdit.post(new WebViewActivity$247$1(this));
    }
}
