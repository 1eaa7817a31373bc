/*
 * Handles image loader results for pages in the scroll view. Each callback first drops the view
 * from the scroll's loadingViews collection, and failure and completion then refresh the matching
 * item through updateItemState. On a failure in mode 0 with type 12 and a compress present, it
 * tries to repair the item's stored path through compress.updatePath, either to a converted path
 * or to an empty one. In any other mode a failed item's index is handed to webLoad.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

    class ImageViewPageScroll$27 extends SimpleImageLoadingListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$27(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onLoadingFailed(String uri, View view, FailReason failReason) {
            // The item is looked up by uri before any state changes and may be null;
            // updateItemState gets it as is, and the repair branch below returns early on null.
            MainItem.ViewItem viewItem = this.scroll.getLoadItem(uri);
            ImageViewPageScroll pageScroll = this.scroll;
            // The try/catch stops an exception from remove from skipping the state update below;
            // each callback repeats the same guard.
            if (view != null && this.scroll.loadingViews != null) {
                try {
                    this.scroll.loadingViews.remove(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ImageViewPageScroll.updateItemState(pageScroll, viewItem);
            if (this.scroll.mode == 0) {
                if (this.scroll.type == 12 && this.scroll.compress != null) {
                    if (viewItem == null) return;
                    if (failReason == null) return;
                    // When conversion gives a different non-empty path, the item is repointed and
                    // the method stops; for example, path p converting to q calls
                    // updatePath(index, p, q).
                    String url = MainUtil.convertPath(viewItem.path);
                    if (!TextUtils.isEmpty(url) && !url.equals(viewItem.path)) {
                        this.scroll.compress.updatePath(viewItem.index, viewItem.path,
                                url);
                        return;
                    }

                    // Clear the path of an entry that cannot be decoded or read
                    if ((failReason.getType().equals(FailReason.FailType.DECODING_ERROR) ||
                            failReason.getType().equals(FailReason.FailType.IO_ERROR))
                            && !TextUtils.isEmpty(viewItem.path) && !Compress.checkPath(viewItem.path, true, true)) {
                        this.scroll.compress.updatePath(viewItem.index, viewItem.path,
                                "");
                    }

                    return;
                }

                return;
            }

            // Outside mode 0 a failed item goes back to webLoad by its index; with no item or no
            // webLoad nothing more happens.
            if (viewItem != null && this.scroll.webLoad != null) {
                this.scroll.webLoad.removeIndex(viewItem.index);
                return;
            }
        }

        @Override
        public final void onLoadingCancelled(String uri, View view) {
            if (view != null && this.scroll.loadingViews != null) {
                try {
                    this.scroll.loadingViews.remove(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
            MainItem.ViewItem viewItem = this.scroll.getLoadItem(uri);
            ImageViewPageScroll pageScroll = this.scroll;

            if (view != null && this.scroll.loadingViews != null) {
                try {
                    this.scroll.loadingViews.remove(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ImageViewPageScroll.updateItemState(pageScroll, viewItem);
        }
    }
