package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogCapture;

/**
 * Bu sınıf, ImageViewListHori$45$1 sınıfı için bir arayüz dinleyicisidir.
 * DialogInterface.OnDismissListener arayüzünü uygular ve bir diyalog kapatıldığında çağrılır.
 */
class ImageViewListHori$45$1$1 implements DialogInterface.OnDismissListener {
    // ImageViewListHori$45$1 nesnesine yapılan bir başvuru
    public final ImageViewListHori$45$1 parent;

    // Yapıcı metod, bir ImageViewListHori$45$1 nesnesini alır
    public ImageViewListHori$45$1$1(ImageViewListHori$45$1 parent) {
        this.parent = parent;
    }

    /**
     * Dismissal clears captureDialog, then shows the controls and resumes the viewer that $45$1
     * paused before the dialog was created.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Eğer DialogCapture nesnesi varsa kapatılır ve null yapılır
        DialogCapture dialogCapture = parent.task.owner.captureDialog;
        if (dialogCapture != null) {
            dialogCapture.dismiss();
            parent.task.owner.captureDialog = null;
        }

        parent.task.owner.showControls(false);

        parent.task.owner.resumeAfterCapture();
    }
}
