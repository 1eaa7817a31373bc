package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Bu sınıf, ImageViewListHori$45 sınıfı için bir Runnable sınıfıdır.
 * Runnable arayüzünü uygular ve bir işlem gerçekleştirir.
 */
class ImageViewListHori$45$1 implements Runnable {
    // ImageViewListHori$45 nesnesine yapılan bir başvuru
    public final ImageViewListHori$45 task;

    // Yapıcı metod, bir ImageViewListHori$45 nesnesini alır
    public ImageViewListHori$45$1(ImageViewListHori$45 task) {
        this.task = task;
    }

    /**
     * This runs on the UI thread through mainLayout.post. captureBitmap is cleared before use, so
     * each captured bitmap reaches at most one dialog. An invalid bitmap only shows a failure
     * toast.
     */
    @Override
    public void run() {
        // task'in sahibi olan ImageViewListHori nesnesini alır
        ImageViewListHori owner = task.owner;

        // captureBitmap ile ilişkilendirilmiş Bitmap nesnesini alır
        Bitmap tempBitmap = owner.captureBitmap;

        // Orijinal Bitmap nesnesinin ilişkisi kesilir
        owner.captureBitmap = null;

        // Eğer Bitmap nesnesi kullanılamazsa
        if (!MainUtil.isBitmapValid(tempBitmap)) {
            // Hata mesajı göster
            MainUtil.showToast(owner.context, R.string.image_fail);
            // The viewer has not been paused on this path, so nothing needs resuming.
            return;
        }

        // Diyalog öncesi görüntüleyiciyi duraklat
        owner.pauseViewer(true);

        // DialogCapture nesnesini oluştur ve göster
        owner.captureDialog = new DialogCapture(owner.activity, tempBitmap, false, owner.title);

        // DialogCapture kapatıldığında bir işlem tanımla
        owner.captureDialog.setOnDismissListener(new ImageViewListHori$45$1$1(this));
    }
}
