/*
 * Builds one settings list whose rows are told apart only by their id, then routes every click,
 * switch or bar change through onSettingChanged by that id. Fixed rows use ids below LIST_ID, and
 * three generated groups take ranges: list dialogs from LIST_ID, search engines from ENGINE_ID
 * plus the engine index, and sub-screens from SCREEN_ID plus their place in SCREENS. Switch and
 * bar rows write a static preference field and persist it through PrefSet at once. Other rows open
 * a dialog kept in mDialog, a popup kept in mPopupMenu, or another activity. Rows whose text
 * depends on a later choice are refreshed through setSummary or setEngine.
 */
package com.mycompany.app.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSetCookie;
import com.mycompany.app.dialog.DialogSetDark;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetJava;
import com.mycompany.app.dialog.DialogSetLock;
import com.mycompany.app.dialog.DialogSetTts;
import com.mycompany.app.dialog.DialogSetUseTts;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

/**
 * The main settings: the page and screen dialogs, the speech rate and pitch and tap to speak, the lock of the
 * private mode and its type, the switches read at start, JavaScript of the current site (EXTRA_PATH), the lists of
 * sites without JavaScript, of translation sites, of site permissions and of user scripts, the translation's float
 * button, the saved passwords, the search engine, and a row for each settings screen.
 */
public class SettingMain extends SettingScreen {
    /**
     * Range bases for generated row ids: an engine row is ENGINE_ID plus the engine index, so
     * indices must stay below 100 to keep clear of SCREEN_ID, and a screen row is SCREEN_ID plus
     * its place in SCREENS. The LIST_ID rows span 20 to 23 with the four LIST_TYPES, above every
     * fixed id (0 to 17).
     */
    public static final int ENGINE_ID = 100;
    public static final int SCREEN_ID = 200;
    public static final int LIST_ID = 20;
    /**
     * LIST_TYPES and LIST_TITLES are parallel: entry i gives the list kind passed to
     * DialogListBook and the title of row LIST_ID + i.
     */
    public static final int[] LIST_TYPES = {28, 30, 31, 27};
    public static final int[] LIST_TITLES = {R.string.js_list, R.string.trans_list, R.string.site_permission,
            R.string.user_script};
    /**
     * SCREENS and SCREEN_TITLES are parallel by position; the last two entries open the same
     * activity and are told apart by EXTRA_TOS in onSettingChanged.
     */
    public static final Class<?>[] SCREENS = {SettingGesture.class, SettingClean.class, SettingAdvanced.class,
            SettingCustom.class, SettingDown.class, SettingMenu.class, SettingNews.class, SettingBackup.class,
            SettingPay.class, SettingInfoLegalView.class, SettingInfoLegalView.class};
    public static final int[] SCREEN_TITLES = {R.string.gesture, R.string.clean_setting, R.string.advanced,
            R.string.custom, R.string.down_setting, R.string.menu_setting, R.string.news_title, R.string.backup_restore,
            R.string.remove_ads, R.string.notice_tos, R.string.notice_privacy};

