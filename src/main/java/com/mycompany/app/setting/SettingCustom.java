/*
 * Shows switches for display and behaviour settings. Each flip is written both to the static field
 * the rest of the app reads and to stored preferences through PrefSet. Most rows map one to one
 * onto a boolean. The scroll row, the search-history row and the two recent-search rows are
 * derived from integer settings, and the recent-search pair stays consistent because both rows are
 * rewritten after either one changes.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

/**
 * How the screen looks and behaves: the system bars, the tab lists, moving text, and the recent
 * searches (PrefZtwo.recentMode 0 keeps none, 1 keeps them, 2 also shows them under the address) and the
 * history pages matching the typed text in the search panel (bit 2 of PrefWeb.suggestFlags).
 */
public class SettingCustom extends SettingScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.keep_bars, 0, 0, PrefWeb.keepSystemBars, true));
        list.add(new SettingListAdapter.SettingItem(1, R.string.tab_undo, 0, 0, PrefZone.mTabUndo, true));
        list.add(new SettingListAdapter.SettingItem(2, R.string.tab_header, 0, 0, PrefZtwo.mTabHeader, true));
        list.add(new SettingListAdapter.SettingItem(3, R.string.grid_fit, 0, 0, PrefZtwo.gridFit, true));
        list.add(new SettingListAdapter.SettingItem(4, R.string.move_free, 0, 0, PrefZtri.moveFree, true));
        list.add(new SettingListAdapter.SettingItem(5, R.string.quick_access, R.string.add, 0, PrefZtri.quickAddEnabled, true));
        // Checked means scroll type 0; unchecking stores 1.
        list.add(new SettingListAdapter.SettingItem(6, R.string.scroll_bar, 0, 0, PrefZone.mScrollType == 0, true));
        list.add(new SettingListAdapter.SettingItem(10, R.string.recent_search, 0, 0, PrefZtwo.recentMode != 0, true));
        list.add(new SettingListAdapter.SettingItem(11, R.string.show_recent, 0, 0, PrefZtwo.recentMode == 2, true));
        // Checked when bit 2 of suggestFlags is set; flipping the row sets or clears only that bit
        // and keeps the others.
        list.add(new SettingListAdapter.SettingItem(12, R.string.search, R.string.history, 0, (PrefWeb.suggestFlags & 2) == 2, true));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.custom, mListAdapter);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id == 0) {
            PrefWeb.keepSystemBars = check;
            PrefSet.putBoolean(14, this, "mKeepSystemBars", check);
        } else if (id == 1) {
            PrefZone.mTabUndo = check;
            PrefSet.putBoolean(15, this, "mTabUndo", check);
        } else if (id == 2) {
            PrefZtwo.mTabHeader = check;
            PrefSet.putBoolean(16, this, "mTabHeader", check);
        } else if (id == 3) {
            PrefZtwo.gridFit = check;
            PrefSet.putBoolean(16, this, "mGridFit", check);
        } else if (id == 4) {
            PrefZtri.moveFree = check;
            PrefSet.putBoolean(17, this, "mMoveFree", check);
        } else if (id == 5) {
            PrefZtri.quickAddEnabled = check;
            PrefSet.putBoolean(17, this, "mQuickAddEnabled", check);
        } else if (id == 6) {
            PrefZone.mScrollType = check ? 0 : 1;
            PrefSet.putInt(this, 15, PrefZone.mScrollType, "mScrollType");
        } else if (id == 12) {
            PrefWeb.suggestFlags = check ? PrefWeb.suggestFlags | 2 : PrefWeb.suggestFlags & ~2;
            PrefSet.putInt(this, 14, PrefWeb.suggestFlags, "mSuggestFlags");
        } else if (id == 10 || id == 11) {
            // showing needs keeping, and keeping none shows none
            PrefZtwo.recentMode = id == 10 ? (check ? 1 : 0) : (check ? 2 : 1);
            PrefSet.putInt(this, 16, PrefZtwo.recentMode, "mRecentMode");
            // Both rows are refreshed from the new mode, because the row the person did not touch
            // may now be stale.
            setChecked(10, PrefZtwo.recentMode != 0);
            setChecked(11, PrefZtwo.recentMode == 2);
        }
    }

    /**
     * Sets a row's stored check by id and rebinds the row only when the value changes, so the row
     * just flipped, already in its new state, is left alone.
     */
    public void setChecked(int id, boolean check) {
        int position = mListAdapter.getPosition(id);
        SettingListAdapter.SettingItem item = mListAdapter.getSettingItem(position);
        if (item.checked != check) {
            item.checked = check;
            mListAdapter.notifyItemChanged(position);
        }
    }
}
