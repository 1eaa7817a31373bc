package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * SetDownListener arayüzünü uygular.
 */
class ImageViewListHori$49 implements DialogSetDown.SetDownListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metot
    public ImageViewListHori$49(ImageViewListHori owner) {
        this.owner = owner;
    }

    // İndirme seçenekleri değiştirildiğinde çağrılan metot
    @Override
    public void onApply(String mimeType, String dirPath, String fileName) {

        // The pending address, cookie and type are cleared before the download starts.
        // Each set is therefore used by one download only.
        String url = owner.pendingUrl;
        String cookie = owner.pendingCookie;
        owner.pendingUrl = null;
        owner.pendingCookie = null;
        owner.pendingMime = null;
        MainUtil.startDownload(owner.activity, dirPath, fileName, url, owner.pageUrl, cookie, mimeType);
    }
}
