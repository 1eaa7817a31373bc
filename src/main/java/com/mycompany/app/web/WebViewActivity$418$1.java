/*
 * Tab-added callback that clears mTabReferer, the referer $418 set just before openNewTab; the z
 * flag is ignored.
 */
package com.mycompany.app.web;

class WebViewActivity$418$1 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$418 owner;

    public WebViewActivity$418$1(WebViewActivity$418 webViewActivity$418) {
        owner = webViewActivity$418;
    }

    @Override
    public final void onTabAdded(boolean z) {
        owner.activity.mTabReferer = null;
    }
}
