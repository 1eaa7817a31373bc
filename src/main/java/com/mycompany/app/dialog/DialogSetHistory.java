/*
 * Builds a two-item single-choice list above an apply row, seeded from PrefZtwo.recentMode. A tap
 * only changes mMode; the apply button writes it back when it differs, notifies the listener, and
 * closes the dialog either way.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog choosing how long the history is kept (PrefZtwo.recentMode, which
 * RecentBookRunnable applies): 0 deletes it on exit, 1 keeps the last 30 days. Apply saves a
 * change and tells the listener.
 */
public class DialogSetHistory extends MyDialogBottom {
    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    /**
     * The mode chosen in the list, 0 or 1, until apply compares it with PrefZtwo.
     */
    public int mMode;

    public DialogSetHistory(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        // Any nonzero stored mode shows as the keep item: recentMode 2 checks item 1.
        mMode = PrefZtwo.recentMode == 0 ? 0 : 1;
        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        mRecyclerView = ViewUtil.createRecyclerView(mContext, true, false);
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        int[] names = {R.string.history_delete_exit, R.string.history_keep_month};
        for (int i = 0; i < names.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, names[i], null, 23);
            item.value = i;
            item.checked = i == mMode;
            items.add(item);
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        mRecyclerView.setLayoutManager(manager);
        // A tap stores the tapped item's value, which equals its index.
        mRecyclerView.setAdapter(new SettingListAdapter(items, true, manager, (holder, id, check, value) -> mMode = value));
        mDialogLayout.addView(mRecyclerView, -1, -2);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);
        mApplyView.setOnClickListener(view -> {
            // An unchanged mode writes nothing and does not notify.
            if (PrefZtwo.recentMode != mMode) {
                PrefZtwo.recentMode = mMode;
                PrefSet.putInt(mContext, 16, mMode, "mRecentMode");
                if (mListener != null) {
                    mListener.onApply();
                }
            }
            // Closes after apply whether or not anything changed.
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void dismiss() {
        // Cleared so nothing reports after closing.
        mListener = null;
        super.dismiss();
    }
}
