/*
 * Finds the icon for the file's conflicting item. The memory cache is tried first under the key of
 * its url; otherwise item.icon is loaded and cached. The result is posted to afterImageView
 * through DialogWebBookLoad$9$1.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.main.MainUtil;

class DialogWebBookLoad$9 implements Runnable {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$9(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogWebBookLoad dialog = this.dialog;
        DialogWebBookSave.HtmlItem pendingItem = dialog.pendingItem;
        if (pendingItem == null) {
            return;
        }
        // DialogTask caches icons under this same key while importing, so an icon it already
        // loaded is reused here.
        String iconPath = MainUtil.getIconKey(pendingItem.url);
        Bitmap bitmap = MainUtil.getIconCache(iconPath);
        if (!MainUtil.isBitmapValid(bitmap)) {
            bitmap = MainUtil.loadIcon(dialog.context, pendingItem.icon);
            // With no valid bitmap nothing is posted, so the placeholder from setTextIcon stays.
            if (!MainUtil.isBitmapValid(bitmap)) {
                return;
            }
            MainUtil.setIconCache(iconPath, bitmap);
        }
        View afterImageView = dialog.afterImageView;
        if (afterImageView == null) {
            return;
        }
        afterImageView.post(new DialogWebBookLoad$9$1(this, bitmap));
    }
}
