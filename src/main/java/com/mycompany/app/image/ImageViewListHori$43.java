package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DialogListBook.ListBookListener arayüzünü uygular ve bir kitaplık öğesi seçildiğinde veya
 * diyalog kapatıldığında çağrılır.
 */
class ImageViewListHori$43 implements DialogListBook.ListBookListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    public ImageViewListHori$43(ImageViewListHori owner) {
       this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, MainItem.ChildItem item, int bookMark) {
        // The flag is set before the list dialog closes, so its dismiss handler skips showing the
        // controls once.
        owner.skipControls = true;

        owner.closeListBookDialog();

        // Seçilen öğe geçerli değilse, kullanıcıya bir hata mesajı göster
        if (TextUtils.isEmpty(item.path)) {
            MainUtil.showToast(owner.context, R.string.invalid_path);
            return;
        }

        // Eğer kullanıcı zaten geçerli bir şeyi izliyorsa, işlemleri gerçekleştir
        if (item.path.equals(owner.bookPath)) {
            // When the same book is picked, the page changes in place without a reload. This needs
            // a loaded compress and at least one page.
            if (owner.compress == null || owner.pageCount == 0) {
                MainUtil.showToast(owner.context, R.string.no_image);
                return;
            }

            // Kullanıcı zaten mevcut bir öğeyi seçmişse, işlemi sonlandır
            if (item.pageIndex == owner.pageIndex) {
                // Picking the page already shown does nothing, even if the item's subPage differs.
                return;
            }

            // pageIndex değeri geçerli bir aralıkta değilse, hata mesajı göster
            if (item.pageIndex < 0 || item.pageIndex >= owner.pageCount) {
                // The index must be in 0..pageCount-1. For example, with pageCount 20, index 20 is
                // rejected and 19 is accepted.
                MainUtil.showToast(owner.context, R.string.invalid_path);
                return;
            }

            // Yeni bir öğe seçimini güncelle
            owner.pageIndex = item.pageIndex;
            owner.subPage = item.subPage;
            owner.updatePage();
            return;
        }

        // Yeni bir kitaplık öğesi seçildi, önceki işlemleri temizle
        owner.pauseViewer(false);

        // Önceki kitaplık öğesi türüne göre işlemleri gerçekleştir
        if (owner.viewType == 1) {
            // For a different book, the old book's position is saved to the store that matches
            // viewType before the fields are overwritten. viewType 12 saves nothing and becomes 1.
            DbAlbum.savePosition(owner.context, owner.bookPath, owner.pageCount, owner.pageIndex, owner.subPage);
        } else if (owner.viewType == 2) {
            DbPdf.savePosition(owner.context, owner.bookPath, owner.pageCount, owner.pageIndex, owner.subPage);
        } else if (owner.viewType == 3) {
            DbCmp.savePosition(owner.context, owner.bookPath, owner.pageCount, owner.pageIndex, owner.subPage);
        } else if (owner.viewType == 12) {
            owner.viewType = 1;

            // Eğer control özelliği null değilse, arayüz öğelerini güncelle
            if (owner.viewControl != null) {
                owner.viewControl.setIconType(1);
            }
        }

        // Yeni bir kitaplık öğesi seçildi, işlemleri güncelle
        owner.isWebMode = false;
        // Web mode state is reset so the new book opens as a local book.
        owner.pageUrl = null;
        owner.isWebLoaded = false;
        owner.webIndex = 0;
        owner.resetView();

        owner.title = item.title;
        owner.bookInfo = item.info;
        owner.bookPath = item.path;
        owner.pageIndex = item.pageIndex;
        owner.subPage = item.subPage;
        // pageCount is reset so the old book's count is not applied to the new one. pageIndex and
        // subPage come from the item.
        owner.pageCount = 0;
        owner.loadBook(false);
    }

    @Override
    public void onClose() {
        // Eğer kullanıcı bir öğeyi izlemiyorsa, kullanıcıya bir hata mesajı göster
        if (owner.compress == null || owner.pageCount == 0) {
            // With no loaded book there is nothing to restart, so only a message is shown.
            MainUtil.showToast(owner.context, R.string.no_image);
            return;
        }

        // Kullanıcı bir öğeyi izliyorsa, işlemleri gerçekleştir
        if (owner.bookTask != null) {
            // Any running task is flagged cancelled and replaced, so only one BookTask is
            // referenced at a time.
            owner.bookTask.cancelled = true;
        }
        owner.bookTask = null;
        owner.bookTask = new ImageViewListHori.BookTask(owner);
        owner.bookTask.execute2(owner.context);
    }
}
