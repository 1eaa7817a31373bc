package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the ad blocking switches: filter ad requests (PrefWeb.cleanAds) and hide ad elements on the
 * page (PrefWeb.adBlock), and, opened over a page, a hiding rule ("##.ad") for it. Apply saves a change of the
 * switches and tells the listener, which reloads the page, or hands it the rule alone, which it applies to the page.
 */
public class DialogSetAdblock extends MyDialogBottom {
    public interface DialogAdsListener {
        void onApply(boolean buttonState, boolean isPopup, boolean isImg, boolean isHidden, boolean isBlock, String hiddenApply);
    }

    public Context mContext;
    public DialogAdsListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyEditText mRuleView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public boolean mClean;
    public boolean mHide;

    public DialogSetAdblock(Activity activity, String url, DialogAdsListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mClean = PrefWeb.cleanAds;
        mHide = PrefWeb.adBlock;

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        if (listener != null) {
            mRuleView = new MyEditText(mContext);
            mRuleView.setSingleLine(true);
            mRuleView.setHint(R.string.user_filter);
            mDialogLayout.addView(mRuleView, -1, -2);
        }
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        SettingListAdapter.SettingItem clean = new SettingListAdapter.SettingItem(0, R.string.ads_block,
                MainUtil.getUrlHost(url, false), 0);
        clean.checked = mClean;
        clean.isSwitch = true;
        list.add(clean);
        MyManagerLinear manager = a_2.o(list, new SettingListAdapter.SettingItem(1, R.string.hide_ads, 0, 0, mHide, true), 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            if (id == 0) {
                mClean = check;
            } else {
                mHide = check;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            String rule = mRuleView == null ? "" : mRuleView.getText().toString().trim();
            if (PrefWeb.cleanAds != mClean || PrefWeb.adBlock != mHide) {
                PrefWeb.cleanAds = mClean;
                PrefWeb.adBlock = mHide;
                PrefSet.getShared(mContext, 14).edit().putBoolean("mCleanAds", mClean)
                        .putBoolean("mAdBlock", mHide).apply();
                if (mListener != null) {
                    mListener.onApply(true, mHide, mClean, false, true, rule);
                }
            } else if (!rule.isEmpty() && mListener != null) {
                mListener.onApply(true, mHide, mClean, false, false, rule);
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
