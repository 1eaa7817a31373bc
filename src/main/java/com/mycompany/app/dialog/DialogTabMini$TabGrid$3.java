/*
 * Background step that builds the display list for one tab grid, normal or secret, and then posts
 * DialogTabMini$TabGrid$3$1 to apply it on the handler. Tabs are read from the database when the
 * grid's secret flag differs from the current mode or a reload is asked for; otherwise the
 * dialog's tabList is reused. Each tab is copied into a new item. A run of consecutive tabs with
 * the same nonzero group id becomes one group item, and a run of one tab is turned back into a
 * plain tab. The selected tab's id, index and list row are also picked here.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

class DialogTabMini$TabGrid$3 implements Runnable {

    public final DialogTabMini.TabGrid grid;
    public final boolean reload;

    public DialogTabMini$TabGrid$3(DialogTabMini.TabGrid gridParam, boolean reloadParam) {
        grid = gridParam;
        reload = reloadParam;
    }

    @Override
    public final void run() {
        if (grid.mini.context == null) {
            return;
        }
        if (PrefSync.mSecretMode != grid.isSecret || reload) {
            grid.srcList = DbBookTab.loadTabs(grid.mini.context, grid.isSecret);
        } else {
            grid.srcList = grid.mini.tabList;
        }
        // Context is checked again after the load, so a context cleared in the meantime stops the
        // work before anything is posted.
        if (grid.mini.context == null) {
            return;
        }
        // With a null or empty source, the selection stays at zero and itemList ends up null.
        grid.selectId = 0;
        grid.selectIndex = 0;
        grid.selectPos = 0;
        ArrayList<WebTabAdapter.WebTabItem> newList = null;
        long firstId = 0;
        int firstIndex = 0;
        int firstGroup = 0;
        if (grid.srcList != null && !grid.srcList.isEmpty()) {
            // An existing adapter supplies the index to select; on a first load, it comes from the
            // saved preference for this mode.
            if (grid.adapter != null) {
                grid.selectIndex = grid.adapter.mCurIndex;
            } else {
                if (grid.isSecret) {
                    grid.selectIndex = PrefSync.mSecretIndex;
                } else {
                    grid.selectIndex = PrefSync.mTabIndex;
                }
            }
            int group = 0;
            int index = 0;
            newList = new ArrayList<>();
            long prevId = 0;
            ArrayList<WebTabAdapter.WebTabItem> groupList = null;
            // With the header on, a type 1 item fills row 0 and real entries start at row 1.
            if (PrefZtwo.mTabHeader) {
                index = 1;
                WebTabAdapter.WebTabItem tabItem = new WebTabAdapter.WebTabItem();
                tabItem.type = 1;
                newList.add(tabItem);
            }
            for (WebTabAdapter.WebTabItem item : grid.srcList) {
                if (item == null) {
                    continue;
                }
                WebTabAdapter.WebTabItem tabItem = new WebTabAdapter.WebTabItem();
                tabItem.id = item.id;
                tabItem.title = item.title;
                tabItem.groupId = item.groupId;
                tabItem.groupName = item.groupName;
                tabItem.groupColor = item.groupColor;
                // index counts non-null tabs in source order, while position is the row in
                // newList. Grouped tabs get no position of their own; the group item holds their
                // row.
                tabItem.index = group;
                tabItem.url = item.url;
                tabItem.icon = item.icon;
                tabItem.thumb = item.thumb;
                tabItem.state = item.state;
                // Consecutive tabs sharing a group id are merged into one group item
                if (groupList != null && (tabItem.groupId == 0 || tabItem.groupId != prevId)) {
                    // Example with group ids 0, 5, 5, 7 and no header: tab 0 goes to row 0. The
                    // two tabs in group 5 become one group item at row 1 when tab 3 arrives. Tab
                    // 3, alone in its run, is turned into a plain tab at row 2 after the loop.
                    WebTabAdapter.WebTabItem groupItem;
                    if (groupList.size() == 1) {
                        groupItem = groupList.get(0);
                        groupItem.groupId = 0;
                        groupItem.groupName = null;
                        groupItem.groupColor = 0;
                        groupItem.groupList = null;
                    } else {
                        groupItem = new WebTabAdapter.WebTabItem();
                        groupItem.groupList = groupList;
                    }
                    groupItem.position = index;
                    newList.add(groupItem);
                    index++;
                    groupList = null;
                }
                // For a grouped tab, index is the row its group item will take. A non-matching tab
                // overwrites the fallback, so the fallback ends as the last tab that did not
                // match. For example, a wanted index of 10 with four tabs selects the last tab.
                if (grid.selectIndex == tabItem.index) {
                    grid.selectId = tabItem.id;
                    grid.selectPos = index;
                } else {
                    firstId = tabItem.id;
                    firstGroup = tabItem.index;
                    firstIndex = index;
                }
                if (tabItem.groupId != 0) {
                    if (groupList == null) {
                        groupList = new ArrayList<>();
                    }
                    groupList.add(tabItem);
                } else {
                    tabItem.position = index;
                    newList.add(tabItem);
                    index++;
                }
                prevId = tabItem.groupId;
                group++;
            }
            if (grid.selectId == 0) {
                grid.selectId = firstId;
                grid.selectIndex = firstGroup;
                grid.selectPos = firstIndex;
            }
            // The trailing run is added here; index is not advanced since nothing follows it.
            if (groupList != null) {
                WebTabAdapter.WebTabItem groupItem;
                if (groupList.size() == 1) {
                    groupItem = groupList.get(0);
                    groupItem.groupId = 0;
                    groupItem.groupName = null;
                    groupItem.groupColor = 0;
                    groupItem.groupList = null;
                } else {
                    groupItem = new WebTabAdapter.WebTabItem();
                    groupItem.groupList = groupList;
                }
                groupItem.position = index;
                newList.add(groupItem);
            }
        }
        grid.itemList = newList;
        if (grid.mini.handler == null) {
            return;
        }
        grid.mini.handler.post(new DialogTabMini$TabGrid$3$1(this));
    }
}
