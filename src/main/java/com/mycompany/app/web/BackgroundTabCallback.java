package com.mycompany.app.web;

class BackgroundTabCallback implements WebViewActivity.TabAddListener {
    public final WebViewActivity activity;

    public BackgroundTabCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabAdded(boolean isOther) {
        WebViewActivity.handleTabAdded(activity, isOther);
    }
}
