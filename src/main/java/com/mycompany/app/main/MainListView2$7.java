/*
 * Handles a click on the list's menu button. Outside view mode 37 and search mode, it first clears
 * the pending book notification. It then builds a popup menu of items with ids 0 to 5 and opens it
 * anchored to the clicked view, with a MainListView2$45 listener for the choice. The new popup is
 * saved on the list, and also on the dialog if one exists, otherwise on the activity.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class MainListView2$7 implements View.OnClickListener {
    public final MainListView2 listView;

    public MainListView2$7(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag is cleared in memory and persisted under "mNotiBook", so the badge stays off
        // after a restart.
        if (this.listView.viewMode != 37 && !this.listView.adapter.searchMode && PrefAlbum.mNotiBook) {
            PrefAlbum.mNotiBook = false;
            PrefSet.putBoolean(0, this.listView.context, "mNotiBook", false);
            if (this.listView.notiButton != null) {
                this.listView.notiButton.setNoti(false);
            }
        }
        // If a popup is already open, the click does nothing more, so only one menu can be open at
        // a time.
        if (this.listView.popupMenu != null) {
            return;
        }
        this.listView.dismissPopupMenu();
        // Without a view there is no anchor for the popup, so nothing is shown.
        if (view == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // The sort entry (id 0) appears only in view mode 17.
        if (this.listView.viewMode == 17) {
            arrayList.add(new MyPopupAdapter.PopMenuItem(0, R.string.sort));
        }
        // The detail and single items carry a checked state read from PrefUtil for the current
        // view mode.
        arrayList.add(new MyPopupAdapter.PopMenuItem(1, R.string.show_detail, 0, PrefUtil.isDetailEnabled(this.listView.viewMode)));
        arrayList.add(new MyPopupAdapter.PopMenuItem(2, R.string.show_single, 0, PrefUtil.isSingleEnabled(this.listView.viewMode)));
        // Import and export use the same condition as the notification clear; item 5 also needs
        // PrefSync.canImport.
        if (this.listView.viewMode != 37 && !this.listView.adapter.searchMode) {
            arrayList.add(new MyPopupAdapter.PopMenuItem(3, R.string.import_html));
            arrayList.add(new MyPopupAdapter.PopMenuItem(4, R.string.export_html));
            if (PrefSync.canImport) {
                arrayList.add(new MyPopupAdapter.PopMenuItem(5, R.string.import_normal));
            }
        }
        MainListView2 mainListView2 = this.listView;
        MyPopupMenu myPopupMenu = new MyPopupMenu(mainListView2.activity, mainListView2.rootLayout, view, arrayList, MainApp.nightMode, new MainListView2$45(mainListView2));
        // Saving the popup here makes the guard above block a second menu.
        this.listView.popupMenu = myPopupMenu;
        MyDialogNormal myDialogNormal = this.listView.dialog;
        if (myDialogNormal != null) {
            myDialogNormal.mPopupWrap = myPopupMenu;
        } else {
            MainActivity mainActivity = this.listView.activity;
            if (mainActivity != null) {
                mainActivity.popupMenu = myPopupMenu;
            }
        }
    }
}
