/*
 * Shows two radio lists, the sort key and the order, that write their picks into mSortType and
 * mSortOrder. Both start from PrefList's values for either the general list or the bookmarks
 * (book). The apply row compares the picks with the same PrefList pair. Only when one differs does
 * it store both in memory and under the matching keys in one commit, then call the listener. The
 * dialog closes either way.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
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
 * Bottom dialog choosing the list sort (name, time, size; MainUtil.getComparator) and its order.
 * Apply saves a changed choice to PrefList and tells the listener.
 */
public class DialogSetSort extends MyDialogBottom {
    public Context mContext;
    public int mType;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mSortList;
    public MyRecyclerView mOrderList;
    public MyLineText mApplyView;
    public int mSortType;
    public boolean mSortOrder;

    public DialogSetSort(Activity activity, int type, DialogSetFull.DialogApplyListener listener) {
        // The short form is the general list.
        this(activity, type, listener, false);
    }

    // the bookmark sort (DialogSetSort2) puts the custom order first and keeps its choice under its own keys
    public DialogSetSort(Activity activity, int type, DialogSetFull.DialogApplyListener listener, boolean book) {
        super(activity);
        mContext = getContext();
        mType = type;
        mListener = listener;
        // book chooses which PrefList pair is read here, compared and written at apply.
        mSortType = book ? PrefList.bookSortType : PrefList.sortType;
        mSortOrder = book ? PrefList.bookSortOrder : PrefList.sortOrder;

        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        // Row i is sort type i, so 0 means custom order in the bookmark list and name in the
        // general list.
        mSortList = addList(book ? new Object[] {R.string.custom_order, R.string.sort_name, R.string.sort_time}
                : new Object[] {R.string.sort_name, R.string.sort_time, R.string.size}, mSortType, false);
        // The order list's row 1 is descending, so mSortOrder true means descending.
        mOrderList = addList(new Object[] {R.string.sort_ascending, R.string.sort_descending}, mSortOrder ? 1 : 0, true);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        mApplyView.setOnClickListener(view -> {
            // Unchanged picks skip the save and the listener.
            if (mSortType != (book ? PrefList.bookSortType : PrefList.sortType)
                    || mSortOrder != (book ? PrefList.bookSortOrder : PrefList.sortOrder)) {
                if (book) {
                    PrefList.bookSortType = mSortType;
                    PrefList.bookSortOrder = mSortOrder;
                } else {
                    PrefList.sortType = mSortType;
                    PrefList.sortOrder = mSortOrder;
                }
                // Both values go in one commit, under the type and order keys chosen by book.
                PrefSet.getShared(mContext, 4).edit().putInt(book ? "mBookSortType" : "mSortType", mSortType)
                        .putBoolean(book ? "mBookSortOrder" : "mSortOrder", mSortOrder).apply();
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
        MyRecyclerView list = ViewUtil.createRecyclerView(mContext, true, false);
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, titles[i], null, 23);
            // A row's value is its index, the number reported on a pick.
            item.value = i;
            item.checked = i == checked;
            items.add(item);
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        list.setLayoutManager(manager);
        list.setAdapter(new SettingListAdapter(items, true, manager, (holder, value, check, id) -> {
            // order tells which field this list feeds: value 1 is descending and any other value
            // ascending.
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
        // The listener is cleared so the dialog no longer holds the caller after closing.
        mListener = null;
        super.dismiss();
    }
}
