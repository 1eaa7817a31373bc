/*
 * Receives the list loaded by DialogVideoList.loadVkvList and caches it in the activity's vkvList.
 * WebViewActivity$186 reuses that cache and calls the loader again only while vkvList is null or
 * empty.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogVideoList;

import java.util.List;

class WebViewActivity$187 implements DialogVideoList.VkvListListener {
    public final WebViewActivity activity;

    public WebViewActivity$187(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // com.mycompany.app.dialog.DialogVideoList.VkvListListener
    public final void onListLoaded(List list) {
        this.activity.vkvList = list;
    }
}
