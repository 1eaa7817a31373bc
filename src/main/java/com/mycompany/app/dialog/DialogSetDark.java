/*
 * Reads five dark mode preferences into a boolean array indexed by item id, lets the switch list
 * edit that array, and on apply compares it with PrefWeb. Any difference rewrites all five values
 * and notifies once. The reset flag reports whether one of the three theme values changed, as
 * opposed to only the force dark or algorithmic settings.
 */
package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog with the dark mode switches: follow the system, dark UI, dark web, force dark pages, algorithmic
 * darkening. Apply saves the changed ones to PrefWeb and tells the listener, reset when the theme itself changed.
 */
public class DialogSetDark extends DialogSetList<DialogSetDark.SetDarkListener> {
    public interface SetDarkListener {
        void onSetDark(boolean reset);
    }

    /**
     * Indexed by item id: 0 follow system, 1 dark UI, 2 dark web, 3 force dark, 4 algorithmic
     * darkening.
     */
    public boolean[] mValues;

    public DialogSetDark(Activity activity, SetDarkListener listener) {
        super(activity, listener);
        // themeUi and themeWeb are ints in PrefWeb, so any nonzero stored value shows as on.
        mValues = new boolean[] {PrefWeb.themeSys, PrefWeb.themeUi != 0, PrefWeb.themeWeb != 0, PrefWeb.darkForce,
                PrefWeb.darkAlgo};

        String[] titles = {mContext.getString(R.string.dark_system), mContext.getString(R.string.dark_ui),
                mContext.getString(R.string.dark_web), mContext.getString(R.string.dark_force),
                mContext.getString(R.string.dark_algorithm)};
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // Items 0 to 3 go into the list; item 4 is handed to setList on its own.
        for (int i = 0; i < 4; i++) {
            list.add(new SettingListAdapter.SettingItem(i, titles[i], 0, 0, mValues[i], true));
        }
        setList(list, new SettingListAdapter.SettingItem(4, titles[4], 0, 0, mValues[4], true), (holder, id, check, value) -> {
            // Keeps an unexpected id from indexing past the five slots.
            if (id >= 0 && id < mValues.length) {
                mValues[id] = check;
            }
        });
    }

    @Override
    public void apply() {
        // On becomes 1 and off becomes 0, whatever nonzero value was stored before.
        int themeUi = mValues[1] ? 1 : 0;
        int themeWeb = mValues[2] ? 1 : 0;
        // Only these three values decide reset; changing force dark or algorithmic darkening alone
        // saves and notifies with reset false.
        boolean themeChanged = PrefWeb.themeSys != mValues[0] || PrefWeb.themeUi != themeUi
                || PrefWeb.themeWeb != themeWeb;
        boolean darkChanged = PrefWeb.darkForce != mValues[3] || PrefWeb.darkAlgo != mValues[4];
        if (themeChanged || darkChanged) {
            PrefWeb.themeSys = mValues[0];
            PrefWeb.themeUi = themeUi;
            PrefWeb.themeWeb = themeWeb;
            PrefWeb.darkForce = mValues[3];
            PrefWeb.darkAlgo = mValues[4];
            PrefSet.getShared(mContext, 14).edit().putBoolean("mThemeSys", mValues[0]).putInt("mThemeUi", themeUi)
                    .putInt("mThemeWeb", themeWeb).putBoolean("mDarkForce", mValues[3])
                    .putBoolean("mDarkAlgo", mValues[4]).apply();
            if (mListener != null) {
                mListener.onSetDark(themeChanged);
            }
        }
    }
}
