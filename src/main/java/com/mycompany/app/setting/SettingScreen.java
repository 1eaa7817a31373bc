package com.mycompany.app.setting;

import android.app.Dialog;
import android.content.Intent;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;

/**
 * A settings screen of rows (SettingListAdapter.setScreenView) that may show one dialog and one pop-up menu at a time.
 */
public class SettingScreen extends MainActivity {
    public MyRecyclerView mListView;
    public SettingListAdapter mListAdapter;
    public Dialog mDialog;
    public MyPopupMenu mPopupMenu;

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // the file a list's add menu picked
        if (mDialog instanceof DialogListBook) {
            ((DialogListBook) mDialog).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        if (mListAdapter != null) {
            mListAdapter.releaseAdapter();
            mListAdapter = null;
        }
        super.onDestroy();
    }
}
