package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog choosing the bookmark sort (the custom order that moves and drags keep, name or
 * time; folders come first in the last two) and its order. Apply saves a changed choice to
 * PrefList and tells the listener.
 */
public class DialogSetSort2 extends MyDialogBottom {
    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mSortList;
    public MyRecyclerView mOrderList;
    public MyLineText mApplyView;
    public int mSortType;
    public boolean mSortOrder;

    public DialogSetSort2(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mSortType = PrefList.bookSortType;
        mSortOrder = PrefList.bookSortOrder;

        mDialogLayout = a_2.m(mContext, 1);
        mSortList = addList(new Object[] {R.string.custom_order, "Name", "Time"}, mSortType, false);
        mOrderList = addList(new Object[] {"Ascending", "Descending"}, mSortOrder ? 1 : 0, true);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        mApplyView.setOnClickListener(view -> {
            if (PrefList.bookSortType != mSortType || PrefList.bookSortOrder != mSortOrder) {
                PrefList.bookSortType = mSortType;
                PrefList.bookSortOrder = mSortOrder;
                PrefSet.getShared(mContext, 4).edit().putInt("mBookSortType", mSortType)
                        .putBoolean("mBookSortOrder", mSortOrder).apply();
                if (mListener != null) {
                    mListener.onApply();
                }
            }
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    /**
     * One radio list; a pick reports the row's value, stored as the sort type or the order.
     */
    private MyRecyclerView addList(Object[] titles, int checked, boolean order) {
        MyRecyclerView list = a_2.p(mContext, true, false);
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, titles[i], null, 23);
            item.value = i;
            item.checked = i == checked;
            items.add(item);
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        list.setLayoutManager(manager);
        list.setAdapter(new SettingListAdapter(items, true, manager, (holder, value, check, id) -> {
            if (order) {
                mSortOrder = value == 1;
            } else {
                mSortType = value;
            }
        }));
        mDialogLayout.addView(list, -1, -2);
        return list;
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}
