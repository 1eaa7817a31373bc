package com.mycompany.app.web;

class OpenTabCallback implements WebViewActivity.TabAddListener {
    public final WebViewActivity activity;

    public OpenTabCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabAdded(boolean isOther) {
        WebViewActivity.handleTabAdded(activity, isOther);
    }
}
