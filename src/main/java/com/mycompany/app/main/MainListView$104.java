package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.web.WebNestView;

/**
 * Listener of the filter help page: its close button closes the page dialog; the page opens no
 * tabs or downloads of its own.
 */
class MainListView$104 implements DialogWebView.DialogWebListener {
    public final MainListView listView;

    public MainListView$104(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onError(int code, String description, String failingUrl) {
    }

    @Override
    public final void onClose() {
        if (listView.webDialog != null) {
            listView.webDialog.dismiss();
            listView.webDialog = null;
        }
    }

    @Override
    public final void onDownload(String url, String userAgent, String contentDisposition, long contentLength) {
    }

    @Override
    public final void onNewWindow(WebNestView nestView, String url) {
    }

    @Override
    public final void onOpenTab() {
    }

    @Override
    public final void onOpenBackTab() {
    }
}
