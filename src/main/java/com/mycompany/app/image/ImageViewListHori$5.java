/*
 * Translates scroll and scale callbacks from the image list into the owner's page state. Scroll
 * and scale starts hide the cover overlays, the fade layout and the controls. onPageScroll maps
 * the list position to pageIndex and subPage, then either reapplies the position or refreshes the
 * page. onPageLoad hands the current page state and bookPath to loadPages.
 */
package com.mycompany.app.image;

import android.graphics.Point;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;

class ImageViewListHori$5 implements ImageScrollListener {
    // Sahip olan ImageViewListHori nesnesi
    public final ImageViewListHori owner;


    public ImageViewListHori$5(ImageViewListHori owner) {
        this.owner = owner;
    }

    @Override
    public void onPageShown(int x, int y) {
        if (owner.viewControl == null) {
            return;
        }

        // updatePage runs before setPageInfo, and the same x and y are passed as both pairs of
        // values.
        owner.updatePage();

        owner.viewControl.setPageInfo(false, x, y, x, y);
    }

    @Override
    public void onScaleStart(int scaleLevel) {
        if (owner.imageList == null) {
            return;
        }

        // Resim hareketi başlangıcı işlemleri
        if (owner.imageCover != null) {
            owner.imageCover.hide();
        }

        if (owner.coverView != null) {
            owner.coverView.hide(true);
        }

        // The scale level is stored, and the owner's own halfWidth and halfHeight are passed back
        // to applyPosition with refresh false.
        owner.scaleLevel = scaleLevel;

        if (owner.fadeLayout != null) {
            owner.fadeLayout.hide(true, false);
        }

        owner.hideControls(false);

        // Kayıtlı konumla görünümü güncelle
        owner.applyPosition(owner.halfWidth, owner.halfHeight, false);
    }

    @Override
    public Point getScreenSize() {
        // Without an activity, the size comes from the context instead.
        if (owner.activity == null) {
            return MainUtil.getScreenSize(owner.context);
        }
        return owner.activity.screenSize;
    }

    @Override
    public boolean isScrollEnabled() {
        return owner.isScrollEnabled();
    }

    @Override
    public void onPageScroll(boolean forward, int newPosition, int currentPosition, int halfWidth, int halfHeight) {
        if (owner.imageList == null || owner.isReleased) {
            return;
        }

        // Resmin kayma işlemi başladığında işlemler gerçekleştir
        if (owner.imageCover != null) {
            owner.imageCover.hide();
        }

        if (owner.coverView != null) {
            owner.coverView.hide(true);
        }

        owner.hideControls(false);

        int page = newPosition;
        // With pageCount 5, position 6 wraps to 1 and position -1 becomes 4. With mReverse set, 1
        // becomes 3. With no pages the index is 0.
        if (owner.pageCount > 0) {
            // Negatif konum son sayfaya ayarlanır
            if (page < 0) {
                page = owner.pageCount - 1;
            }
            // Aksi halde sayfa sayısına göre sarılır
            else {
                page %= owner.pageCount;
            }
            // Resimlerin sıralamasını tersine çevirme işlemi
            if (PrefImage.mReverse) {
                page = owner.pageCount - page - 1;
            }
        } else {
            page = 0;
        }
        // rawSubPage keeps the list's position even when the next step forces subPage to 1 outside
        // landscape.
        owner.rawSubPage = currentPosition;

        if (!MainUtil.isLandscape(owner.activity)) {
            currentPosition = 1; // Koşul sağlanmazsa alt sayfa 1 olarak sabitlenir
        }

        // refresh is false only when page, subPage and both half sizes all match the owner's. A
        // backward scroll still reapplies the position in that case, with refresh false.
        boolean refresh = !(page == owner.pageIndex && currentPosition == owner.subPage && halfWidth == owner.halfWidth
                && halfHeight == owner.halfHeight);

        // Resmin kayma işleminden sonra işlemler gerçekleştir
        if (refresh || !forward) {
            owner.pageIndex = page;
            owner.subPage = currentPosition;

            // Resmi kaydırdıktan sonra görüntü ayarlarına göre işlemler gerçekleştir
            owner.applyPosition(halfWidth, halfHeight, refresh);
            return;
        }

        // Kayma işlemi tamamlandığında ekranda gösterilecek olan işlemleri gerçekleştir
        owner.refreshPage();

        // On a forward scroll that changed nothing, refreshPage runs and the trans view work is
        // posted to mainLayout.
        if (owner.transView != null && owner.mainLayout != null) {
            owner.mainLayout.post(new ImageViewListHori$60(owner));
        }
    }

    @Override
    public void onPageLoad(int scrollDirection, boolean confirmed) {
        if (owner.imageList == null) {
            return;
        }

        String ogeString = owner.bookPath;
        owner.loadPages(owner.pageCount, owner.pageIndex, owner.subPage, scrollDirection, ogeString, confirmed, false);
    }
}
