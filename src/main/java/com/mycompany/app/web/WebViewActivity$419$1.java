/*
 * Tab-added callback that clears mTabReferer after $419 opens a link in a new tab; z is ignored.
 */
package com.mycompany.app.web;

class WebViewActivity$419$1 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$419 owner;

    public WebViewActivity$419$1(WebViewActivity$419 webViewActivity$419) {
        owner = webViewActivity$419;
    }

    @Override
    public final void onTabAdded(boolean z) {
        owner.activity.mTabReferer = null;
    }
}
