package com.mycompany.app.dialog;

import android.app.Activity;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyEditText;

import java.util.ArrayList;

/**
 * Bottom dialog with the ad blocking switches: filter ad requests (PrefWeb.cleanAds) and hide ad elements on the
 * page (PrefWeb.adBlock), and, opened over a page, a hiding rule ("##.ad") for it. Apply saves a change of the
 * switches and tells the listener, which reloads the page, or hands it the rule alone, which it applies to the page.
 */
public class DialogSetAdblock extends DialogSetList<DialogSetAdblock.DialogAdsListener> {
    public interface DialogAdsListener {
        void onApply(boolean buttonState, boolean isPopup, boolean isImg, boolean isHidden, boolean isBlock, String hiddenApply);
    }

    public MyEditText mRuleView;
    public boolean mClean;
    public boolean mHide;

    public DialogSetAdblock(Activity activity, String url, DialogAdsListener listener) {
        super(activity, listener);
        mClean = PrefWeb.cleanAds;
        mHide = PrefWeb.adBlock;

        if (listener != null) {
            mRuleView = new MyEditText(mContext);
            mRuleView.setSingleLine(true);
            mRuleView.setHint(R.string.user_filter);
            mDialogLayout.addView(mRuleView, -1, -2);
        }

        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        SettingListAdapter.SettingItem clean = new SettingListAdapter.SettingItem(0, R.string.ads_block,
                MainUtil.getUrlHost(url, false), 0);
        clean.checked = mClean;
        clean.isSwitch = true;
        list.add(clean);
        setList(list, new SettingListAdapter.SettingItem(1, R.string.hide_ads, 0, 0, mHide, true), (holder, id, check, value) -> {
            if (id == 0) {
                mClean = check;
            } else {
                mHide = check;
            }
        });
    }

    @Override
    public void apply() {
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
    }
}
