package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Bu sınıf, ImageViewListHori$46 sınıfı için bir Runnable sınıfıdır.
 * Runnable arayüzünü uygular.
 */
class ImageViewListHori$46$1 implements Runnable {
    // ImageViewListHori$46 nesnesine yapılan bir başvuru
    public final ImageViewListHori$46 task;

    // Önceden belirlenen MIME türü (yoksa null)
    public final String url;

    /**
     * Yapıcı metot, bir ImageViewListHori$46 nesnesini ve MIME türünü alır.
     *
     * @param task ImageViewListHori$46 nesnesi
     * @param url  MIME türü
     */
    public ImageViewListHori$46$1(ImageViewListHori$46 task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {

        ImageViewListHori owner = task.owner;

        // A null coverView ends the task first. Otherwise the cover is hidden even when the checks
        // below stop the dialog.
        if (owner.coverView == null) {
            return;
        }

        // Kapak görünümünü gizle
        owner.coverView.hide(true);

        // A busy viewer or a missing activity stops here, before pauseViewer, so nothing needs
        // resuming.
        if (owner.activity == null || owner.isBusy()) {
            return;
        }

        // Önceki indirme diyaloğunu kapat
        owner.closeDownUrlDialog();

        // Diyalog öncesi görüntüleyiciyi duraklat
        owner.pauseViewer(true);

        // İndirme bağlantısının geçerliliğini kontrol et
        if (!URLUtil.isNetworkUrl(task.url)) {
            MainUtil.showToast(owner.context, R.string.invalid_path);
            return;
        }

        // Both download flags are set only for a network URL, just before the dialog is built.
        // this.url holds the value computed in $46 and is passed on to the dialog.
        owner.isDownStarted = true;

        // MainApp.downStarted değişkenini güncelle
        MainApp.downStarted = true;

        // İndirme diyaloğunu oluştur ve göster
        owner.downUrlDialog = new DialogDownUrl(owner.activity, task.url, owner.pageUrl, null, null, this.url,
                0, 4, 0, null, 0, null, false, 0,
                new ImageViewListHori$47(owner));

        // Diyalog kapatıldığında bir arayüz dinleyicisi ekleyin
        owner.downUrlDialog.setOnDismissListener(new ImageViewListHori$48(owner));
    }
}
