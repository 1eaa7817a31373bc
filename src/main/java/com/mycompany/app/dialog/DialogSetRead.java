/*
 * Puts two rows on the DialogSetList base: a speed row whose summary is the rate from
 * PrefTts.ttsSpeed, and the show switch kept in mShow. Tapping the speed row opens one
 * DialogSetTts at a time, and its callback rewrites row 0's summary. apply saves a changed switch
 * and always calls the listener with the current rate as text. dismiss also closes an open
 * DialogSetTts.
 */
package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog of read aloud: the speech rate row (DialogSetTts) and the switch that shows the text while it is
 * read (PrefTts.ttsShow). Apply saves the switch and hands the rate and the switch to the listener.
 */
public class DialogSetRead extends DialogSetList<DialogSetRead.SetReadListener> {
    public interface SetReadListener {
        void onSetRead(String speed, boolean display);
    }

    public Activity mActivity;
    public DialogSetTts mTtsDialog;
    public String mUrl;
    /**
     * Starts at the saved value and changes only in the dialog until apply.
     */
    public boolean mShow;

    public DialogSetRead(Activity activity, String url, SetReadListener listener) {
        super(activity, listener);
        mActivity = activity;
        mUrl = url;
        mShow = PrefTts.ttsShow;

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.tts_speed, getSpeedText(), 0));
        setList(list, new SettingListAdapter.SettingItem(1, R.string.show_text, 0, 0, mShow, true), (holder, id, check, value) -> {
            if (id == 1) {
                mShow = check;
            } else if (mTtsDialog == null) {
                mTtsDialog = new DialogSetTts(mActivity, () -> {
                    // The adapter is null once the dialog has been dismissed.
                    if (mListAdapter != null) {
                        mListAdapter.items.get(0).summary = getSpeedText();
                        mListAdapter.notifyItemChanged(0);
                    }
                });
                // Clearing the field on close lets the next tap open a new speed dialog.
                mTtsDialog.setOnDismissListener(dialog -> mTtsDialog = null);
            }
        });
    }

    @Override
    public void apply() {
        if (PrefTts.ttsShow != mShow) {
            PrefTts.ttsShow = mShow;
            PrefSet.putBoolean(12, mContext, "mTtsShow", mShow);
        }
        if (mListener != null) {
            // Called even when nothing changed, with the same rate text as getSpeedText.
            mListener.onSetRead(Float.toString(DialogSetTts.getRate(PrefTts.ttsSpeed)), mShow);
        }
    }

    public static String getSpeedText() {
        return Float.toString(DialogSetTts.getRate(PrefTts.ttsSpeed));
    }

    @Override
    public void dismiss() {
        // Closes the speed dialog first, then the base dismiss releases the adapter and the
        // listener.
        if (mTtsDialog != null) {
            mTtsDialog.dismiss();
            mTtsDialog = null;
        }
        super.dismiss();
    }
}
