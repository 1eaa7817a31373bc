package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * The main menu: the look of its list (PrefMain.mMenuType, the same choices as the menu's own list
 * button) and the confirm before a restart.
 */
public class SettingMenu extends MainActivity {
    public static final int[] TYPE_TITLES = {R.string.small_list, R.string.large_list, R.string.two_lines,
            R.string.three_lines, R.string.expand_mode};
    public static final int[] TYPE_VALUES = {0, 1, 3, 4, 2};

    public MyRecyclerView mListView;
    public SettingListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        for (int i = 0; i < TYPE_TITLES.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, TYPE_TITLES[i], null, 23);
            item.value = i;
            item.checked = PrefMain.mMenuType == TYPE_VALUES[i];
            list.add(item);
        }
        list.add(new SettingListAdapter.SettingItem(11, R.string.restart_confirm, 0, 0, PrefZtri.mRestartGuide, true));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.menu_setting, mListAdapter);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id >= 0 && id < TYPE_VALUES.length) {
            PrefMain.mMenuType = TYPE_VALUES[id];
            PrefSet.putInt(this, 5, PrefMain.mMenuType, "mMenuType");
        } else if (id == 11) {
            PrefZtri.mRestartGuide = check;
            PrefSet.putBoolean(17, this, "mRestartGuide", check);
        }
    }

    @Override
    protected void onDestroy() {
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        super.onDestroy();
    }
}
