/*
 * Lists the retry count, two switches and four radio rows for the media notice, storing each
 * change in PrefZone and through PrefSet. The retry row opens a seek dialog and shows the chosen
 * count as its summary. The radio rows carry ids 3 to 6, so the stored notice type is the row id
 * minus 3.
 */
package com.mycompany.app.setting;

import android.app.Dialog;
import android.os.Bundle;

import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

/**
 * The download settings: how often a failed file is tried again, whether a saved image opens, and
 * whether files a page makes itself (blob addresses) are saved, and the notice of media found on a page
 * (PrefZone.downNotiType: none, at the top, at the bottom, floating).
 */
public class SettingDown extends SettingScreen {
    /**
     * Indexed by PrefZone.downNotiType, so the order here is the order of the stored values 0 to
     * 3.
     */
    public static final int[] NOTI_TITLES = {R.string.not_used, R.string.at_top, R.string.at_bottom,
            R.string.float_button};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.retry_count, Integer.toString(PrefZone.downRetry), 0));
        list.add(new SettingListAdapter.SettingItem(1, R.string.open_after_save, 0, 0, PrefZone.isOpenAfterSave, true));
        list.add(new SettingListAdapter.SettingItem(2, R.string.blob_save, 0, 0, PrefZone.useBlobSave, true));
        for (int i = 0; i < NOTI_TITLES.length; i++) {
            // Type 23 makes a radio row; only the row whose index equals the stored type starts
            // checked.
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(3 + i, NOTI_TITLES[i], null, 23);
            item.value = 3 + i;
            item.checked = PrefZone.downNotiType == i;
            list.add(item);
        }
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.down_setting, mListAdapter);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id == 0) {
            dismissDialog();
            // The chosen count is stored, written into the summary of row id 0 (found by id), and
            // that row is rebound.
            mDialog = new DialogSeekSimple(this, 4, PrefZone.downRetry, retry -> {
                PrefZone.downRetry = retry;
                PrefSet.putInt(this, 15, retry, "mDownRetry");
                int position = mListAdapter.getPosition(0);
                mListAdapter.getSettingItem(position).summary = Integer.toString(retry);
                mListAdapter.notifyItemChanged(position);
            });
        } else if (id == 1) {
            PrefZone.isOpenAfterSave = check;
            PrefSet.putBoolean(15, this, "mIsOpenAfterSave", check);
        } else if (id == 2) {
            PrefZone.useBlobSave = check;
            PrefSet.putBoolean(15, this, "mUseBlobSave", check);
        } else if (id >= 3 && id < 3 + NOTI_TITLES.length) {
            // For example, the row with id 5 stores 2, the third title.
            PrefZone.downNotiType = id - 3;
            PrefSet.putInt(this, 15, PrefZone.downNotiType, "mDownNotiType");
        }
    }
}
