/*
 * Shows switches whose states are kept in mChecks by id (0 visited pages, 1 cookies, 2 tabs), with
 * only visited pages on at the start. The delete row snapshots the switches and removes cookies at
 * once. It runs the database deletes through execute and posts the closing step to handler. That
 * step calls the listener if tabs were deleted, shows a toast and dismisses.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.widget.LinearLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainApp;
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
 * Clear data: switches for the visited pages, the cookies and (with showTabs) the tabs of the mode
 * (secret or normal). Apply deletes the switched-on data, tells the listener when tabs were deleted,
 * and closes.
 */
public class DialogSetPrivacy extends MyDialogBottom {
    public interface TabDeletedListener {
        void onTabDeleted();
    }

    public Context mContext;
    public TabDeletedListener mListener;
    public SettingListAdapter mListAdapter;
    public MyLineText mApplyView;
    /**
     * Indexed by row id; these values also set each row's starting switch state.
     */
    public boolean[] mChecks = {true, false, false};

    public DialogSetPrivacy(Activity activity, boolean secret, boolean showTabs, TabDeletedListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        MyDialogLinear layout = RecyclerUtil.createDialogLinear(mContext, 1);
        MyRecyclerView recyclerView = DialogSetFull.addListView(mContext, layout);
        MyLineText applyView = mApplyView = DialogSetFull.addApplyView(mContext, layout, R.string.delete);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.history, 0, 0, mChecks[0], true));
        list.add(new SettingListAdapter.SettingItem(1, R.string.cookie, 0, 0, mChecks[1], true));
        // Without showTabs the tabs row is absent, so mChecks[2] stays false and is also masked by
        // showTabs at apply.
        if (showTabs) {
            list.add(new SettingListAdapter.SettingItem(2, R.string.tab_list, 0, 0, mChecks[2], true));
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            // Ignores ids outside the three slots.
            if (id >= 0 && id < mChecks.length) {
                mChecks[id] = check;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mListAdapter);

        applyView.setOnClickListener(view -> {
            // The choices are copied to locals at the tap, and the deferred work uses these
            // copies.
            boolean history = mChecks[0];
            boolean cookie = mChecks[1];
            boolean tabs = showTabs && mChecks[2];
            if (cookie) {
                // Removes every cookie, not only those of the mode; the null callback means the
                // result is not reported.
                CookieManager.getInstance().removeAllCookies(null);
            }
            execute(() -> {
                if (history) {
                    DbBookRecent.deleteAll(mContext, secret);
                }
                if (tabs) {
                    // The mode is passed as 1 for secret and 0 for normal.
                    DbBookTab.deleteAllTabs(mContext, secret ? 1 : 0);
                }
                handler.post(() -> {
                    // The listener hears only of deleted tabs; mListener is null if the dialog was
                    // already dismissed.
                    if (tabs && mListener != null) {
                        mListener.onTabDeleted();
                    }
                    MainUtil.showToast(mContext, R.string.deleted);
                    dismiss();
                });
            });
        });
        showViewNow(layout, view -> show());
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
