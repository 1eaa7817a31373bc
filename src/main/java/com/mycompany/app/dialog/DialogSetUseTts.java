package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the text-to-speech switch. Apply saves a changed PrefTts.useTts and tells the listener.
 */
public class DialogSetUseTts extends MyDialogBottom {
    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public boolean mUseTts;

    public DialogSetUseTts(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mUseTts = PrefTts.useTts;

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        MyManagerLinear manager = a_2.o(list, new SettingListAdapter.SettingItem(0, R.string.tts_mode, 0, 0, mUseTts, true), 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> mUseTts = check);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            if (PrefTts.useTts != mUseTts) {
                PrefTts.useTts = mUseTts;
                PrefSet.putBoolean(12, mContext, "mUseTts", mUseTts);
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
