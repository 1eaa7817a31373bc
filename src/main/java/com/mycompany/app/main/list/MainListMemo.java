/*
 * Hosts a MainListView2 in mode 37 and routes its callbacks: refresh, clear and list close all
 * finish the activity, while the view click and an item click both call showMemo. showMemo keeps
 * at most one DialogEditMemo open, tracked in memoDialog. On save it reloads the list through
 * listTask with the saved id. Back closes the search bar first, then edit mode. Configuration
 * changes and destruction are passed on to the list view.
 */
package com.mycompany.app.main.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView2;

import java.util.ArrayList;

/**
 * The memo screen: the memos in a MainListView2 (view mode 37). The add button writes a new
 * memo, a tap opens one in its edit dialog; back or close ends the screen.
 */
public class MainListMemo extends MainActivity {
    public MainListView2 listView;
    /**
     * Non-null while an edit dialog is open and reset by its dismiss listener; showMemo uses it to
     * refuse a second dialog.
     */
    public DialogEditMemo memoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new MainListView2(this, null, 37, null, new MainListListener() {
            @Override
            public void onRefresh() {
                finish();
            }

            @Override
            public void onClear() {
                finish();
            }

            @Override
            public void onListClose() {
                finish();
            }

            @Override
            public void onViewClick(View view) {
                showMemo(null);
            }

            @Override
            public void onItemClick(int index, MainItem.ChildItem item, boolean open) {
                showMemo(item);
            }
        });
        setContentView(listView.rootLayout);
        listView.startList();
    }

    /**
     * The memo's edit dialog (a new memo for null); a saved memo shows selected in the list.
     */
    public void showMemo(MainItem.ChildItem item) {
        // Opens nothing when the list is gone, when the list already shows a dialog, or when a
        // memo dialog is already open.
        if (listView == null || listView.isDialogShown() || memoDialog != null) {
            return;
        }
        // A new memo passes id -1 and no text; an existing memo passes its own id and text.
        memoDialog = new DialogEditMemo(this, 37, item == null ? -1 : item.id, null, item == null ? null : item.text,
                (id, url, text) -> {
                    // The list may have been released before the save callback arrives, and then
                    // the reload is skipped.
                    if (listView == null || listView.listTask == null) {
                        return;
                    }
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(id);
                    // findSelected is set before loadList, so the reload that receives the
                    // one-element id list can mark the saved memo.
                    listView.findSelected = true;
                    listView.listTask.loadList(true, null, null, ids);
                });
        memoDialog.setOnDismissListener(dialog -> memoDialog = null);
    }

    @Override
    public boolean handleBackKey() {
        // Back closes search before edit mode; false hands the key to the base activity.
        if (listView != null && listView.searchLayout != null) {
            listView.closeSearch();
            return true;
        }
        if (listView != null && listView.isEditMode) {
            listView.exitEditMode();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listView != null) {
            // The list view rebuilds for the new configuration.
            listView.onConfigChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the list also makes a late save callback return early.
        if (listView != null) {
            listView.release();
            listView = null;
        }
        super.onDestroy();
    }
}
