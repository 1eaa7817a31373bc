/*
 * Builds a screen with a title bar over a list of saved logins. onCreate wires the adapter, the
 * row listener (SettingPassList$7) and a MainListLoader, then calls loadList. loadList reads the
 * rows whose secret flag matches the current mode on a background thread and hands the new list to
 * the adapter on the UI thread. A row tap goes to showItem, which opens the login dialog, and the
 * close button goes to deleteItem, which asks first and reloads after deleting. Both share one
 * guard, so at most one of passDialog and deleteDialog is open, and each dismiss listener clears
 * its own field.
 */
package com.mycompany.app.setting;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * The saved passwords of the current mode (DbBookPass_table): a row per site and user with the
 * site's icon. A tap shows the login in its dialog, where it can be changed; the close button
 * deletes it after asking.
 */
public class SettingPassList extends MainActivity {
    public MyRecyclerView listView;
    public SettingPassAdapter adapter;
    public DialogPassInfo passDialog;
    public DialogConfirm deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // -16777216 is opaque black (0xFF000000) and -1 is opaque white as ARGB ints.
        layout.setBackgroundColor(MainApp.nightMode ? -16777216 : -1);
        AppCompatTextView title = new AppCompatTextView(this);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        title.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        title.setText(R.string.saved_password);
        layout.addView(title, -1, MainApp.barHeight);
        listView = new MyRecyclerView(this);
        listView.setLayoutManager(new MyManagerLinear(1));
        adapter = new SettingPassAdapter();
        adapter.listener = new SettingPassList$7(this);
        adapter.loader = new MainListLoader(this, false, new SettingPassAdapter$1(adapter));
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the space left under the title bar.
        layout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
        loadList();
    }

    /**
     * Reads the logins in the background; the list ends in its footer row.
     */
    public void loadList() {
        // The mode is read on the UI thread before the job starts and turned into "1" or "0", the
        // string the _secret selection argument is compared with.
        String secret = PrefSync.mSecretMode ? "1" : "0";
        MainApp.runBackground(this, () -> {
            ArrayList<MainItem.ChildItem> items = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The column indexes read below follow this projection: 0 _id, 1 _path, 2
                // _user_val, 3 _pass_val, 4 _extra. Rows come sorted by _path ascending.
                cursor = DbUtil.query(DbBookPass.getInstance(this).getWritableDatabase(), "DbBookPass_table",
                        new String[]{"_id", "_path", "_user_val", "_pass_val", "_extra"}, "_secret=?", new String[]{secret}, "_path ASC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        MainItem.ChildItem item = new MainItem.ChildItem();
                        item.id = cursor.getLong(0);
                        item.name = cursor.getString(1);
                        // The user value fills both url and mUserName, and name holds the path;
                        // the dialog is handed name and mUserName.
                        item.url = cursor.getString(2);
                        item.mUserName = item.url;
                        item.mPassword = cursor.getString(3);
                        item.extraKey = cursor.getString(4);
                        items.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
            // The empty item is added even when the query failed, so the adapter always gets at
            // least one row.
            items.add(new MainItem.ChildItem());
            MainApp.runOnUi(this, () -> {
                // onDestroy sets adapter to null, so a result that arrives after the screen is
                // closed is dropped.
                if (adapter != null) {
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                }
            });
        });
    }

    public void showItem(MainItem.ChildItem item) {
        // Only one dialog at a time: a tap is ignored while either the login or the delete dialog
        // is open.
        if (passDialog != null || deleteDialog != null) {
            return;
        }
        passDialog = new DialogPassInfo(this, item.id, item.name, item.mUserName, item.mPassword, item.extraKey,
                new DialogPassInfo.PassInfoListener() {
                    @Override
                    public void onSaved(String path, String user) {
                        // Reloads so the row shows the saved change.
                        loadList();
                    }

                    @Override
                    public void onSkip(String path) {
                    }

                    @Override
                    public Bitmap getIcon() {
                        return null;
                    }
                });
        // Clearing the field on dismiss is what lets the next tap open a dialog again.
        passDialog.setOnDismissListener(dialog -> passDialog = null);
    }

    public void deleteItem(MainItem.ChildItem item) {
        if (passDialog != null || deleteDialog != null) {
            return;
        }
        deleteDialog = new DialogConfirm(this, getString(R.string.delete_count, 1), false, isCheck -> {
            // Dismissing runs the listener set below, which clears deleteDialog before the delete
            // starts.
            deleteDialog.dismiss();
            MainApp.runBackground(this, () -> {
                // Deletes by the row's _id off the UI thread, then reloads the list on the UI
                // thread.
                DbUtil.delete(DbBookPass.getInstance(this).getWritableDatabase(), "DbBookPass_table", "_id=?",
                        new String[]{Long.toString(item.id)});
                MainApp.runOnUi(this, this::loadList);
            });
        });
        deleteDialog.setOnDismissListener(dialog -> deleteDialog = null);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are closed and the loader is released. Setting adapter to null makes a
        // pending loadList result skip the update.
        if (passDialog != null) {
            passDialog.dismiss();
            passDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (adapter != null && adapter.loader != null) {
            adapter.loader.release();
        }
        adapter = null;
        super.onDestroy();
    }
}
