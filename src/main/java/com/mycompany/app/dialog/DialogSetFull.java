/*
 * Holds the four full screen switches as a boolean array that the list edits and apply compares
 * with PrefWeb. It also provides static builders that DialogSetHistory and DialogSetDown use: an
 * apply row and equal-width row buttons, plus a list that fills the room above the apply row.
 * DialogApplyListener, declared here, is the no-argument callback that the cookie and history
 * dialogs use too.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the four full screen switches (status bar, navigation bar, top bar, bottom
 * bar). Apply saves the changed ones to PrefWeb and tells the listener.
 */
public class DialogSetFull extends DialogSetList<DialogSetFull.DialogApplyListener> {

    public interface DialogApplyListener {
        void onApply();
    }

    /**
     * Indexed by item id: 0 status bar, 1 navigation bar, 2 top bar, 3 bottom bar.
     */
    public boolean[] mValues;

    public DialogSetFull(Activity activity, DialogApplyListener listener) {
        super(activity, listener);
        mValues = new boolean[] {PrefWeb.fullStatus, PrefWeb.fullNavi, PrefWeb.fullTop, PrefWeb.fullBottom};

        String[] titles = {mContext.getString(R.string.full_status), mContext.getString(R.string.full_navi),
                mContext.getString(R.string.full_top), mContext.getString(R.string.full_bottom)};
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // Items 0 to 2 go into the list; item 3 is handed to setList as the last item.
        for (int i = 0; i < 3; i++) {
            list.add(new SettingListAdapter.SettingItem(i, titles[i], 0, 0, mValues[i], true));
        }
        setList(list, new SettingListAdapter.SettingItem(3, titles[3], 0, 0, mValues[3], true), new SettingListAdapter.SettingListener() {
            @Override
            public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
                // Keeps an unexpected id from indexing past the four slots.
                if (id >= 0 && id < mValues.length) {
                    mValues[id] = check;
                }
            }
        });
    }

    @Override
    public void apply() {
        // Any single difference saves all four values and notifies once; no difference writes
        // nothing.
        boolean changed = PrefWeb.fullStatus != mValues[0] || PrefWeb.fullNavi != mValues[1]
                || PrefWeb.fullTop != mValues[2] || PrefWeb.fullBottom != mValues[3];
        if (changed) {
            PrefWeb.fullStatus = mValues[0];
            PrefWeb.fullNavi = mValues[1];
            PrefWeb.fullTop = mValues[2];
            PrefWeb.fullBottom = mValues[3];
            PrefSet.getShared(mContext, 14).edit().putBoolean("mFullStatus", mValues[0])
                    .putBoolean("mFullNavi", mValues[1]).putBoolean("mFullTop", mValues[2])
                    .putBoolean("mFullBottom", mValues[3]).apply();
            if (mListener != null) {
                mListener.onApply();
            }
        }
    }

    /**
     * The settings dialogs' list: it takes the room left above the apply row.
     */
    public static MyRecyclerView addListView(Context context, LinearLayout layout) {
        MyRecyclerView list = ViewUtil.createRecyclerView(context, true, false);
        // Height 0 with weight 1 makes the list take whatever height the layout's fixed-height
        // views, such as the apply row, leave over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 1;
        layout.addView(list, params);
        return list;
    }

    /**
     * The settings dialogs' bottom row that applies their choice.
     */
    public static MyLineText addApplyView(Context context, LinearLayout layout, int textRes) {
        MyLineText view = new MyLineText(context);
        view.setGravity(Gravity.CENTER);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 16dp.
        view.setTextSize(1, 16);
        view.setLinePad(MainApp.padSize);
        view.setLineUp(true);
        view.setText(textRes);
        // Background and text color are chosen from MainApp.nightMode when the row is built; a
        // later night mode change does not repaint it here.
        view.setBackgroundResource(MainApp.nightMode ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
        view.setTextColor(MainApp.nightMode ? -328966 : -14784824);
        // Full width, at the fixed MainApp.rowHeight.
        layout.addView(view, -1, MainApp.rowHeight);
        return view;
    }

    /**
     * One of the equal buttons in the bottom row of an edit dialog.
     */
    public static MyLineText addRowButton(LinearLayout row, int textRes) {
        MyLineText view = new MyLineText(row.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(textRes);
        // Width 0 with weight 1 splits the row evenly, so two buttons get half each, and each
        // fills the row's height.
        row.addView(view, new LinearLayout.LayoutParams(0, -1, 1.0f));
        return view;
    }
}
