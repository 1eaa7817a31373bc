/*
 * Drives the tab delete-confirmation dialog: bindItem labels it with the tab count, and onDelete
 * carries out the delete chosen by tabDeleteMode. Mode 1 keeps one tab and releases the others'
 * frames, mode 2 closes one tab, mode 3 closes a range, and any other value closes the current
 * tab. If the chosen action reports failure, a posted WebViewActivity$474$1 closes the dialog.
 */
package com.mycompany.app.web;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.dialog.DialogDeleteItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;

class WebViewActivity$474 implements DialogDeleteItem.DelItemListener {
    public final WebViewActivity activity;

    public WebViewActivity$474(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * A tabCount of 1 yields "1 " followed by the singular tab string; 2 or more uses the plural.
     */
    @Override
    public final void bindItem(MyRoundImage iconView, AppCompatTextView titleView) {
        int size = this.activity.tabCount;
        if (this.activity.tabDeleteDialog != null) {
            iconView.setIconRes(-460552, R.drawable.outline_public_black_24);
            titleView.setText("" + size + " " + this.activity.appContext.getString(size > 1 ? R.string.tab_items : R.string.tab_item));
        }
    }

    @Override
    public final void onDelete() {
        boolean result = false;
        if (this.activity.tabDeleteDialog != null) {
            WebTabAdapter.WebTabItem item;
            // tabDeleteIndex picks the tab to keep; a missing webView or tab leaves result false,
            // so the dialog gets closed.
            if (this.activity.tabDeleteMode == 1) {
                int position = this.activity.tabDeleteIndex;
                if (this.activity.webView != null) {
                    item = this.activity.getTabItem(position);
                    if (item != null) {
                        result = true;
                        this.activity.hideTabView();
                        this.activity.setTabBarVisible(true);
                        // Release the frames of every tab except the one that is kept
                        synchronized (this.activity.tabLock) {
                            ArrayList list = this.activity.tabList;
                            int count = list.size();
                            for (int i = 0; i < count; i++) {
                                WebTabAdapter.WebTabItem tab = (WebTabAdapter.WebTabItem) list.get(i);
                                if (!(tab == null || tab.id == item.id || tab.frame == null)) {
                                    // The listener is cleared before the frame reference is
                                    // dropped, so the released frame is no longer tied to this
                                    // activity.
                                    tab.frame.setListener(null);
                                    tab.frame = null;
                                }
                            }
                        }
                        // The kept item is parked in resetTabItem, and the rest of the work runs
                        // after the next layout.
                        this.activity.resetTabItem = item;
                        this.activity.runAfterLayout(new WebViewActivity$130(this.activity));
                    }
                }
            } else if (this.activity.tabDeleteMode == 2) {
                result = WebViewActivity.closeTabAt(this.activity, this.activity.tabDeleteIndex);
            } else if (this.activity.tabDeleteMode == 3) {
                // Mode 3 passes tabDeleteFrom and tabDeleteIndex as the two ends of the range.
                result = WebViewActivity.closeTabRangeAt(this.activity, this.activity.tabDeleteFrom, this.activity.tabDeleteIndex);
            } else {
                result = this.activity.closeCurrentTab(false);
            }
            // On success the dialog is not closed here; only a false result posts its close on
            // mainLayout.
            if (!result && this.activity.mainLayout != null) {
                this.activity.mainLayout.post(new WebViewActivity$474$1(this));
            }
        }
    }
}
