/*
 * Click handler for a download dialog's album button, which takes one of two paths depending on
 * listMode and the item list.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

/**
 * Extra: the listener saves into the album, then the dialog closes; a list of the page's items (listMode 1) becomes
 * an album of its own (DialogCreateAlbum).
 */
class DialogDownUrl$16 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$16(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        // A non-empty list in mode 1 collects each item's address in list order. The title text
        // and referer are taken into locals, this dialog is dismissed, and only then is the album
        // dialog created.
        if (dialog.listMode == 1 && dialog.itemList != null && !dialog.itemList.isEmpty()) {
            java.util.ArrayList<String> paths = new java.util.ArrayList<>();
            for (Object item : dialog.itemList) {
                paths.add(DialogVideoList.getItemUrl(item));
            }
            android.app.Activity activity = dialog.activity;
            // The title is null when the dialog has no title view.
            String title = dialog.titleText != null ? String.valueOf(dialog.titleText.getText()) : null;
            String referer = dialog.refererUrl;
            dialog.dismiss();
            new DialogCreateAlbum(activity, title, referer, paths);
            return;
        }
        // Otherwise, the single address, the input text and the MIME type go to onSaveAlbum.
        listener.onSaveAlbum(dialog.downUrl, MainUtil.getEditText(dialog.inputEdit, true), dialog.mimeType);
        dialog.dismiss();
    }
}
