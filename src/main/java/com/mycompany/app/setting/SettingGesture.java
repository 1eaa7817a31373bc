/*
 * Shows a swipe sensitivity row and three swipe switches. A plain tap on the sensitivity row opens
 * a seek dialog for the base level. Its more view opens a popup of the four directions, each
 * leading to the same seek dialog for that direction. Levels are written to PrefZtwo fields and
 * saved with PrefZtwo.save, while the switches are stored through PrefSet.
 */
package com.mycompany.app.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

/**
 * The swipe settings of the page: how hard a fling must be (the base level, or one direction's
 * from the row's more menu) and which swipes the page takes.
 */
public class SettingGesture extends SettingScreen {
    /**
     * Popup order: item i gets id i + 1, which showLevel takes as its type.
     */
    public static final int[] DIRECTION_TITLES = {R.string.swipe_left, R.string.swipe_right, R.string.swipe_up,
            R.string.swipe_down};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        SettingListAdapter.SettingItem level = new SettingListAdapter.SettingItem(0, R.string.swipe_sense,
                PrefZtwo.swipeLevelBase + "%", 0);
        // Setting more turns on the adapter's more view for this row.
        level.more = true;
        list.add(level);
        list.add(new SettingListAdapter.SettingItem(1, R.string.swipe_side, 0, 0, PrefZtwo.swipeSidePanel, true));
        list.add(new SettingListAdapter.SettingItem(2, R.string.swipe_nav, 0, 0, PrefZtwo.navSwipe, true));
        list.add(new SettingListAdapter.SettingItem(3, R.string.swipe_tab, 0, 0, PrefZtwo.tabSwipe, true));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.gesture, mListAdapter);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id == 0) {
            // the row opens the base level, its more view the level of one direction
            if (holder != null) {
                showLevel(0);
            } else {
                showDirections();
            }
        } else if (id == 1) {
            PrefZtwo.swipeSidePanel = check;
            PrefSet.putBoolean(16, this, "mSwipeSidePanel", check);
        } else if (id == 2) {
            PrefZtwo.navSwipe = check;
            PrefSet.putBoolean(16, this, "mNavSwipe", check);
        } else if (id == 3) {
            PrefZtwo.tabSwipe = check;
            PrefSet.putBoolean(16, this, "mTabSwipe", check);
        }
    }

    public void showDirections() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        for (int i = 0; i < DIRECTION_TITLES.length; i++) {
            items.add(new MyPopupAdapter.PopMenuItem(i + 1, DIRECTION_TITLES[i]));
        }
        // The level row is at adapter position 0. The anchor is its view when it is laid out, or
        // null otherwise.
        View anchor = mListView.getLayoutManager() == null ? null : mListView.getLayoutManager().findViewByPosition(0);
        mPopupMenu = new MyPopupMenu(this, mListView, anchor, items, MainApp.nightMode, new MyPopupMenu.MyPopupListener() {
            @Override
            public boolean onMenuItemClick(View view, int which) {
                showLevel(which);
                return true;
            }

            @Override
            public void onDismiss() {
                // Clearing the field tells the next call that no popup is open.
                mPopupMenu = null;
            }
        });
    }

    /**
     * Type 1 to 4 is the level of a swipe to the left, right, up or down; 0 the base level.
     */
    public void showLevel(int type) {
        // Indexed by type, so the order must follow the type numbering; a type outside 0 to 4
        // fails here.
        int[] levels = {PrefZtwo.swipeLevelBase, PrefZtwo.swipeLevelLeft, PrefZtwo.swipeLevelRight,
                PrefZtwo.swipeLevelUp, PrefZtwo.swipeLevelDown};
        dismissDialog();
        mDialog = new DialogSeekSimple(this, 0, levels[type], value -> {
            // Only the base level appears on the row, as its percentage summary; direction levels
            // have no row to update.
            if (type == 0) {
                PrefZtwo.swipeLevelBase = value;
                int position = mListAdapter.getPosition(0);
                mListAdapter.getSettingItem(position).summary = value + "%";
                mListAdapter.notifyItemChanged(position);
            } else if (type == 1) {
                PrefZtwo.swipeLevelLeft = value;
            } else if (type == 2) {
                PrefZtwo.swipeLevelRight = value;
            } else if (type == 3) {
                PrefZtwo.swipeLevelUp = value;
            } else {
                PrefZtwo.swipeLevelDown = value;
            }
            PrefZtwo.save(this);
        });
    }
}
