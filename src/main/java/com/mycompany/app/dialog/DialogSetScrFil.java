package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog with the screen filter switch (a warm tint over the screen). Apply saves a change to PrefWeb and
 * tells the listener, which lays the filter on or takes it off.
 */
public class DialogSetScrFil extends DialogSetList<DialogSetFull.DialogApplyListener> {
    public boolean mFilter;

    public DialogSetScrFil(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity, listener);
        mFilter = PrefWeb.scrFilter;

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        setList(list, new SettingListAdapter.SettingItem(0, R.string.screen_filter, 0, 0, mFilter, true),
                (holder, id, check, value) -> mFilter = check);
    }

    @Override
    public void apply() {
        if (PrefWeb.scrFilter != mFilter) {
            PrefWeb.scrFilter = mFilter;
            PrefSet.putBoolean(14, mContext, "mScrFilter", mFilter);
            if (mListener != null) {
                mListener.onApply();
            }
        }
    }
}
