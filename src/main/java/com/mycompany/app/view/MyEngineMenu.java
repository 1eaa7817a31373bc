/*
 * Builds a list of search engines in the order of MainConst.searchEngineOrder, shows it in a
 * MyPopupBase drop-down, and on a tap reports the engine and closes. Each row's id is an engine
 * index, used to look up its icon, name and address in MainConst's parallel arrays. The tap
 * handler maps that id back to its place in the order. It then closes through dismiss(), which
 * runs the dismiss path of MyPopupBase.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainConst;

import java.util.ArrayList;

/**
 * Popup below anchor with the search engines in their display order; picking one reports its
 * index, its place in the order and its address.
 */
public class MyEngineMenu extends MyPopupBase<MyEngineMenu.MyEngineListener> {
    public interface MyEngineListener extends MyPopupBase.DismissListener {
        void onEngineSelect(int index, int viewIndex, String url);
    }

    public MyEngineMenu(Context context, View parent, View anchor, boolean isDark, MyEngineListener listener) {
        mListener = listener;
        View base = anchor != null ? anchor : parent;
        // With no context or nothing to anchor to, the listener is kept but no popup is shown.
        if (context == null || base == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        ArrayList<MyEngineAdapter.EngineItem> items = new ArrayList<>();
        for (int index : MainConst.searchEngineOrder) {
            MyEngineAdapter.EngineItem item = new MyEngineAdapter.EngineItem();
            item.id = index;
            item.iconRes = MainConst.searchEngineIconIds[index];
            item.textRes = MainConst.searchEngineNameIds[index];
            items.add(item);
        }
        MyEngineAdapter adapter = new MyEngineAdapter();
        adapter.items = items;
        adapter.isDark = isDark;
        adapter.iconSize = Math.round(24 * density);
        adapter.itemHeight = Math.round(48 * density);
        adapter.listener = (view, id) -> {
            // Position of id in the order, 0 when absent; e.g. order {2, 0, 1} and id 0 gives 1.
            int viewIndex = 0;
            for (int i = 0; i < MainConst.searchEngineOrder.length; i++) {
                if (MainConst.searchEngineOrder[i] == id) viewIndex = i;
            }
            // Read at tap time, since clear() may have dropped the listener.
            MyEngineListener engineListener = mListener;
            if (engineListener != null) engineListener.onEngineSelect(id, viewIndex, MainConst.searchEngineUrls[id]);
            // Closing after the report means the listener hears onEngineSelect before onDismiss.
            dismiss();
        };
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        showPopup(context, base, listView, isDark);
    }
}
