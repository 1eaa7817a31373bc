/*
 * Keeps or drops one host in the set of sites whose tabs stay in memory. The constructor reads
 * whether the host is in DataBookTmem's itemList into mKeep and shows one switch whose callback
 * only updates mKeep. Nothing is written until apply, which checks the list again and touches the
 * table only when the choice differs from it.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.data.book.DataBookTmem;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookTmem;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Bottom dialog of the tab menu's memory row: whether the tabs of the page's site stay in memory when old tabs are
 * released. A kept site is a row of DbBookTmem_table; apply writes a change and reloads DataBookTmem.
 */
public class DialogSetTmem extends DialogSetList<Void> {
    public String mHost;
    public boolean mKeep;

    public DialogSetTmem(Activity activity, String host) {
        super(activity, null);
        mHost = host;
        ArrayList<String> kept = DataBookTmem.getInstance(mContext).itemList;
        // An empty host or a missing list counts as not kept.
        mKeep = !TextUtils.isEmpty(host) && kept != null && kept.contains(host);

        SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(0, R.string.mem_keep, host, 0);
        item.checked = mKeep;
        item.isSwitch = true;
        // With no host the switch is locked, and apply skips an empty host as well.
        item.locked = TextUtils.isEmpty(host);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        setList(list, item, (holder, id, check, value) -> mKeep = check);
    }

    @Override
    public void apply() {
        ArrayList<String> now = DataBookTmem.getInstance(mContext).itemList;
        // The list is read again at apply time, so applying a choice that already matches writes
        // nothing and does not insert a second row for the host.
        if (!TextUtils.isEmpty(mHost) && mKeep != (now != null && now.contains(mHost))) {
            SQLiteDatabase db = DbBookTmem.getInstance(mContext).getWritableDatabase();
            if (mKeep) {
                ContentValues values = new ContentValues();
                values.put("_path", mHost);
                values.put("_time", System.currentTimeMillis());
                DbUtil.insert(db, "DbBookTmem_table", values);
            } else {
                DbUtil.delete(db, "DbBookTmem_table", "_path=?", new String[]{mHost});
            }
            // Reloading makes itemList match the table, which the next apply's check depends on.
            DataBookTmem.getInstance(mContext).load(mContext);
        }
    }
}
