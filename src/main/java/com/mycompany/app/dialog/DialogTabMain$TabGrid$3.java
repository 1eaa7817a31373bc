/*
 * First half of loading a tab grid. It takes the live mTabList when the grid matches the current
 * secret mode and force is false, and otherwise loads the tabs from DbBookTab. From these it
 * builds mItemList: a type 1 item, then one entry per ungrouped tab and one parent item per run of
 * consecutive tabs sharing a group id. Along the way it finds the current tab and stores its id,
 * index and list position in mCurId, mCurIndex and mCurPos. It then posts $TabGrid$3$1 to apply
 * the result on the handler.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

class DialogTabMain$TabGrid$3 implements Runnable
{
    public final DialogTabMain.TabGrid grid;
    /**
     * When true, tabs are always reloaded from DbBookTab, even if the grid matches the current
     * mode.
     */
    public final boolean force;

    public DialogTabMain$TabGrid$3(DialogTabMain.TabGrid grid, boolean force)
    {
        this.grid = grid;
        this.force = force;
    }

    @Override
    public void run()
    {
        if (this.grid.main.mContext == null) {
            return;
        }
        if (PrefSync.mSecretMode == this.grid.mIsSecret && !this.force) {
            this.grid.mSrcList = this.grid.main.mTabList;
        } else {
            this.grid.mSrcList = DbBookTab.loadTabs(this.grid.main.mContext, this.grid.mIsSecret);
        }
        // Checked again after loading, in case the context was cleared meanwhile.
        if (this.grid.main.mContext == null) {
            return;
        }
        // With a null or empty source list, id, index and position stay 0 and mItemList becomes
        // null.
        this.grid.mCurId = 0;
        this.grid.mCurIndex = 0;
        this.grid.mCurPos = 0;
        ArrayList<WebTabAdapter.WebTabItem> tempList = null;
        if (this.grid.mSrcList != null && !this.grid.mSrcList.isEmpty()) {
            // The current index comes from the existing adapter if there is one, and otherwise
            // from the saved index for this mode.
            if (this.grid.mAdapter != null) {
                this.grid.mCurIndex = this.grid.mAdapter.mCurIndex;
            } else if (this.grid.mIsSecret) {
                this.grid.mCurIndex = PrefSync.mSecretIndex;
            } else {
                this.grid.mCurIndex = PrefSync.mTabIndex;
            }
            tempList = new ArrayList<>();
            // This leading item takes position 0, so tab positions start at 1.
            WebTabAdapter.WebTabItem cntItem = new WebTabAdapter.WebTabItem();
            cntItem.type = 1;
            tempList.add(cntItem);

            // consecutive items with the same group id are collected into one group item
            ArrayList<WebTabAdapter.WebTabItem> childList = null;
            // newId counts non-null tabs and becomes each copy's index, and newPos is the next
            // free position. The alt fields remember the last tab that is not current, and bitId
            // holds the previous tab's group id.
            int newId = 0;
            int altIndex = 0;
            int altPos = 0;
            int newPos = 1;
            long altId = 0;
            long bitId = 0;

            int count = this.grid.mSrcList.size();
            for (int i = 0; i < count; ++i) {
                WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) this.grid.mSrcList.get(i);
                // A null entry is skipped and uses up no index.
                if (item == null) {
                    continue;
                }
                WebTabAdapter.WebTabItem newItem;
                // Each tab is copied, so grouping and renumbering never touch the source items.
                newItem = new WebTabAdapter.WebTabItem();
                newItem.id = item.id;
                newItem.url = item.url;
                newItem.groupId = item.groupId;
                newItem.groupName = item.groupName;
                newItem.groupColor = item.groupColor;
                newItem.index = newId;
                newItem.title = item.title;
                newItem.icon = item.icon;
                newItem.thumb = item.thumb;
                newItem.state = item.state;

                // A run ends when a tab has no group or a different group; group ids 5, 5, 7, for
                // example, close the run of two 5s when the 7 arrives. A run of only one tab is
                // turned back into a plain tab with its group fields cleared.
                if (childList != null && (item.groupId == 0 || item.groupId != bitId)) {
                    WebTabAdapter.WebTabItem parItem;
                    if (childList.size() == 1) {
                        parItem = childList.get(0);
                        parItem.groupId = 0;
                        parItem.groupName = null;
                        parItem.groupColor = 0;
                        parItem.groupList = null;
                    } else {
                        parItem = new WebTabAdapter.WebTabItem();
                        parItem.groupList = childList;
                    }
                    // The closed group takes its position before the current tab gets one.
                    parItem.position = newPos;
                    tempList.add(parItem);
                    newPos += 1;
                    childList = null;
                }
                // A grouped tab's mCurPos is the position its parent will take later. For example,
                // with tabs in groups 0, 5, 5 and the current tab second, mCurPos is 2 and the
                // parent also lands at 2.
                if (this.grid.mCurIndex == newItem.index) {
                    this.grid.mCurId = newItem.id;
                    this.grid.mCurPos = newPos;
                } else {
                    altId = newItem.id;
                    altIndex = newItem.index;
                    altPos = newPos;
                }
                if (newItem.groupId != 0) {
                    if (childList == null) {
                        childList = new ArrayList<>();
                    }
                    childList.add(newItem);
                } else {
                    newItem.position = newPos;
                    tempList.add(newItem);
                    newPos += 1;
                }
                bitId = newItem.groupId;
                newId += 1;
            }
            // When no tab matched mCurIndex, as with a saved index 9 and only 4 tabs, the last
            // non-current tab becomes current; a matched tab whose id is 0 is also replaced here.
            if (this.grid.mCurId == 0) {
                this.grid.mCurId = altId;
                this.grid.mCurIndex = altIndex;
                this.grid.mCurPos = altPos;
            }
            // The run still open after the loop is closed the same way; newPos is not advanced
            // because nothing follows.
            if (childList != null) {
                WebTabAdapter.WebTabItem item;
                if (childList.size() == 1) {
                    item = childList.get(0);
                    item.groupId = 0;
                    item.groupName = null;
                    item.groupColor = 0;
                    item.groupList = null;
                } else {
                    item = new WebTabAdapter.WebTabItem();
                    item.groupList = childList;
                }
                item.position = newPos;
                tempList.add(item);
            }
        }
        // Stays null when there are no tabs, and $TabGrid$3$1 passes it on as it is.
        this.grid.mItemList = tempList;
        if (this.grid.main.mHandler == null) {
            return;
        }
        this.grid.main.mHandler.post(new DialogTabMain$TabGrid$3$1(this));
    }
}
