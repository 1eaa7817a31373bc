package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir Runnable sınıfıdır.
 * Runnable arayüzünü uygular.
 */
class ImageViewListHori$46 implements Runnable {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // İndirme bağlantısı
    public final String url;

    /**
     *
     * @param owner Sahip olan ImageViewListHori nesnesi
     * @param url İndirme bağlantısı
     */
    public ImageViewListHori$46(ImageViewListHori owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // downName stays null for a compressed file. Otherwise it is "image/" plus whatever
        // getExtension returns; for example, "png" gives "image/png".
        String downName = null;

        // Dosyanın sıkıştırılmış bir dosya olup olmadığını kontrol et
        boolean isCompress = Compress.isArchive(MainUtil.getFileName(url, null, null, true), true, true);

        // Değilse, uzantıdan MIME türünü belirle
        if (!isCompress) {
            downName = "image/" + MainUtil.getExtension(url);
        }

        // control özelliği yoksa işlemi sonlandır
        if (owner.viewControl == null) {
            // The dialog step is posted to control so it runs on the UI thread. Without control,
            // nothing is shown.
            return;
        }

        owner.viewControl.post(new ImageViewListHori$46$1(this, downName));
    }
}
