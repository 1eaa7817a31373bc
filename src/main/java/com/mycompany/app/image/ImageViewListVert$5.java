/*
 * Scroll and scale listener for the vertical page list. It keeps pageIndex and pageSub in step
 * with what is on screen, hiding covers and reapplying the transform while scrolling or scaling.
 * Once a scroll settles without change, it prepares the transform view instead. It also answers
 * screen size and scroll-enabled queries, and forwards page-load requests with the current
 * position.
 */
package com.mycompany.app.image;

import android.graphics.Point;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeLinear;

class ImageViewListVert$5 implements ImageScrollListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$5(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onPageShown(int page, int sub) {
      ImageViewListVert owner = this.owner;
      if (owner.viewControl == null) {
         return;
      }

      owner.syncPageState();
      // The same page and sub are passed as both the start and the end of the shown range.
      owner.viewControl.setPageInfo(false, page, sub, page, sub);
   }

   @Override
   public final void onScaleStart(int offset) {
      ImageViewListVert owner = this.owner;
      if (owner.imageHolder == null) {
         return;
      }

      ImageCoverView imageCover = owner.imageCoverView;
      if (imageCover != null) {
         imageCover.hide();
      }

      MyCoverView cover = owner.coverView;
      if (cover != null) {
         cover.hide(true);
      }

      // The scale offset is recorded before the transform, which is applied with the current view
      // size and no page change.
      owner.pageOffset = offset;
      MyFadeLinear fade = owner.fadeLayout;
      if (fade != null) {
         fade.hide(true, false);
      }

      owner.updateCover(false);
      owner.applyTransform(owner.viewWidth, owner.viewHeight, false);
   }

   @Override
   public final Point getScreenSize() {
      ImageViewListVert owner = this.owner;
      MainActivity activity = owner.activity;
      // Without an activity the size comes from the context's display.
      return activity == null ? MainUtil.getDisplaySize(owner.context) : activity.displaySize;
   }

   @Override
   public final boolean isScrollEnabled() {
      return this.owner.isScrollEnabled();
   }

   @Override
   public final void onPageScroll(boolean settled, int page, int sub, int width, int height) {
      ImageViewListVert owner = this.owner;
      // Scroll events after close, or before the holder exists, are ignored.
      if (owner.imageHolder != null && !owner.closed) {
         ImageCoverView imageCover = owner.imageCoverView;
         if (imageCover != null) {
            imageCover.hide();
         }

         MyCoverView cover = owner.coverView;
         if (cover != null) {
            cover.hide(true);
         }

         owner.updateCover(false);
         int count = owner.pageCount;
         int index;
         // Wrap the scrolled position into the page range
         if (count > 0) {
            // With count 5: page 7 gives 2, page 3 gives 3, any negative page gives 4 (the last
            // page), and count 0 gives 0.
            if (page < 0) {
               index = count - 1;
            } else {
               index = page % count;
            }
         } else {
            index = 0;
         }

         // rawSub keeps the reported sub before portrait mode forces pageSub to 1.
         owner.rawSub = sub;
         if (!MainUtil.isLandscape(owner.activity)) {
            sub = 1;
         }

         boolean changed = index != owner.pageIndex || sub != owner.pageSub
               || width != owner.viewWidth || height != owner.viewHeight;

         // A change, or a scroll still in motion, reapplies the transform with the new size. Only
         // a settled, unchanged position prepares the transform view and posts $60.
         if (changed || !settled) {
            owner.pageIndex = index;
            owner.pageSub = sub;
            owner.applyTransform(width, height, changed);
            return;
         }

         owner.prepareTransView();
         if (owner.transView != null) {
            View content = owner.contentView;
            if (content != null) {
               content.post(new ImageViewListVert$60(owner));
            }
         }
      }
   }

   @Override
   public final void onPageLoad(int offset, boolean force) {
      ImageViewListVert owner = this.owner;
      if (owner.imageHolder == null) {
         return;
      }

      // Loading uses the stored position, not values from the event, with the given offset and
      // force flag.
      String path = owner.path;
      owner.loadPage(owner.pageCount, owner.pageIndex, owner.pageSub, offset, path, force, false);
   }
}
