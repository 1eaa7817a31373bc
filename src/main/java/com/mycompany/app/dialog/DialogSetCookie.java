/*
 * Copies the two cookie preferences into fields, lets the switch list edit only those copies, and
 * on apply writes both back when either differs. The callback tells the two switches apart by item
 * id.
 */
package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog with the cookie switches: accept cookies, and third-party cookies too. Apply saves the changed ones
 * to PrefWeb and tells the listener, which hands them to the page's view.
 */
public class DialogSetCookie extends DialogSetList<DialogSetFull.DialogApplyListener> {
    /**
     * Working copies of PrefWeb.cookieAccept and cookieThird; PrefWeb changes only in apply.
     */
    public boolean mAccept;
    public boolean mThird;

    public DialogSetCookie(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity, listener);
        mAccept = PrefWeb.cookieAccept;
        mThird = PrefWeb.cookieThird;

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.cookie, 0, 0, mAccept, true));
        setList(list, new SettingListAdapter.SettingItem(1, R.string.third_cookie, 0, 0, mThird, true), (holder, id, check, value) -> {
            // Id 0 is the accept switch; any other id, here only 1, is the third-party switch.
            if (id == 0) {
                mAccept = check;
            } else {
                mThird = check;
            }
        });
    }

    @Override
    public void apply() {
        // Nothing is written or reported when both copies still match, as after turning a switch
        // on and back off.
        if (PrefWeb.cookieAccept != mAccept || PrefWeb.cookieThird != mThird) {
            PrefWeb.cookieAccept = mAccept;
            PrefWeb.cookieThird = mThird;
            // Both keys are written together even if only one changed; the editor's apply() saves
            // in the background.
            PrefSet.getShared(mContext, 14).edit().putBoolean("mCookieAccept", mAccept)
                    .putBoolean("mCookieThird", mThird).apply();
            if (mListener != null) {
                mListener.onApply();
            }
        }
    }
}
