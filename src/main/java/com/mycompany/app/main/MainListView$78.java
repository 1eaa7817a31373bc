/*
 * Handles clicks in the list screen's main popup menu by turning each menu id into an action on
 * the owning MainListView. Some ids open a dialog for help, filter search, history or sort. Before
 * the help, filter search and sort dialogs open, any dialog of the same kind still held by the
 * view is dismissed, so each field refers to at most one dialog. Other ids forward to listListener
 * callbacks, and the rest flip a checkable menu item, save the new value as a preference and
 * redraw the list. Every id, known or not, ends in a true return, so the menu always treats the
 * click as handled.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.View;

import com.mycompany.app.dialog.DialogSeekFilter;
import com.mycompany.app.dialog.DialogSetHistory;
import com.mycompany.app.dialog.DialogSetSort;
import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.view.MyPopupMenu;

class MainListView$78 implements MyPopupMenu.MyPopupListener {
    /**
     * The view whose fields and helpers every menu action reads and changes; it is set once in the
     * constructor.
     */
    public final MainListView this$0;

    public MainListView$78(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void onDismiss() {
        // Runs whenever the menu closes, including after an item click, so the view handles the
        // popup cleanup in one place.
        this.this$0.dismissPopup();
    }

    @Override
    public final boolean onMenuItemClick(View view, int id) {
        boolean isCheck;
        boolean z;
        switch (id) {
            case 12:
                // Dialogs open only when an activity is attached and the view is not busy;
                // otherwise the click is consumed and nothing happens.
                if (this.this$0.activity != null && !this.this$0.isBusy()) {
                    // The earlier help dialog is closed and released before the new one is built,
                    // so it does not stay on screen behind the new one.
                    if (this.this$0.webDialog != null) {
                        this.this$0.webDialog.dismiss();
                        this.this$0.webDialog = null;
                    }
                    // Shows the help page in an in-app web dialog whose callbacks and dismiss
                    // listener report back to the view.
                    this.this$0.webDialog = new DialogWebView(this.this$0.activity,
                            "https://help.adblockplus.org/hc/en-us/articles/360062733293-How-to-write-filters#basic",
                            "https://help.adblockplus.org/hc/en-us/articles/360062733293-How-to-write-filters#basic",
                            false, 2, new MainListView$104(this.this$0));
                    this.this$0.webDialog.setOnDismissListener(new MainListView$105(this.this$0));
                }
                return true;
            case 11:
                if (this.this$0.activity != null && !this.this$0.isBusy()) {
                    if (this.this$0.filterDialog != null) {
                        this.this$0.filterDialog.dismiss();
                        this.this$0.filterDialog = null;
                    }
                    // List type 27 opens the filter search dialog with true; every other list type
                    // passes false.
                    z = this.this$0.listType == 27;
                    this.this$0.filterDialog = new DialogSeekFilter(this.this$0.activity, z);
                    this.this$0.filterDialog.setOnDismissListener(new MainListView$99(this.this$0));
                }
                return true;
            case 10:
                // With no listListener set, the break still reaches the final return true, so the
                // click is consumed without effect.
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onFinish();
                    return true;
                }
                break;
            case 9:
                if (this.this$0.listListener != null) {
                    // Id 9 toggles off and id 8 toggles on, through the same listener call.
                    this.this$0.listListener.onToggle(false);
                    return true;
                }
                break;
            case 8:
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onToggle(true);
                    return true;
                }
                break;
            case 7:
                if (this.this$0.activity != null && !this.this$0.isBusy()) {
                    // The popup is closed before the history dialog is created, and historyReady
                    // is set false once the dialog exists.
                    this.this$0.dismissPopup();
                    this.this$0.historyDialog = new DialogSetHistory(this.this$0.activity, new MainListView$118(this.this$0));
                    this.this$0.historyDialog.setOnDismissListener(new MainListView$119(this.this$0));
                    this.this$0.historyReady = false;
                }
                return true;
            case 6:
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onReset();
                    return true;
                }
                break;
            case 5:
                // Checkable items need the live menu to read their current state; with no menu the
                // click does nothing.
                if (this.this$0.popupMenu == null) {
                    return true;
                }
                // XOR with true inverts the current check state: a checked item gives false and an
                // unchecked one gives true.
                isCheck = this.this$0.popupMenu.isChecked(id) ^ true;
                // The continue setting is written only for list types 1, 2 and 3, and other types
                // leave it unchanged. Both the static field and the saved preference are updated,
                // so the running value and the stored one match.
                if (this.this$0.listType == 1) {
                    PrefList.mAlbumContinue = isCheck;
                    PrefSet.putBoolean(4, this.this$0.context, "mAlbumContinue", isCheck);
                } else if (this.this$0.listType == 2) {
                    PrefList.mAlbumContinue = isCheck;
                    PrefSet.putBoolean(4, this.this$0.context, "mAlbumContinue", isCheck);
                } else if (this.this$0.listType == 3) {
                    PrefList.mAlbumContinue = isCheck;
                    PrefSet.putBoolean(4, this.this$0.context, "mAlbumContinue", isCheck);
                }
                return true;
            case 4:
                if (this.this$0.popupMenu == null) {
                    return true;
                }
                isCheck = this.this$0.popupMenu.isChecked(id) ^ true;
                // Single view is stored per list type. The redraw and menu refresh run only when an
                // adapter exists.
                PrefUtil.setSingleEnabled(this.this$0.context, this.this$0.listType, isCheck);
                if (this.this$0.listAdapter == null) {
                    return true;
                }
                this.this$0.listAdapter.notifyDataSetChanged();
                this.this$0.refreshMenu(false);
                return true;
            case 3:
                if (this.this$0.popupMenu == null) {
                    return true;
                }
                isCheck = this.this$0.popupMenu.isChecked(id) ^ true;
                // Detail view is stored per list type, like single view, and needs the same redraw
                // and menu refresh.
                PrefUtil.setDetailEnabled(this.this$0.context, this.this$0.listType, isCheck);
                if (this.this$0.listAdapter == null) {
                    return true;
                }
                this.this$0.listAdapter.notifyDataSetChanged();
                this.this$0.refreshMenu(false);
                return true;
            case 2:
                if (this.this$0.popupMenu == null) {
                    return true;
                }
                isCheck = this.this$0.popupMenu.isChecked(id) ^ true;
                Context context = this.this$0.context;
                if (this.this$0.listType == 1) {
                    PrefList.mAlbumRecent = isCheck;
                    PrefSet.putBoolean(4, context, "mAlbumRecent", isCheck);
                } else if (this.this$0.listType == 2) {
                    PrefList.mAlbumRecent = isCheck;
                    PrefSet.putBoolean(4, context, "mAlbumRecent", isCheck);
                } else if (this.this$0.listType == 3) {
                    PrefList.mAlbumRecent = isCheck;
                    PrefSet.putBoolean(4, context, "mAlbumRecent", isCheck);
                }
                // Turning recent on refreshes the menu and reopens the view's pending item.
                // Turning it off only redraws the list, and only when an adapter exists.
                if (isCheck) {
                    this.this$0.refreshMenu(false);
                    this.this$0.openPendingItem(this.this$0.pendingOpen, true);
                    return true;
                }
                if (this.this$0.listAdapter == null) {
                    return true;
                }
                this.this$0.listAdapter.notifyDataSetChanged();
                this.this$0.refreshMenu(false);
                return true;
            case 1:
                if (this.this$0.activity != null && !this.this$0.isBusy()) {
                    if (this.this$0.sortDialog != null) {
                        this.this$0.sortDialog.dismiss();
                        this.this$0.sortDialog = null;
                    }
                    // The apply listener passed here reloads the view's filter when the sort
                    // settings are applied.
                    this.this$0.sortDialog = new DialogSetSort(this.this$0.activity, this.this$0.listType, new MainListView$87(this.this$0));
                    this.this$0.sortDialog.setOnDismissListener(new MainListView$88(this.this$0));
                }
                return true;
            case 0:
                if (this.this$0.listListener != null) {
                    // Id 0 asks the listener to update; with no listener, the break leads to the
                    // same true result.
                    this.this$0.listListener.onUpdate();
                    return true;
                }
                break;
        }
        // The break cases and unknown ids end here, so the menu always sees the click as handled.
        return true;
    }
}
