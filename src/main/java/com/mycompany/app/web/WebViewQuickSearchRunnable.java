/*
 * Refreshes the quick search panel's list through updateList, and does nothing when the activity
 * has no panel.
 */
package com.mycompany.app.web;

class WebViewQuickSearchRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewQuickSearchRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.quickSearch != null) {
            activity.quickSearch.updateList();
        }
    }
}
