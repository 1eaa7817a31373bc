/*
 * Four switches whose ids 0 to 3 match their rows; each change is written to its static field and
 * persisted at once through PrefSet, so there is no separate save step.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

/**
 * The news of the quick access page: shown or not, loaded at start, refreshed, and its button.
 */
public class SettingNews extends SettingScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.news_show, 0, 0, PrefZtwo.newsEnabled, true));
        list.add(new SettingListAdapter.SettingItem(1, R.string.news_auto_load, 0, 0, PrefZtri.newsAutoLoad, true));
        list.add(new SettingListAdapter.SettingItem(2, R.string.news_auto_refresh, 0, 0, PrefZtwo.newsAutoRefresh, true));
        list.add(new SettingListAdapter.SettingItem(3, R.string.news_flt_hidden, 0, 0, PrefZtwo.newsFltHidden, true));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.news_title, mListAdapter);
    }

    /**
     * Each preference class is saved with the same first PrefSet number as in the other screens:
     * 16 for PrefZtwo fields and 17 for PrefZtri fields.
     */
    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id == 0) {
            PrefZtwo.newsEnabled = check;
            PrefSet.putBoolean(16, this, "mNewsEnabled", check);
        } else if (id == 1) {
            PrefZtri.newsAutoLoad = check;
            PrefSet.putBoolean(17, this, "mNewsAutoLoad", check);
        } else if (id == 2) {
            PrefZtwo.newsAutoRefresh = check;
            PrefSet.putBoolean(16, this, "mNewsAutoRefresh", check);
        } else if (id == 3) {
            PrefZtwo.newsFltHidden = check;
            PrefSet.putBoolean(16, this, "mNewsFltHidden", check);
        }
    }
}
