package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

/**
 * The tabs of a group chip of the tab bar, listed in a popup under it; a tap shows that tab.
 */
public class WebTabBarSubView {
    public WebViewActivity activity;
    public boolean fromTabBar;
    public MyPopupMenu popup;
    public int startIndex;

    public WebTabBarSubView(WebViewActivity activity) {
        this.activity = activity;
    }

    // the count tabs from index of list; the popup lies under the chip at position, within startX - endX
    public void show(View parent, int position, ArrayList list, int tabIndex, int index, int count, boolean night,
            int startX, int endX, MyPopupMenu.MyPopupListener listener) {
        if (activity == null || list == null || activity.tabBarList == null) {
            return;
        }
        startIndex = index;
        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        for (int i = index; i < index + count && i < list.size(); i++) {
            WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) list.get(i);
            MyPopupAdapter.PopMenuItem row = new MyPopupAdapter.PopMenuItem(i, 0,
                    WebViewActivity.getTabTitle(activity, item));
            row.toggleable = true;
            row.checked = i == tabIndex;
            items.add(row);
        }
        View anchor = activity.tabBarList.getLayoutManager() == null ? null
                : activity.tabBarList.getLayoutManager().findViewByPosition(position);
        popup = new MyPopupMenu(activity, parent, anchor != null ? anchor : activity.tabBarList, items, night, listener);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
