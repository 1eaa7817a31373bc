/*
 * Builds a list of five setting rows with ids 0 to 4: three switches, a row for the expiry days,
 * and a row opening the keep list. One handler receives every change and branches on the row id.
 * For a switch it writes the static preference field and stores it through PrefSet with its key.
 * For the two other rows it replaces any open dialog with a new one.
 */
package com.mycompany.app.setting;

import android.app.Dialog;
import android.os.Bundle;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;

import java.util.ArrayList;

/**
 * How pages load and are kept: SSL errors, local responses, the history of a page's loads and how
 * many days an unused tab keeps its view (0, the start, keeps it), and the list of sites whose tabs stay in memory.
 */
public class SettingAdvanced extends SettingScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        list.add(new SettingListAdapter.SettingItem(0, R.string.block_ssl, 0, 0, PrefPdf.blockSslError, true));
        list.add(new SettingListAdapter.SettingItem(1, R.string.local_response, 0, 0, PrefZone.useLocalResponse, true));
        list.add(new SettingListAdapter.SettingItem(2, R.string.update_history, 0, 0, PrefWeb.updateHistory, true));
        // The summary comes from getDays, which must be read again whenever the days change.
        list.add(new SettingListAdapter.SettingItem(3, R.string.mem_keep, getDays(), 0));
        list.add(new SettingListAdapter.SettingItem(4, R.string.mem_keep_list, null, 0));
        mListAdapter = new SettingListAdapter(list, false, new MyManagerLinear(1), this::onSettingChanged);
        mListView = SettingListAdapter.setScreenView(this, R.string.advanced, mListAdapter);
    }

    public Object getDays() {
        // 0 shows the not_used string; any other value shows the number followed by the day word,
        // for example 3 gives "3 " plus time_day.
        return PrefZtwo.tabExpireDays == 0 ? (Object) R.string.not_used
                : PrefZtwo.tabExpireDays + " " + getString(R.string.time_day);
    }

    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean check, int value) {
        if (id == 0) {
            PrefPdf.blockSslError = check;
            PrefSet.putBoolean(7, this, "mBlockSslError", check);
        } else if (id == 1) {
            PrefZone.useLocalResponse = check;
            PrefSet.putBoolean(15, this, "mUseLocalResponse", check);
        } else if (id == 2) {
            PrefWeb.updateHistory = check;
            PrefSet.putBoolean(14, this, "mUpdateHistory", check);
        } else if (id == 3) {
            // Any open dialog is closed first, so mDialog holds at most one.
            dismissDialog();
            // The seek dialog opens at the current value. On a result the field is saved, and the
            // row is found by its id through getPosition rather than by a fixed index before its
            // summary is refreshed.
            mDialog = new DialogSeekSimple(this, 12, PrefZtwo.tabExpireDays, days -> {
                PrefZtwo.tabExpireDays = days;
                PrefSet.putInt(this, 16, days, "mTabExpireDays");
                int position = mListAdapter.getPosition(3);
                mListAdapter.getSettingItem(position).summary = getDays();
                mListAdapter.notifyItemChanged(position);
            });
        } else if (id == 4) {
            dismissDialog();
            // The list dialog gets the path from the activity's EXTRA_PATH intent extra, which is
            // null when the extra was not passed.
            mDialog = DialogListBook.showList(this, 29, R.string.mem_keep_list, getIntent().getStringExtra("EXTRA_PATH"));
        }
    }
}
