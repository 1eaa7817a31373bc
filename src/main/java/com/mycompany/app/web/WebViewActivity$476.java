/*
 * Drives the group delete-confirmation dialog, showing the group's icon and name and removing its
 * tabs on confirm. onDelete gathers the run of tabs from groupDeleteIndex onward whose groupId
 * matches groupDeleteId, detaching their frames. It then hands the list and start index to
 * WebViewActivity$129 after the next layout. If nothing was collected, it posts
 * WebViewActivity$476$1 to report failure.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.dialog.DialogDeleteItem;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;

class WebViewActivity$476 implements DialogDeleteItem.DelItemListener {
    public final WebViewActivity activity;

    public WebViewActivity$476(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void bindItem(MyRoundImage iconView, AppCompatTextView titleView) {
        if (this.activity.groupItem != null && this.activity.groupDeleteDialog != null) {
            String title = this.activity.groupItem.groupName;
            // An unnamed group is shown with the default group title string.
            if (TextUtils.isEmpty(title)) {
                title = this.activity.getString(R.string.group_title);
            }
            iconView.setIconRes(0, WebTabBarAdapter.getGroupIcon(this.activity.groupItem.groupColor, MainApp.nightMode));
            titleView.setText(title);
        }
    }

    @Override
    public final void onDelete() {
        int groupIndex = this.activity.groupDeleteIndex;
        long groupId = this.activity.groupDeleteId;
        if (this.activity.groupDeleteDialog != null) {
            if (this.activity.tabList != null) {
                int endIndex = this.activity.tabList.size();
                // An index at or past the list size skips collection and goes straight to the
                // failure post.
                if (groupIndex < endIndex) {
                    ArrayList<WebTabAdapter.WebTabItem> removeList = new ArrayList<>();
                    // Collect the consecutive tabs of the group, starting at its first index
                    synchronized (this.activity.tabLock) {
                        int i = groupIndex;
                        // If indices 2 and 3 belong to the group and index 4 does not, removeList
                        // holds tabs 2 and 3; a null entry is skipped without ending the run.
                        while (i < endIndex) {
                            WebTabAdapter.WebTabItem tab = (WebTabAdapter.WebTabItem) this.activity.tabList.get(i);
                            if (tab != null) {
                                if (tab.groupId != groupId) {
                                    break;
                                }
                                if (tab.frame != null) {
                                    tab.frame.setListener(null);
                                    tab.frame = null;
                                }
                                removeList.add(tab);
                            }
                            i++;
                        }
                    }
                    // The return keeps the failure post from running once the tabs are handed off.
                    if (!removeList.isEmpty()) {
                        this.activity.runAfterLayout(new WebViewActivity$129(this.activity, removeList, groupIndex));
                        return;
                    }
                }
            }
            if (this.activity.mainLayout != null) {
                this.activity.mainLayout.post(new WebViewActivity$476$1(this));
            }
        }
    }
}
