package com.mycompany.app.setting;

import android.app.Dialog;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.view.MyRecyclerView;

/**
 * A settings screen of rows (SettingListAdapter.setScreenView) that may show one dialog at a time.
 */
public class SettingScreen extends MainActivity {
    public MyRecyclerView mListView;
    public SettingListAdapter mListAdapter;
    public Dialog mDialog;

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        super.onDestroy();
    }
}