    /**
     * Page address from the starting intent; it may be null or empty, and it is passed on to every
     * sub-screen and list dialog.
     */
    public String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra("EXTRA_PATH");
        // Rows appear in insertion order, which is not id order (click_tts, id 14, sits right
        // after id 5); onSettingChanged looks only at ids.
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.dark_mode, null, 0));
        list.add(new SettingListAdapter.SettingItem(1, R.string.full_screen, null, 0));
        list.add(new SettingListAdapter.SettingItem(2, R.string.brightness, null, 0));
        list.add(new SettingListAdapter.SettingItem(3, R.string.tts_mode, null, 0));
        list.add(getTtsItem(4, R.string.tts_speed, PrefTts.ttsSpeed));
        list.add(getTtsItem(5, R.string.tts_pitch, PrefTts.ttsPitch));
        list.add(new SettingListAdapter.SettingItem(14, R.string.click_tts, 0, 0, PrefTts.clickTts, true));
        list.add(new SettingListAdapter.SettingItem(6, R.string.desk_mode,
                PrefWeb.alwaysDesktop ? R.string.desk_mode : R.string.normal_mode, 0));
        list.add(new SettingListAdapter.SettingItem(7, R.string.lock_list, null, 0));
        list.add(new SettingListAdapter.SettingItem(15, R.string.lock_secret, 0, 0, PrefSecret.lockSecret, true));
        // lockTypeTitleIds is indexed by the stored type value itself, so PrefSecret.lockType must
        // be a valid index into it.
        list.add(new SettingListAdapter.SettingItem(16, R.string.lock_type, MainConst.lockTypeTitleIds[PrefSecret.lockType], 0));
        list.add(new SettingListAdapter.SettingItem(8, R.string.save_history, 0, 0, PrefWeb.saveHistory, true));
        list.add(new SettingListAdapter.SettingItem(9, R.string.auto_complete, 0, 0, PrefZtwo.useAutoComplete, true));
        list.add(new SettingListAdapter.SettingItem(10, R.string.back_twice, 0, 0, PrefMain.backTwiceExit, true));
        list.add(new SettingListAdapter.SettingItem(11, R.string.cookie, null, 0));
        // The current site's JavaScript row exists only when a path was given, so id 12 can only
        // be clicked then.
        if (!TextUtils.isEmpty(mPath)) {
            list.add(new SettingListAdapter.SettingItem(12, R.string.js_title, mPath, 0));
        }
        for (int i = 0; i < LIST_TYPES.length; i++) {
            list.add(new SettingListAdapter.SettingItem(LIST_ID + i, LIST_TITLES[i], null, 0));
        }
        list.add(new SettingListAdapter.SettingItem(17, R.string.translate, R.string.float_button, 0, PrefAlbum.mTransFloat, true));
        list.add(new SettingListAdapter.SettingItem(13, R.string.saved_password, null, 0));
        // One radio row per engine, in the shown order; value mirrors the id so a click reports
        // ENGINE_ID + index. A row is checked only while no own engine address is set, so a custom
        // address leaves every engine row unchecked.
        for (int index : MainConst.searchEngineOrder) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(ENGINE_ID + index,
                    MainConst.searchEngineNameIds[index], null, 23);
            item.value = item.id;
            item.leftRes = MainConst.searchEngineIconIds[index];
            item.checked = TextUtils.isEmpty(PrefZtwo.engineUrl) && PrefZtwo.engineIndex == index;
            list.add(item);
        }
        for (int i = 0; i < SCREENS.length; i++) {
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(SCREEN_ID + i, SCREEN_TITLES[i], null, 0);
            item.rightRes = MainApp.nightMode ? R.drawable.outline_keyboard_arrow_right_dark_24
                    : R.drawable.outline_keyboard_arrow_right_black_24;
            list.add(item);
        }
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.setting, mListAdapter);
    }

    /**
     * A speech row as DialogSetTts keeps it: the saved bar value v (1 to 15) stands for (v + 5) / 10,
     * 0 for a value never set (1.0). The row's bar starts at 0.6 (valueType 6), one below v.
     */
    public static SettingListAdapter.SettingItem getTtsItem(int id, int title, int value) {
        SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(6, true);
        item.id = id;
        item.title = title;
        item.type = SettingListAdapter.TYPE_SEEK;
        item.max = 14;
        // Example: a saved 0 (never set) gives bar 4, a saved 10 gives bar 9, and a saved 20 is
        // clamped to 15, giving bar 14, the max. onSettingChanged stores bar + 1, so a saved value
        // in range comes back unchanged.
        item.value = (value == 0 ? 5 : Math.max(1, Math.min(value, 15))) - 1;
        item.summary = DialogSetTts.getValueText(item.value, 6);
        return item;
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        // Ranges are tested from the highest base down, since every screen id is also at least
        // ENGINE_ID and LIST_ID.
        if (id >= SCREEN_ID) {
            Intent intent = new Intent(this, SCREENS[id - SCREEN_ID]).putExtra("EXTRA_PATH", mPath);
            // Only the last two entries get EXTRA_TOS: with 11 screens, id 209 (index 9,
            // notice_tos) sends true and id 210 (index 10, notice_privacy) sends false.
            if (id - SCREEN_ID >= SCREENS.length - 2) {
                intent.putExtra("EXTRA_TOS", id - SCREEN_ID == SCREENS.length - 2);
            }
            startActivity(intent);
        } else if (id >= ENGINE_ID) {
            setEngine(id - ENGINE_ID);
        } else if (id >= LIST_ID && id < LIST_ID + LIST_TYPES.length) {
            showDialog(DialogListBook.showList(this, LIST_TYPES[id - LIST_ID], LIST_TITLES[id - LIST_ID], mPath));
        } else if (id == 13) {
            startActivity(new Intent(this, SettingPassList.class));
        } else if (id == 0) {
            showDialog(new DialogSetDark(this, null));
        } else if (id == 1) {
            showDialog(new DialogSetFull(this, null));
        } else if (id == 2) {
            showDialog(new DialogSeekBright(this, getWindow(), 0, null));
        } else if (id == 3) {
            showDialog(new DialogSetUseTts(this, null));
        } else if (id == 4 || id == 5) {
            // The live bar position is preferred over the reported value when a holder with a seek
            // bar is at hand; the row's item is updated too, so a rebind shows the new value and
            // summary.
            int progress = holder != null && holder.seekBar != null ? holder.seekBar.getProgress() : value;
            SettingListAdapter.SettingItem item = mListAdapter.getSettingItem(mListAdapter.getPosition(id));
            item.value = progress;
            item.summary = DialogSetTts.getValueText(progress, 6);
            if (id == 4) {
                PrefTts.ttsSpeed = progress + 1;
                PrefSet.putInt(this, 12, PrefTts.ttsSpeed, "mTtsSpeed");
            } else {
                PrefTts.ttsPitch = progress + 1;
                PrefSet.putInt(this, 12, PrefTts.ttsPitch, "mTtsPitch");
            }
        } else if (id == 6) {
            // The dialog gets the current mode as 1 or 0; its callback saves the choice, rewrites
            // row 6's summary and closes the dialog.
            showDialog(new DialogSetDesk(this, PrefWeb.alwaysDesktop ? 1 : 0, desktop -> {
                PrefWeb.alwaysDesktop = desktop;
                PrefSet.putBoolean(14, this, "mAlwaysDesktop", desktop);
                setSummary(6, desktop ? R.string.desk_mode : R.string.normal_mode);
                dismissDialog();
            }));
        } else if (id == 7) {
            showDialog(new DialogSetLock(this));
        } else if (id == 8) {
            PrefWeb.saveHistory = check;
            PrefSet.putBoolean(14, this, "mSaveHistory", check);
        } else if (id == 9) {
            PrefZtwo.useAutoComplete = check;
            PrefSet.putBoolean(16, this, "mUseAutoComplete", check);
        } else if (id == 10) {
            PrefMain.backTwiceExit = check;
            PrefSet.putBoolean(5, this, "mBackTwiceExit", check);
        } else if (id == 11) {
            showDialog(new DialogSetCookie(this, null));
        } else if (id == 12) {
            showDialog(new DialogSetJava(this, mPath, null));
        } else if (id == 14) {
            PrefTts.clickTts = check;
            PrefSet.putBoolean(12, this, "mClickTts", check);
        } else if (id == 15) {
            PrefSecret.lockSecret = check;
            PrefSet.putBoolean(9, this, "mLockSecret", check);
        } else if (id == 16) {
            showLockTypes(holder);
        } else if (id == 17) {
            PrefAlbum.mTransFloat = check;
            PrefSet.putBoolean(0, this, "mTransFloat", check);
        }
    }

    /**
     * The lock of the private mode (PrefSecret.lockType, 0 for none), in the order of MainConst.lockTypeValues.
     */
    public void showLockTypes(SettingListAdapter.ViewHolder holder) {
        // Any open popup is closed first, and onDismiss clears the field, so at most one lock menu
        // is kept. holder must be non-null, since the popup anchors to its itemView.
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        for (int type : MainConst.lockTypeValues) {
            items.add(new MyPopupAdapter.PopMenuItem(type, MainConst.lockTypeTitleIds[type]));
        }
        mPopupMenu = new MyPopupMenu(this, mListView, holder.itemView, items, MainApp.nightMode,
                new MyPopupMenu.MyPopupListener() {
            @Override
            public boolean onMenuItemClick(View view, int which) {
                // which is taken as the lock type value itself: it is stored and also picks row
                // 16's new summary from lockTypeTitleIds.
                PrefSecret.lockType = which;
                PrefSet.putInt(SettingMain.this, 9, which, "mLockType");
                setSummary(16, MainConst.lockTypeTitleIds[which]);
                return true;
            }

            @Override
            public void onDismiss() {
                mPopupMenu = null;
            }
        });
    }

    /**
     * As the address bar's engine menu does: the engine, its place in the shown order, no own address.
     */
    public void setEngine(int index) {
        // viewIndex is the engine's place in searchEngineOrder; when no entry matches it stays 0,
        // and with duplicates the last match wins.
        int viewIndex = 0;
        for (int i = 0; i < MainConst.searchEngineOrder.length; i++) {
            if (MainConst.searchEngineOrder[i] == index) {
                viewIndex = i;
            }
        }
        PrefZtwo.engineIndex = index;
        // Clearing engineUrl makes the chosen engine's row pass the same checked test used in
        // onCreate.
        PrefZtwo.engineUrl = null;
        PrefZtwo.engineViewIndex = viewIndex;
        PrefZtwo.save(this);
        for (SettingListAdapter.SettingItem item : mListAdapter.items) {
            // Among type 23 rows, only the one whose id is ENGINE_ID + index stays checked.
            if (item.type == 23) {
                item.checked = item.id == ENGINE_ID + index;
            } else if (item.changed) {
                // a radio row's click takes the check of every row, the switches' too: they keep theirs
                item.checked = true;
                item.changed = false;
            }
        }
        // The whole list is redrawn because every engine row, and any switch reset below, may have
        // changed.
        mListAdapter.notifyDataSetChanged();
    }

    public void setSummary(int id, Object summary) {
        // The row must be in the adapter (ids 6 and 16 are used here); only that one position is
        // redrawn.
        int position = mListAdapter.getPosition(id);
        mListAdapter.getSettingItem(position).summary = summary;
        mListAdapter.notifyItemChanged(position);
    }

    public void showDialog(Dialog dialog) {
        // The dialog kept so far is dismissed before mDialog is replaced, so one dialog at a time
        // is tracked.
        dismissDialog();
        mDialog = dialog;
    }
}
