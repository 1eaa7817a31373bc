/*
 * Listener for the URL edit dialog. When both the hash and the new text are non-empty, it stores
 * them as editPath and editMemo and posts WebViewActivity$621$1 to update the page. Otherwise
 * nothing happens, and the id is never used.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogEditUrl;

class WebViewActivity$621 implements DialogEditUrl.EditUrlListener {
    public final WebViewActivity activity;

    public WebViewActivity$621(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEdited(long id, String hash, String url) {
        if (!TextUtils.isEmpty(hash)) {
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity activity = this.activity;
                activity.editPath = hash;
                activity.editMemo = url;
                activity.postRun(new WebViewActivity$621$1(this));
            }
        }
    }
}
