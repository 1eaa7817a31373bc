/*
 * Shows one switch for text-to-speech. Flipping it only changes mUseTts; apply writes
 * PrefTts.useTts and the stored preference and calls the listener when the choice differs from the
 * current value.
 */
package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog with the text-to-speech switch. Apply saves a changed PrefTts.useTts and tells the listener.
 */
public class DialogSetUseTts extends DialogSetList<DialogSetFull.DialogApplyListener> {
    public boolean mUseTts;

    public DialogSetUseTts(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity, listener);
        mUseTts = PrefTts.useTts;

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        setList(list, new SettingListAdapter.SettingItem(0, R.string.tts_mode, 0, 0, mUseTts, true),
                (holder, id, check, value) -> mUseTts = check);
    }

    @Override
    public void apply() {
        // Compared at apply time, so switching off and on again before applying writes nothing and
        // skips the listener.
        if (PrefTts.useTts != mUseTts) {
            PrefTts.useTts = mUseTts;
            PrefSet.putBoolean(12, mContext, "mUseTts", mUseTts);
            if (mListener != null) {
                mListener.onApply();
            }
        }
    }
}
