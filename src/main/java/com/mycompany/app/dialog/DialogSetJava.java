/*
 * Reads the page's host from the URL and shows one switch, initially the inverse of isBlocked,
 * whose toggles are tracked in mJsOn. apply checks the switch against the database again. Only
 * when they disagree does it delete or insert the host's row and call the listener. An empty host
 * locks the switch and makes apply do nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog with the JavaScript switch of the page's site. A site with JavaScript off is a row of
 * DbBookJava_table (the site list of the JavaScript setting). Apply writes a change and tells the listener the new
 * state, with a reload.
 */
public class DialogSetJava extends DialogSetList<DialogSetAdblock.DialogAdsListener> {
    public String mHost;
    public boolean mJsOn;

    public DialogSetJava(Activity activity, String url, DialogSetAdblock.DialogAdsListener listener) {
        super(activity, listener);
        mHost = MainUtil.getUrlHost(url, false);
        // JavaScript counts as on unless the host has a row.
        mJsOn = !isBlocked(mContext, mHost);

        SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(0, R.string.js_title, mHost, 0);
        item.checked = mJsOn;
        item.isSwitch = true;
        item.locked = TextUtils.isEmpty(mHost);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // The list stays empty; the single switch is passed as the last row.
        setList(list, item, (holder, id, check, value) -> mJsOn = check);
    }

    @Override
    public void apply() {
        // mJsOn equal to isBlocked means the switch differs from the stored state, e.g. switched
        // on while a row exists; an unchanged switch writes nothing and does not call the
        // listener.
        if (!TextUtils.isEmpty(mHost) && mJsOn == isBlocked(mContext, mHost)) {
            SQLiteDatabase db = DbBookJava.getInstance(mContext).getWritableDatabase();
            if (mJsOn) {
                DbUtil.delete(db, "DbBookJava_table", "_path=?", new String[]{mHost});
            } else {
                ContentValues values = new ContentValues();
                values.put("_path", mHost);
                // The time of blocking is stored with the host.
                values.put("_time", System.currentTimeMillis());
                DbUtil.insert(db, "DbBookJava_table", values);
            }
            if (mListener != null) {
                mListener.onApply(true, mJsOn, true, false, true, null);
            }
        }
    }

    /**
     * A host counts as blocked only when exactly one row matches its path; an empty host is never
     * blocked and skips the query.
     */
    public static boolean isBlocked(Context context, String host) {
        return !TextUtils.isEmpty(host) && DbUtil.checkRow(DbBookJava.getInstance(context).getWritableDatabase(),
                "DbBookJava_table", new String[]{"_id"}, "_path=?", new String[]{host}) == 1;
    }
}
