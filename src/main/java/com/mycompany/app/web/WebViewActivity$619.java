/*
 * Listener for the delete-book dialog. Cancelling does nothing. A delete closes the dialog and
 * posts WebViewActivity$619$1 to update the page's buttons for the deleted path.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDeleteBook;

class WebViewActivity$619 implements DialogDeleteBook.DeleteBookListener {
    public final WebViewActivity activity;

    public WebViewActivity$619(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDelete() {
        int code = WebViewActivity.sViewMode;
        WebViewActivity activity = this.activity;
        activity.closeDeleteDialog();
        activity.postRun(new WebViewActivity$619$1(this));
    }
}
