package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainConst;

import java.util.ArrayList;

/**
 * Popup below anchor with the search engines in their display order; picking one reports its
 * index, its place in the order and its address.
 */
public class MyEngineMenu implements MyPopupWrap {
    public interface MyEngineListener {
        void onEngineSelect(int index, int viewIndex, String url);

        void onDismiss();
    }

    public MyEngineListener mListener;
    public PopupWindow mPopup;
    public boolean mDismissed;

    public MyEngineMenu(Context context, View parent, View anchor, boolean isDark, MyEngineListener listener) {
        mListener = listener;
        View base = anchor != null ? anchor : parent;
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
            int viewIndex = 0;
            for (int i = 0; i < MainConst.searchEngineOrder.length; i++) {
                if (MainConst.searchEngineOrder[i] == id) viewIndex = i;
            }
            MyEngineListener engineListener = mListener;
            if (engineListener != null) engineListener.onEngineSelect(id, viewIndex, MainConst.searchEngineUrls[id]);
            dismiss();
        };
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        mPopup = new PopupWindow(listView, Math.round(220 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(isDark ? 0xFF303030 : 0xFFFFFFFF));
        mPopup.setOutsideTouchable(true);
        mPopup.setElevation(8 * density);
        mPopup.setOnDismissListener(this::onClosed);
        try {
            mPopup.showAsDropDown(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClosed() {
        if (mDismissed) return;
        mDismissed = true;
        MyEngineListener listener = mListener;
        mListener = null;
        if (listener != null) listener.onDismiss();
    }

    @Override
    public void dismiss() {
        PopupWindow popup = mPopup;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            onClosed();
        }
    }

    @Override
    public void clear() {
        mListener = null;
        mDismissed = true;
        PopupWindow popup = mPopup;
        mPopup = null;
        if (popup != null && popup.isShowing()) popup.dismiss();
    }
}
