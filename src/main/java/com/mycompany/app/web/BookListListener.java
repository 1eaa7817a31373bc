package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;

/**
 * The bookmark list of the main menu: an opened folder is kept as the list's start folder (the sync one while sync
 * is on), a chosen bookmark loads in the current tab.
 */
class BookListListener implements DialogWebBookList.BookListListener {
    public final WebViewActivity activity;

    public BookListListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String path) {
        if (PrefSync.mSecretMode) {
            PrefAlbum.syncBookPath = path;
            PrefSet.putString(0, activity.appContext, "mSyncBookPath", path);
        } else {
            PrefAlbum.localBookPath = path;
            PrefSet.putString(0, activity.appContext, "mLocalBookPath", path);
        }
    }

    @Override
    public void onItemClick(int position, String path) {
        activity.dismissBookListDialog();
        if (!TextUtils.isEmpty(path)) {
            activity.loadUrl(activity.webView, path, true, null);
        }
    }
}
