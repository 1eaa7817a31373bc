/*
 * Resumes the download dialog after the preview's save action. It takes the first pending item it
 * finds, checking pendingDownItem, then pendingM3u8Item, then pendingFaceItem. It loads that
 * item's URL, name, extra and path into the dialog and calls startCheck(false). previewLinkBusy is
 * cleared at the end whatever happened, even when downUrlDialog is null or nothing is pending.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;

class WebViewActivity$549 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$549(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.downUrlDialog != null) {
            // retryCount is reset before any branch runs, even when nothing is pending.
            this.activity.downUrlDialog.retryCount = 0;
            if (this.activity.downUrlDialog.pendingDownItem != null) {
                MainDownAdapter.DownListItem item = this.activity.downUrlDialog.pendingDownItem;
                // Each pending field is set to null as soon as it is read, so the same item is not
                // applied twice.
                this.activity.downUrlDialog.pendingDownItem = null;
                this.activity.downUrlDialog.pageUrl = item.url;
                this.activity.downUrlDialog.downUrl = item.url;
                this.activity.downUrlDialog.downName = item.name;
                this.activity.downUrlDialog.downExtra = item.extra;
                this.activity.downUrlDialog.setDownPath(item.path);
                this.activity.downUrlDialog.startCheck(false);
            } else if (this.activity.downUrlDialog.pendingM3u8Item != null) {
                MainDownSvc.M3u8Item item2 = this.activity.downUrlDialog.pendingM3u8Item;
                this.activity.downUrlDialog.pendingM3u8Item = null;
                this.activity.downUrlDialog.applyM3u8Item(item2);
                this.activity.downUrlDialog.startCheck(false);
            } else if (this.activity.downUrlDialog.pendingFaceItem != null) {
                WebViewActivity.FaceItem item3 = this.activity.downUrlDialog.pendingFaceItem;
                this.activity.downUrlDialog.pendingFaceItem = null;
                // In this branch only, pageUrl comes from makePageUrl, using the old downUrl and
                // the item's path. It must be computed before downUrl is replaced on the next
                // line.
                this.activity.downUrlDialog.pageUrl = DialogDownUrl.makePageUrl(this.activity.downUrlDialog.downUrl, item3.path);
                this.activity.downUrlDialog.downUrl = item3.url;
                this.activity.downUrlDialog.downName = item3.name;
                this.activity.downUrlDialog.downExtra = item3.extra;
                this.activity.downUrlDialog.setDownPath(item3.path);
                this.activity.downUrlDialog.startCheck(false);
            }
        }
        this.activity.previewLinkBusy = false;
    }
}
