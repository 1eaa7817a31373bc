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
    public void onApply(String rename, String mimeType, String savePath) {

        // The pending cookie, referer and agent are cleared before the download starts.
        // Each set is therefore used by one download only.
        String cookie = owner.pendingCookie;
        String referer = owner.pendingReferer;
        owner.pendingCookie = null;
        owner.pendingReferer = null;
        owner.pendingAgent = null;
        MainUtil.startDownload(owner.activity, mimeType, savePath, cookie, owner.pageUrl, referer, rename);
    }
}
