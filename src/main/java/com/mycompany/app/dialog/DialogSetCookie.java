package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the cookie switches: accept cookies, and third-party cookies too. Apply saves the changed ones
 * to PrefWeb and tells the listener, which hands them to the page's view.
 */
public class DialogSetCookie extends MyDialogBottom {
    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public boolean mAccept;
    public boolean mThird;

    public DialogSetCookie(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mAccept = PrefWeb.cookieAccept;
        mThird = PrefWeb.cookieThird;

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.cookie, 0, 0, mAccept, true));
        MyManagerLinear manager = a_2.o(list, new SettingListAdapter.SettingItem(1, R.string.third_cookie, 0, 0, mThird, true), 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            if (id == 0) {
                mAccept = check;
            } else {
                mThird = check;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            if (PrefWeb.cookieAccept != mAccept || PrefWeb.cookieThird != mThird) {
                PrefWeb.cookieAccept = mAccept;
                PrefWeb.cookieThird = mThird;
                PrefSet.getShared(mContext, 14).edit().putBoolean("mCookieAccept", mAccept)
                        .putBoolean("mCookieThird", mThird).apply();
                if (mListener != null) {
                    mListener.onApply();
                }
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
        mListener = null;
        super.dismiss();
    }
}
