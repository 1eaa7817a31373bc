/*
 * Receives the results of the quick-item edit dialog and pushes each change into the live lists of
 * quick items. Both callbacks first close the dialog and show a toast, then update the views. When
 * a sub view is open it is the only target; otherwise the search-edit view, the web view's quick
 * view and the quick search adapter are each updated if present.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class WebViewActivity$468 implements DialogQuickEdit.QuickEditListener {
    public final WebViewActivity activity;

    public WebViewActivity$468(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void addQuickItem(String title, int icon, int folder, String path) {
        this.activity.hideQuickEditDialog();
        MainUtil.showToast(this.activity, R.string.added);
        // Adding happens only when no sub view is open; while one is open, the new item reaches
        // neither list here.
        if (this.activity.quickSubView == null) {
            if (this.activity.webView != null && this.activity.webView.quickView != null) {
                this.activity.webView.quickView.addItem(title, icon, folder, path);
            }
            if (this.activity.quickSearch != null && this.activity.quickSearch.quickAdapter != null) {
                this.activity.quickSearch.quickAdapter.addItem(title, icon, folder, path);
            }
        }
    }

    @Override
    public final void editQuickItem(String pastTitle, String pastPath, String newTitle, int newFavorite, List newImage) {
        this.activity.hideQuickEditDialog();
        MainUtil.showToast(this.activity, R.string.changed);
        if (this.activity.quickSubView != null) {
            if (this.activity.quickSubView.quickAdapter != null) {
                // The sub view's adapter receives null in place of newImage, and isChanged is set
                // before updateView redraws it.
                this.activity.quickSubView.quickAdapter.updateItem(pastTitle, pastPath, newTitle, newFavorite, null);
                this.activity.quickSubView.isChanged = true;
                this.activity.quickSubView.updateView();
            }
        } else {
            // Each remaining target is null-checked down to its adapter, so a missing view is
            // skipped without stopping the other updates.
            if (!(this.activity.quickSchEdit == null || this.activity.quickSchEdit.quickView == null || this.activity.quickSchEdit.quickView.quickAdapter == null)) {
                this.activity.quickSchEdit.quickView.quickAdapter.updateItem(pastTitle, pastPath, newTitle, newFavorite, newImage);
                this.activity.quickSchEdit.quickView.updateView();
            }
            if (!(this.activity.webView == null || this.activity.webView.quickView == null || this.activity.webView.quickView.quickAdapter == null)) {
                this.activity.webView.quickView.quickAdapter.updateItem(pastTitle, pastPath, newTitle, newFavorite, newImage);
                this.activity.webView.quickView.updateView();
            }
            // The quick search adapter is updated without a following updateView call.
            if (!(this.activity.quickSearch == null || this.activity.quickSearch.quickAdapter == null)) {
                this.activity.quickSearch.quickAdapter.updateItem(pastTitle, pastPath, newTitle, newFavorite, newImage);
            }
        }
    }
}
