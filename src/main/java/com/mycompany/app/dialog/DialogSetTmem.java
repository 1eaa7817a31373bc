package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.data.book.DataBookTmem;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookTmem;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog of the tab menu's memory row: whether the tabs of the page's site stay in memory when old tabs are
 * released. A kept site is a row of DbBookTmem_table; apply writes a change and reloads DataBookTmem.
 */
public class DialogSetTmem extends MyDialogBottom {
    public Context mContext;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public String mHost;
    public boolean mKeep;

    public DialogSetTmem(Activity activity, String host) {
        super(activity);
        mContext = getContext();
        mHost = host;
        ArrayList<String> kept = DataBookTmem.getInstance(mContext).itemList;
        mKeep = !TextUtils.isEmpty(host) && kept != null && kept.contains(host);

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(0, R.string.mem_keep, host, 0);
        item.checked = mKeep;
        item.isSwitch = true;
        item.locked = TextUtils.isEmpty(host);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        MyManagerLinear manager = a_2.o(list, item, 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> mKeep = check);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            ArrayList<String> now = DataBookTmem.getInstance(mContext).itemList;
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
                DataBookTmem.getInstance(mContext).load(mContext);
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
        super.dismiss();
    }
}
