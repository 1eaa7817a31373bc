package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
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
 * Bottom dialog of read aloud: the speech rate row (DialogSetTts) and the switch that shows the text while it is
 * read (PrefTts.ttsShow). Apply saves the switch and hands the rate and the switch to the listener.
 */
public class DialogSetRead extends MyDialogBottom {
    public interface SetReadListener {
        void onSetRead(String speed, boolean display);
    }

    public Activity mActivity;
    public Context mContext;
    public SetReadListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public DialogSetTts mTtsDialog;
    public String mUrl;
    public boolean mShow;

    public DialogSetRead(Activity activity, String url, SetReadListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mListener = listener;
        mUrl = url;
        mShow = PrefTts.ttsShow;

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.tts_speed, getSpeedText(), 0));
        MyManagerLinear manager = a_2.o(list, new SettingListAdapter.SettingItem(1, R.string.show_text, 0, 0, mShow, true), 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            if (id == 1) {
                mShow = check;
            } else if (mTtsDialog == null) {
                mTtsDialog = new DialogSetTts(mActivity, () -> {
                    if (mListAdapter != null) {
                        mListAdapter.items.get(0).summary = getSpeedText();
                        mListAdapter.notifyItemChanged(0);
                    }
                });
                mTtsDialog.setOnDismissListener(dialog -> mTtsDialog = null);
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            if (PrefTts.ttsShow != mShow) {
                PrefTts.ttsShow = mShow;
                PrefSet.putBoolean(12, mContext, "mTtsShow", mShow);
            }
            if (mListener != null) {
                mListener.onSetRead(Float.toString(DialogSetTts.getRate(PrefTts.ttsSpeed)), mShow);
            }
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    public static String getSpeedText() {
        return Float.toString(DialogSetTts.getRate(PrefTts.ttsSpeed));
    }

    @Override
    public void dismiss() {
        if (mTtsDialog != null) {
            mTtsDialog.dismiss();
            mTtsDialog = null;
        }
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        mListener = null;
        super.dismiss();
    }
}
