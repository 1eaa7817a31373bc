/*
 * A frame in the web activity holding a four-column grid of quick items, placed by the margins
 * posX and posY and sized by viewWidth and viewHeight. These fields and query must be set before
 * initView. initView loads the items, drops those that do not match query, and leaves the frame
 * invisible until showView. A click opens an item through the listener, a long click stores it in
 * menuItem, and deleteItem removes the stored item.
 */
package com.mycompany.app.quick;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebViewActivity;

import java.util.Iterator;
import java.util.Locale;

/**
 * A smaller quick-access list over the page at posX, posY: the quick items that match query.
 */
public class QuickSubView extends FrameLayout {
    public interface QuickSubListener {
        boolean canGoBack();

        void onSearchModeChanged(boolean isEdit);

        void dismissQuickView();

        void onQuickSearch(String query);

        void openQuickItem(QuickAdapter.QuickItem item);

        void openQuickItemAt(QuickAdapter.QuickItem item, int position);

        void hideQuickSubView();
    }

    public WebViewActivity activity;
    public QuickSubListener listener;
    public boolean inWebView;
    public boolean darkMode;
    public boolean isChanged;
    public int posX;
    public int posY;
    public int viewWidth;
    public int viewHeight;
    public String query;
    public MyRecyclerView listView;
    public QuickAdapter quickAdapter;
    public QuickAdapter.QuickItem menuItem;

    public QuickSubView(WebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void initView() {
        listView = new MyRecyclerView(getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        listView.setLayoutManager(manager);
        quickAdapter = new QuickAdapter(getContext(), manager, new QuickSubView$1(this));
        quickAdapter.loadList(getContext());
        // An item matches when query is a case-insensitive substring of its title or path: "News"
        // keeps an item titled "Daily news". Locale.US keeps the lowercasing the same whatever the
        // device locale.
        if (!TextUtils.isEmpty(query)) {
            String key = query.toLowerCase(Locale.US);
            Iterator<QuickAdapter.QuickItem> iterator = quickAdapter.mList.iterator();
            while (iterator.hasNext()) {
                QuickAdapter.QuickItem item = iterator.next();
                String title = item.title == null ? "" : item.title.toString().toLowerCase(Locale.US);
                String path = item.path == null ? "" : item.path.toLowerCase(Locale.US);
                if (!title.contains(key) && !path.contains(key)) {
                    iterator.remove();
                }
            }
        }
        // A width of zero or less means match parent, and a height of zero or less means wrap
        // content.
        LayoutParams params = new LayoutParams(viewWidth > 0 ? viewWidth : -1, viewHeight > 0 ? viewHeight : -2);
        params.leftMargin = posX;
        params.topMargin = posY;
        addView(listView, params);
        listView.setAdapter(quickAdapter);
        setVisibility(View.INVISIBLE);
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    public boolean deleteItem() {
        // menuItem is consumed whether or not the delete succeeds, and isChanged stays true once
        // any delete has happened.
        QuickAdapter.QuickItem item = menuItem;
        menuItem = null;
        boolean deleted = item != null && quickAdapter != null && quickAdapter.deleteItem(item);
        isChanged |= deleted;
        return deleted;
    }

    public void updateView() {
        if (quickAdapter != null) {
            quickAdapter.notifyDataSetChanged();
        }
    }
}
