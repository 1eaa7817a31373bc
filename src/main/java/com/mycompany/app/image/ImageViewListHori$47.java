package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DownUrlListener arayüzünü uygular ve bir indirme işlemi gerçekleştiğinde çağrılır.
 */
class ImageViewListHori$47 implements DialogDownUrl.DownUrlListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    public ImageViewListHori$47(ImageViewListHori owner) {
        this.owner = owner;
    }

    @Override
    public WebNestView getWebView() {
        // No web view is tied to this viewer, so null is returned.
        return null;
    }

    @Override
    public void onShare(String url, String notice) {
        // İndirme diyaloğunu kapat ve paylaş
        owner.closeDownUrlDialog();
        MainUtil.shareText(owner.activity, url, notice);
    }

    @Override
    public void onSetDown(String name, String type, String downUrl) {
        // İndirme ayar diyaloğunu aç
        owner.closeDownUrlDialog();
        ImageViewListHori.showSetDownDialog(owner, name, type, downUrl);
    }

    @Override
    public void onDownloadItem(String mimeType, MainUri.UriItem item, int index,
                  boolean isJavaScriptEnabled,  String userAgent, String contentDisposition) {
        // İndirme diyaloğunu kapat
        owner.closeDownUrlDialog();

        // İndirilen öğe varsa işlemler
        if (item != null) {
            // Sıkıştırılmış dosya varsa geçerli sayfanın yolunu al
            if (owner.compress != null) {
                String pageName = owner.compress.getName(owner.pageIndex);
                String pagePath = owner.compress.getPath(pageName);

                // Yol bulunduysa bilgileri sakla ve izinle devam et
                if (!TextUtils.isEmpty(pagePath)) {
                    // The item, type, index and path are kept in the pending fields for $82, which
                    // is passed to checkPermission. The return skips the plain download below.
                    owner.pendingPath = pagePath;
                    owner.pendingMimeType = mimeType;
                    owner.pendingUri = item;
                    owner.pendingIndex = index;

                    // Aktivite varsa işlemi başlat
                    if (owner.activity != null) {
                        owner.activity.checkPermission(new ImageViewListHori$82(owner));
                        return;
                    }
                }
            }

            // MainApp nesnesi alınamazsa hata mesajı göster
            MainApp mainApp = MainApp.getApp(owner.context);
            // This point is reached when there is no compress, no path for the page, or no
            // activity. It falls back to MainApp's download.
            if (mainApp == null) {
                MainUtil.showToast(owner.context, R.string.down_fail);
                return;
            }

            // Aktivite varsa indirme için gerekli işlemleri gerçekleştir
            if (owner.activity != null) {
                // Without an activity, nothing is downloaded and no message is shown.
                owner.activity.onDownStart();
                mainApp.startDownload(mimeType, owner.pageUrl, item, false);
            }
        }
    }

    /**
     * Error reports are ignored here.
     */
    @Override
    public void onError(int index, String url) {}

    @Override
    public void onPreview(String mimeType, String title, String userAgent, boolean isDownloadAction) {
        // Eğer aktivite yoksa veya önizleme diyaloğu zaten açıksa işlemleri sonlandır
        if (owner.activity == null || owner.previewDialog != null) {
            // Only one preview dialog is open at a time. Other dialogs are closed and the viewer
            // is paused before it opens.
            return;
        }

        owner.closeOtherDialog();

        // Diyalog öncesi görüntüleyiciyi duraklat
        owner.pauseViewer(true);

        // Önizleme işlemi gerçekleştir
        owner.previewDialog = new DialogPreview(owner.activity, mimeType, owner.pageUrl,
                null, "image/*", new ImageViewListHori$51(owner));

        // İşlem tamamlandığında bir arayüz dinleyicisi ekle
        owner.previewDialog.setOnDismissListener(new ImageViewListHori$52(owner));
    }

    @Override
    public void onOpen(String name, String type, String downUrl) {
    }
}
