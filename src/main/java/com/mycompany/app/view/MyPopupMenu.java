/*
 * Turns a list of menu items into a RecyclerView inside a MyPopupBase drop-down and shows it at
 * once. Before building, it scans the items to decide whether the adapter leaves room for icons
 * and for a check arrow. Taps go to the listener, whose answer decides whether the menu closes.
 * clearListener, reached from clear(), also drops the view and context.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

public class MyPopupMenu extends MyPopupBase<MyPopupMenu.MyPopupListener> {
    public interface MyPopupListener extends MyPopupBase.DismissListener {
        boolean onMenuItemClick(View view, int which);
    }

    public Context mContext;
    public List<MyPopupAdapter.PopMenuItem> mItems;
    public RecyclerView mListView;

    /**
     * Opens at once below anchor. A click reports the item id; true from the listener closes the
     * menu. Closing tells the listener once.
     */
    public MyPopupMenu(Context context, View parent, View anchor, List<MyPopupAdapter.PopMenuItem> items,
                       boolean isDark, MyPopupListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
        View base = anchor != null ? anchor : parent;
        if (context == null || base == null) return;
        // Icons show if any item has one; the arrow column shows if any item is toggleable or
        // checked.
        boolean icon = false;
        boolean toggle = false;
        if (items != null) {
            for (MyPopupAdapter.PopMenuItem item : items) {
                if (item.iconRes != 0) icon = true;
                if (item.toggleable || item.checked) toggle = true;
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        MyPopupAdapter adapter = new MyPopupAdapter();
        // The adapter gets its own copy; null becomes an empty list.
        adapter.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        adapter.darkTheme = isDark;
        adapter.showIcon = icon;
        adapter.showArrow = toggle;
        adapter.iconSize = Math.round(24 * density);
        adapter.itemHeight = Math.round(48 * density);
        adapter.listener = (view, id) -> {
            // Read at tap time; after clear the tap does nothing.
            MyPopupListener popupListener = mListener;
            if (popupListener == null) return;
            if (popupListener.onMenuItemClick(view, id)) dismiss();
        };
        mListView = new RecyclerView(context);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setAdapter(adapter);
        mListView.setBackgroundColor(isDark ? 0xFF303030 : 0xFFFFFFFF);
        showPopup(context, base, mListView, isDark);
    }

    /**
     * Returns toggleable of the first item with this id; false with no items or no match.
     */
    public boolean isChecked(int id) {
        if (mItems == null) return false;
        for (MyPopupAdapter.PopMenuItem item : mItems) {
            if (item.itemId == id) return item.toggleable;
        }
        return false;
    }

    @Override
    public void clearListener() {
        super.clearListener();
        // Drops the view and context so the closed menu holds neither.
        mListView = null;
        mContext = null;
    }
}
