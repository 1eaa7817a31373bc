/*
 * Supplies the delete-confirmation dialog with the quick-access item about to be removed. bindItem
 * draws the icon and label from the activity's quickItem and quickCount, and onDelete removes the
 * entry from the quick view that is active. Both methods act only while quickPanel is non-null, so
 * they do nothing once the panel has been released. The view chosen for deletion follows a fixed
 * priority: the sub view, then the search-edit view, then the web view's own quick view.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.dialog.DialogDeleteItem;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

class WebViewActivity$466 implements DialogDeleteItem.DelItemListener {
    public final WebViewActivity activity;

    public WebViewActivity$466(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * A false result from deleteItem, or having no candidate view to ask, leaves isShow false and
     * hides the quick view through hideQuickView.
     */
    @Override
    public final void onDelete() {
        if (this.activity.quickPanel != null) {
            boolean isShow = false;
            if (this.activity.quickSubView != null) {
                isShow = this.activity.quickSubView.deleteItem();
            } else if (this.activity.quickSchEdit != null) {
                if (this.activity.quickSchEdit.quickView != null) {
                    isShow = this.activity.quickSchEdit.quickView.deleteItem();
                }
            } else if (this.activity.webView != null && this.activity.webView.quickView != null) {
                isShow = this.activity.webView.quickView.deleteItem();
            }
            if (!isShow) {
                this.activity.hideQuickView();
            }
        }
    }

    /**
     * With no quickItem the row shows the globe icon and a count label, so a quickCount of 3 gives
     * "3" followed by the plural item string; otherwise the item's own icon and title are drawn.
     */
    @Override
    public final void bindItem(MyRoundImage imageView, AppCompatTextView textView) {
        int count = this.activity.quickCount;
        if (this.activity.quickPanel != null) {
            int iconColor = -460552;
            if (this.activity.quickItem == null) {
                imageView.setIconRes(iconColor, R.drawable.outline_public_black_24);
                textView.setText("" + count + this.activity.getString(count > 1 ? R.string.items : R.string.item));
                return;
            }
            List list = null;
            // Only folders contribute an icon list; for a plain item the list stays null and the
            // single-icon branch runs.
            if (this.activity.quickItem.isFolder) {
                list = this.activity.quickItem.iconList;
            }
            if (list == null || list.isEmpty()) {
                // A color of 0 or of the default value counts as no color; otherwise a folder gets
                // the colored folder drawable and a plain item gets a rounded text icon in that
                // color.
                if (!(this.activity.quickItem.iconColor == 0 || this.activity.quickItem.iconColor == -460552)) {
                    if (this.activity.quickItem.isFolder) {
                        imageView.setIconRes(0, DbBookQuick.getColorIcon(this.activity.quickItem.iconColor));
                    } else {
                        imageView.setCircleRadius(MainApp.dp1 * 3);
                        imageView.setTextIcon(this.activity.quickItem.iconColor, 0, this.activity.quickItem.iconText, null);
                    }
                } else {
                    // No color set: fall back to the cached page icon, then to the default globe
                    Bitmap bitmap = MainListLoader.getIcon(this.activity.quickItem.url, PrefSync.iconMode);
                    if (MainUtil.isBitmapValid(bitmap)) {
                        imageView.setIconSmall(true);
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setTextIcon(iconColor, R.drawable.outline_public_black_24, this.activity.quickItem.iconText, null);
                    }
                }
            } else {
                // A folder with child icons draws them as a list, passing a different background
                // value in night mode.
                imageView.setIconList(1, list, PrefSync.iconMode, MainApp.nightMode ? -11513776 : iconColor);
            }
            // An empty title falls back to the count followed by the singular item string.
            if (TextUtils.isEmpty(this.activity.quickItem.title)) {
                textView.setText("" + count + this.activity.getString(R.string.item));
            } else {
                textView.setText(this.activity.quickItem.title);
            }
        }
    }
}
