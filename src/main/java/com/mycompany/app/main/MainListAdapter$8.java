/*
 * Click handler that deletes a single child item. It takes the Integer tag as position, finds the
 * item through the list view that owns moreListener, and passes it to MainListView.deleteItems.
 */
package com.mycompany.app.main;

import android.view.View;

import java.util.ArrayList;

class MainListAdapter$8 implements View.OnClickListener {
    public final MainListAdapter adapter;

    public MainListAdapter$8(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The listener must be a MainListView$71, whose owner supplies the list adapter. A missing
        // listener, adapter or item at that position leaves everything unchanged.
        if (!(this.adapter.moreListener == null)) {
            int position = (Integer) view.getTag();
            MainListView listView = ((MainListView$71) this.adapter.moreListener).owner;
            if (!(listView.listAdapter == null)) {
                MainItem.ChildItem item = listView.listAdapter.getChildItem(position);
                if (item != null) {
                    // deleteItems takes a list, so the single item is wrapped in one.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(item);
                    MainListView.deleteItems(listView, arrayList, null, true);
                }
            }
        }
    }
}
