package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the JavaScript switch of the page's site. A site with JavaScript off is a row of
 * DbBookJava_table (the site list of the JavaScript setting). Apply writes a change and tells the listener the new
 * state, with a reload.
 */
public class DialogSetJava extends MyDialogBottom {
    public Context mContext;
    public DialogSetAdblock.DialogAdsListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public String mHost;
    public boolean mJsOn;

    public DialogSetJava(Activity activity, String url, DialogSetAdblock.DialogAdsListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mHost = MainUtil.getUrlHost(url, false);
        mJsOn = !isBlocked(mContext, mHost);

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(0, R.string.js_title, mHost, 0);
        item.checked = mJsOn;
        item.isSwitch = true;
        item.locked = TextUtils.isEmpty(mHost);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        MyManagerLinear manager = a_2.o(list, item, 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> mJsOn = check);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mHost) && mJsOn == isBlocked(mContext, mHost)) {
                SQLiteDatabase db = DbBookJava.getInstance(mContext).getWritableDatabase();
                if (mJsOn) {
                    DbUtil.delete(db, "DbBookJava_table", "_path=?", new String[]{mHost});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("_path", mHost);
                    values.put("_time", System.currentTimeMillis());
                    DbUtil.insert(db, "DbBookJava_table", values);
                }
                if (mListener != null) {
                    mListener.onApply(true, mJsOn, true, false, true, null);
                }
            }
            dismiss();
        });
        showViewNow(mDialogLayout, view -> show());
    }

    public static boolean isBlocked(Context context, String host) {
        return !TextUtils.isEmpty(host) && DbUtil.checkRow(DbBookJava.getInstance(context).getWritableDatabase(),
                "DbBookJava_table", new String[]{"_id"}, "_path=?", new String[]{host}) == 1;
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
