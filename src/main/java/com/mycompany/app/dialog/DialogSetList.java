package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog of a settings list over an apply row. The subclass reads its values, builds its rows and hands them
 * to setList; the apply row runs its apply (save what changed, tell the listener) and closes the dialog.
 */
public abstract class DialogSetList<L> extends MyDialogBottom {
    public Context mContext;
    public L mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;

    public DialogSetList(Activity activity, L listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
    }

    /**
     * Adds the apply row, shows the rows (last at the end) with the listener that keeps their values, and shows
     * the dialog.
     */
    public void setList(ArrayList<SettingListAdapter.SettingItem> list, SettingListAdapter.SettingItem last,
            SettingListAdapter.SettingListener listener) {
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);
        MyManagerLinear manager = ViewUtil.addCreateManager(list, last, 1);
        mListAdapter = new SettingListAdapter(list, true, manager, listener);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            apply();
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    public abstract void apply();

    @Override
    public void dismiss() {
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        mListener = null;
        super.dismiss();
    }
}
