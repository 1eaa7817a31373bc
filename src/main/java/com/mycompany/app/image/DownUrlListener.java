/*
 * Receives callbacks from the download-URL dialog for a page scroll. Share, set-download and
 * download each call clearDownUrl first, then share the URL, open the set-download dialog or start
 * a download. A download whose current compress entry resolves to a path is routed through a
 * permission check with SaveFileCallback, using save fields on the page scroll. Any other download
 * goes to the app's startDownload. Preview opens a DialogPreview only when none is open, while
 * getWebView returns null and the error and open callbacks do nothing.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class DownUrlListener implements DialogDownUrl.DownUrlListener {
    public final ImageViewPageScroll pageScroll;


    public DownUrlListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final WebNestView getWebView() {
        // No web view is supplied, so the dialog always receives null.
        return null;
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final void onShare(String str, String link) {
        ImageViewPageScroll parent = this.pageScroll;
        parent.clearDownUrl();
        MainUtil.shareUrl(parent.activity, str, link);
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final void onSetDown(String str, String mimeType, String link) {
        ImageViewPageScroll parent = this.pageScroll;
        parent.clearDownUrl();
        ImageViewPageScroll.showSetDown(parent, str, mimeType, link);
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final void onDownloadItem(String str, MainUri.UriItem uriItem, int i, boolean checked, String rename, String mimeType) {
        ImageViewPageScroll parent = this.pageScroll;
        parent.clearDownUrl();
        // A null item ends the call after only clearing the download-URL state.
        if (uriItem != null) {
            // When compress is set, the entry name at the current page index is mapped to a path.
            // A non-empty path together with an activity sends the request to checkPermission
            // instead of a download.
            if (parent.compress != null) {
                String str2 = parent.compress.getName(parent.pageIndex);
                String entryPath = parent.compress.getPath(str2);
                if (!TextUtils.isEmpty(entryPath)) {
                    // These four fields carry the request to SaveFileCallback, which is given only
                    // the page scroll.
                    parent.savePath = entryPath;
                    parent.saveUrl = str;
                    parent.saveItem = uriItem;
                    parent.saveIndex = i;
                    if (parent.activity != null) {
                        parent.activity.checkPermission(new SaveFileCallback(parent));
                        return;
                    }
                }
            }
            // Reached when compress is null, the path is empty or there is no activity. A missing
            // app shows a download-failure toast, and a missing activity does nothing.
            MainApp app = MainApp.getApp(parent.context);
            if (app == null) {
                MainUtil.showToast(parent.context, R.string.down_fail);
            } else if (parent.activity != null) {
                parent.activity.onDownStart();
                app.startDownload(str, parent.referer, uriItem, false);
            }
        }
    }

    /**
     * Errors from the dialog are ignored: the code and message are not used.
     */
    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final void onError(int i, String str) {
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final void onPreview(String str, String referer, String link, boolean z) {
        ImageViewPageScroll parent = this.pageScroll;
        if (parent.activity != null && parent.previewDialog == null) {
            parent.resetPreview();
            parent.showBusy(true);
            parent.previewDialog = new DialogPreview(parent.activity, str, parent.referer, null, "image/*", new PreviewListener(parent));
            parent.previewDialog.setOnDismissListener(new PreviewDismissListener(parent));
        }
    }

    /**
     * Opening is not handled here: all three arguments are ignored.
     */
    @Override // com.mycompany.app.dialog.DialogDownUrl.DownUrlListener
    public final void onOpen(String str, String referer, String mimeType) {
    }
}
