/*
 * Builds the tab rows straight from the activity's tab list and hands them to the listener in the
 * same call, with no background work. A search stores the text and rebuilds at once. Stopping a
 * search only clears the text, so all tabs come back on the next load.
 */
package com.mycompany.app.list.book;

import android.text.TextUtils;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The tab find list (42): the open tabs of the main screen, each row its title and address; a
 * search keeps the tabs whose title or address holds the text. The tabs are in memory, so a load
 * answers at once.
 */
public class ListBookTab extends com.mycompany.app.list.ListTask {
    public MainActivity activity;
    public ListTaskListener listener;
    public String query;

    public ListBookTab(MainActivity activity, ListTaskListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void loadList(boolean refresh, boolean top, boolean down) {
        // With no listener there is nothing to deliver, so no rows are built.
        if (listener == null) {
            return;
        }
        ArrayList<MainItem.ChildItem> items = new ArrayList<>();
        MainItem.ChildItem selected = null;
        // Any other activity, or no tab list yet, yields an empty list and no selection.
        if (activity instanceof WebViewActivity && ((WebViewActivity) activity).tabList != null) {
            WebViewActivity web = (WebViewActivity) activity;
            // An empty or null query keeps every tab.
            String text = TextUtils.isEmpty(query) ? null : query.toLowerCase(Locale.US);
            for (int i = 0; i < web.tabList.size(); i++) {
                WebTabAdapter.WebTabItem tab = web.tabList.get(i);
                if (tab == null || (text != null && !contains(tab.title, text) && !contains(tab.url, text))) {
                    continue;
                }
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.id = tab.id;
                // This is the position in the full tab list, not in the filtered rows: if only the
                // third tab matches, its row still has index 2.
                item.index = i;
                item.title = TextUtils.isEmpty(tab.title) ? tab.url : tab.title;
                item.path = tab.url;
                item.url = tab.url;
                items.add(item);
                // The selection stays null when the current tab is filtered out.
                if (i == web.tabIndex) {
                    selected = item;
                }
            }
        }
        ListTaskConfig config = new ListTaskConfig();
        config.childList = items;
        config.selectedItem = selected;
        listener.onTaskDone(config);
    }

    private static boolean contains(String text, String query) {
        return ListBookPath.contains(text, query);
    }

    @Override
    public final void startSearch(String text) {
        query = text;
        loadList(false, false, false);
    }

    @Override
    public final void stopSearch() {
        query = null;
    }
}
