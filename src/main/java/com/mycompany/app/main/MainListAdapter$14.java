/*
 * Walks the adapter's childList and fills in display text that is still empty. Dates are formatted
 * for every list type, sizes only for two of them. The adapter's loadRunning flag is read before
 * each step, so clearing it stops the pass early.
 */
package com.mycompany.app.main;

import android.text.TextUtils;

import java.util.List;

class MainListAdapter$14 implements Runnable {
    public final MainListAdapter adapter;

    public MainListAdapter$14(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    // Fills in missing date and size texts of the child items while loading is running.
    @Override
    public final void run() {
        // Any exception thrown while iterating or formatting is printed and ends the pass. Texts
        // already filled stay in place.
        try {
            if (this.adapter.childList != null) {
                if (!this.adapter.childList.isEmpty()) {
                    for (MainItem.ChildItem child : (List<MainItem.ChildItem>) this.adapter.childList) {
                        // loadRunning is checked again before each item and each formatting step,
                        // so clearing it ends the pass within one step.
                        if (!this.adapter.loadRunning) {
                            return;
                        }
                        // Only non-null children with viewType 0 get text. Other view types are
                        // skipped.
                        if (!(child == null || child.viewType != 0)) {
                            if (TextUtils.isEmpty(child.dateText)) {
                                if (!this.adapter.loadRunning) {
                                    return;
                                }
                                // A dateTime of -1 leaves dateText empty. Otherwise the date is
                                // formatted with the adapter's dateLocale as year.month.day.
                                if (!(child.dateTime == -1)) {
                                    child.dateText = MainUtil.formatDate(child.dateTime, this.adapter.dateLocale, "yyyy.MM.dd");
                                }
                            }
                            // Sizes are filled only for listType 13 or 32, and a fileSize of -1
                            // leaves sizeText empty.
                            if ((this.adapter.listType == 13 || this.adapter.listType == 32) && TextUtils.isEmpty(child.sizeText)) {
                                if (!this.adapter.loadRunning) {
                                    return;
                                }
                                if (!(child.fileSize == -1)) {
                                    child.sizeText = MainUtil.formatSize(child.fileSize);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
