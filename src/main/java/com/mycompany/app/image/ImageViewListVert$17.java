/*
 * Handles the text-edit dialog for the viewer. A confirmed edit stores the text, resets the edit
 * state and calls loadImage(false). A cancel calls cancelEdit and then restoreEdit(false, true).
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewListVert$17 implements DialogEditText.EditTextListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$17(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onEditDone(String text) {
        this.imageView.editText = text;
        // The text is stored before resetEdit and loadImage, so the reload sees the new value.
        this.imageView.resetEdit();
        this.imageView.loadImage(false);
    }

    @Override
    public final void onEditCancel() {
        ImageViewListVert.cancelEdit(this.imageView);
        ImageViewListVert.restoreEdit(this.imageView, false, true);
    }
}
