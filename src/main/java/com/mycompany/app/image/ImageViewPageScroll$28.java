/*
 * Moves the scroll to the page after item. When pendingUrls is empty it goes straight to index +
 * 1. Otherwise it scans under scroll.lock, wrapping around pageCount, for the first page whose
 * path is non-empty and not pending, and moves there. If no page qualifies it does nothing.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

    class ImageViewPageScroll$28 implements Runnable {
        public final ImageViewPageScroll scroll;
        public final MainItem.ViewItem item;

        public ImageViewPageScroll$28(ImageViewPageScroll scroll, MainItem.ViewItem item) {
            this.scroll = scroll;
            this.item = item;
        }

        @Override
        public final void run() {
            if (!this.scroll.active) return;
            if (this.item == null) return;
            if (this.scroll.compress == null) return;
            int pos = this.item.index + 1;
            if (this.scroll.pendingUrls != null && !this.scroll.pendingUrls.isEmpty()) {
                // Look for the next page whose path is not already pending
                int found = -1;
                if (this.scroll.pageCount != 0 && this.scroll.compress != null) {
                    synchronized (this.scroll.lock) {
                        int count = 0;
                        while (true) {
                            try {
                                int pageCount = this.scroll.pageCount;
                                if (count >= pageCount) {
                                    break;
                                }
                                // For example, with pageCount 5 and item.index 3, pos is 4 and the
                                // scan checks pages 4, 0, 1, 2, 3 in that order.
                                int next = (pos + count) % pageCount;
                                String url = this.scroll.compress.getPath(next);
                                if (!TextUtils.isEmpty(url) && !this.scroll.pendingUrls.contains(url)) {
                                    found = next;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception ends the scan at once, with found still -1.
                                break;
                            }
                            ++count;
                        }
                    }
                }
                // If pageCount is 0 or no page qualifies, pos becomes -1 and the move below is
                // skipped.
                pos = found;
            }
            if (pos == -1) return;
            this.scroll.moveToIndex(pos);
        }
    }
