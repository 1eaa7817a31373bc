package com.mycompany.app.setting;

import android.app.Dialog;
import android.os.Bundle;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSetAdblock;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

/**
 * What is cleaned from pages (ads, shown with the site of EXTRA_PATH; touched areas; the filter lists' extended
 * rules "host#?#selector", PrefTts.useDocCheck) and, checked,
 * what the next start clears: the browsing data (bit 4 of PrefWeb.exitClearFlags), cookies and
 * storage (8), the cache (16); and the lists behind the cleaning (filter lists, sites left uncleaned, blocked
 * images, pop-up and link sites), each with the page's site offered to its add menu.
 */
public class SettingClean extends SettingScreen {
    public static final int[] EXIT_FLAGS = {4, 8, 16};
    public static final int LIST_ID = 10;
    public static final int[] LIST_TYPES = {25, 19, 23, 21, 22};
    public static final int[] LIST_TITLES = {R.string.filter_list, R.string.ads_allow, R.string.image_block,
            R.string.pop_allow, R.string.block_link};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.ads_block, getIntent().getStringExtra("EXTRA_PATH"), 0));
        list.add(new SettingListAdapter.SettingItem(3, R.string.block_area, 0, 0, PrefWeb.areaMenu, true));
        list.add(new SettingListAdapter.SettingItem(1, R.string.doc_check, 0, 0, PrefTts.useDocCheck, true));
        int[] titles = {R.string.exit_browse, R.string.exit_cookie, R.string.exit_cache};
        for (int i = 0; i < EXIT_FLAGS.length; i++) {
            list.add(new SettingListAdapter.SettingItem(4 + i, titles[i], 0, SettingListAdapter.TYPE_CHECK,
                    (PrefWeb.exitClearFlags & EXIT_FLAGS[i]) != 0, false));
        }
        for (int i = 0; i < LIST_TYPES.length; i++) {
            list.add(new SettingListAdapter.SettingItem(LIST_ID + i, LIST_TITLES[i], null, 0));
        }
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.clean_setting, mListAdapter);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id == 0) {
            dismissDialog();
            mDialog = new DialogSetAdblock(this, getIntent().getStringExtra("EXTRA_PATH"), null);
        } else if (id == 3) {
            PrefWeb.areaMenu = check;
            PrefSet.putBoolean(14, this, "mAreaMenu", check);
        } else if (id == 1) {
            PrefTts.useDocCheck = check;
            PrefSet.putBoolean(12, this, "mUseDocCheck", check);
        } else if (id >= 4 && id < 4 + EXIT_FLAGS.length) {
            int flag = EXIT_FLAGS[id - 4];
            PrefWeb.exitClearFlags = check ? PrefWeb.exitClearFlags | flag : PrefWeb.exitClearFlags & ~flag;
            PrefSet.putInt(this, 14, PrefWeb.exitClearFlags, "mExitClearFlags");
        } else if (id >= LIST_ID && id < LIST_ID + LIST_TYPES.length) {
            dismissDialog();
            mDialog = DialogListBook.showList(this, LIST_TYPES[id - LIST_ID], LIST_TITLES[id - LIST_ID],
                    getIntent().getStringExtra("EXTRA_PATH"));
        }
    }
}
