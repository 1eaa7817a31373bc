package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetDown;

/**
 * Starts the download of the item whose address the list kept in pendingUrl.
 */
class MainListView$115 implements DialogSetDown.SetDownListener {
    public final MainListView listView;

    public MainListView$115(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onApply(String mimeType, String dirPath, String fileName) {
        String url = listView.pendingUrl;
        listView.pendingUrl = null;
        MainUtil.startDownload(listView.activity, dirPath, fileName, url, null, null, mimeType);
    }
}
