package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the screen filter switch (a warm tint over the screen). Apply saves a change to PrefWeb and
 * tells the listener, which lays the filter on or takes it off.
 */
public class DialogSetScrFil extends MyDialogBottom {
    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public boolean mFilter;

    public DialogSetScrFil(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mFilter = PrefWeb.scrFilter;

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        MyManagerLinear manager = a_2.o(list, new SettingListAdapter.SettingItem(0, R.string.screen_filter, 0, 0, mFilter, true), 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> mFilter = check);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            if (PrefWeb.scrFilter != mFilter) {
                PrefWeb.scrFilter = mFilter;
                PrefSet.putBoolean(14, mContext, "mScrFilter", mFilter);
                if (mListener != null) {
                    mListener.onApply();
                }
            }
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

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
