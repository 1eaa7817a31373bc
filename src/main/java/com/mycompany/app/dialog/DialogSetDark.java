package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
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
 * Bottom dialog with the dark mode switches: follow the system, dark UI, dark web, force dark pages, algorithmic
 * darkening. Apply saves the changed ones to PrefWeb and tells the listener, reset when the theme itself changed.
 */
public class DialogSetDark extends MyDialogBottom {
    public interface SetDarkListener {
        void onSetDark(boolean reset);
    }

    public Context mContext;
    public SetDarkListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mRecyclerView;
    public MyLineText mApplyView;
    public SettingListAdapter mListAdapter;
    public boolean[] mValues;

    public DialogSetDark(Activity activity, SetDarkListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mValues = new boolean[] {PrefWeb.themeSys, PrefWeb.themeUi != 0, PrefWeb.themeWeb != 0, PrefWeb.darkForce,
                PrefWeb.darkAlgo};

        mDialogLayout = a_2.m(mContext, 1);
        mRecyclerView = DialogSetFull.addListView(mContext, mDialogLayout);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.apply);

        String[] titles = {mContext.getString(R.string.dark_system), mContext.getString(R.string.dark_ui),
                mContext.getString(R.string.dark_web), mContext.getString(R.string.dark_force),
                mContext.getString(R.string.dark_algorithm)};
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new SettingListAdapter.SettingItem(i, titles[i], 0, 0, mValues[i], true));
        }
        MyManagerLinear manager = a_2.o(list, new SettingListAdapter.SettingItem(4, titles[4], 0, 0, mValues[4], true), 1);
        mListAdapter = new SettingListAdapter(list, true, manager, (holder, id, check, value) -> {
            if (id >= 0 && id < mValues.length) {
                mValues[id] = check;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);

        mApplyView.setOnClickListener(view -> {
            int themeUi = mValues[1] ? 1 : 0;
            int themeWeb = mValues[2] ? 1 : 0;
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
