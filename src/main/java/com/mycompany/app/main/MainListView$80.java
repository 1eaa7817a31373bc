/*
 * Handles the popup menu of a single child item, which is captured when the menu is built. Each id
 * maps to an action on that item: showing details, removing, selecting, opening its file path in
 * another screen, copying its address, creating a shortcut, editing, or starting a download. Many
 * of these actions are chosen by listType. Most go through the view's static helpers or its
 * listListener, and a few open dialogs that the view tracks in fields. Ids 0 to 15 return true
 * even when the action was skipped, and any other id returns false.
 */
package com.mycompany.app.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;
import java.util.List;

class MainListView$80 implements MyPopupMenu.MyPopupListener {
    public final MainListView this$0;
    public final MainItem.ChildItem val$childItem;

    public MainListView$80(MainListView mainListView, MainItem.ChildItem childItem) {
        this.this$0 = mainListView;
        this.val$childItem = childItem;
    }

    @Override
    public final void onDismiss() {
        this.this$0.dismissPopup();
    }

    @Override
    public final boolean onMenuItemClick(View view, int id) {
        switch (id) {
            case 0:
                // Type 27 shows the item in the detail dialog; every other type calls
                // showItemDetail with the item's path, title and id.
                if (this.this$0.listType == 27) {
                    this.this$0.openDetailDialog(null, this.val$childItem, null);
                    break;
                }
                MainListView.showItemDetail(this.this$0, null, this.val$childItem.path, this.val$childItem.title, this.val$childItem.id);
                break;
            case 1:
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onItemRemoved(this.val$childItem);
                    break;
                }
                break;
            case 2:
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onItemSelected(this.val$childItem);
                    return true;
                }
                break;
            case 3:
                if (this.this$0.activity != null) {
                    // Builds the intent for the path screen and passes the item's file path as
                    // EXTRA_PATH before starting it.
                    Intent intent = MainUtil.getPathIntent(this.this$0.context);
                    intent.putExtra("EXTRA_PATH", this.val$childItem.filePath);
                    intent.addFlags(67108864);
                    this.this$0.activity.startActivity(intent);
                    break;
                }
                break;
            case 4:
                if (this.this$0.listListener != null) {
                    // Menu ids 4, 5 and 6 map to listener action codes 3, 4 and 5.
                    this.this$0.listListener.onItemAction(3, this.val$childItem);
                    return true;
                }
                break;
            case 5:
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onItemAction(4, this.val$childItem);
                    return true;
                }
                break;
            case 6:
                if (this.this$0.listListener != null) {
                    this.this$0.listListener.onItemAction(5, this.val$childItem);
                    return true;
                }
                break;
            case 7:
                // Type 32 copies the download's formatted URL. Other types copy the plain path.
                if (this.this$0.listType == 32) {
                    String url = MainUtil.formatUrl(this.val$childItem.url);
                    MainActivity mainActivity = this.this$0.activity;
                    MainUtil.copyText(R.string.copied_clipboard, mainActivity, "Copied URL", url);
                } else {
                    MainActivity mainActivity2 = this.this$0.activity;
                    MainUtil.copyText(R.string.copied_clipboard, mainActivity2, "Copied URL", this.val$childItem.path);
                }
                return true;
            case 8:
                // The list dialogs take lists, so the single item is wrapped in a one-element
                // list.
                List<MainItem.ChildItem> list = new ArrayList();
                list.add(this.val$childItem);
                // In select mode the list dialog opens in its select form; otherwise the item goes
                // to showSelectList.
                if (this.this$0.selectMode) {
                    MainListView.showListDialog(this.this$0, list, null, true);
                } else {
                    MainListView.showSelectList(this.this$0, list);
                }
                return true;
            case 9:
                List<MainItem.ChildItem> list2 = new ArrayList();
                list2.add(this.val$childItem);
                MainListView.showListDialog(this.this$0, list2, null, false);
                return true;
            case 10:
                MainListView.showInfoDialog(this.this$0, this.val$childItem);
                return true;
            case 11:
                // These list types edit through the view's instance showEditDialog, while types 24
                // and 36 use the static helper. Types not listed reach the break, and nothing is
                // edited.
                if (this.this$0.listType == 19 || this.this$0.listType == 20 || this.this$0.listType == 21 || this.this$0.listType == 22 || this.this$0.listType == 23 || this.this$0.listType == 28 || this.this$0.listType == 29 || this.this$0.listType == 30) {
                    this.this$0.showEditDialog(this.val$childItem);
                    return true;
                } else if (this.this$0.listType == 25) {
                    // The user filter entry is recognized by its fixed path and opens the user
                    // filter screen instead of the regular edit dialog.
                    if ("sb_user_filter_path".equals(this.val$childItem.path)) {
                        this.this$0.showUserFilter();
                        return true;
                    }
                    this.this$0.showEditDialog(this.val$childItem);
                    return true;
                } else if (this.this$0.listType == 35) {
                    this.this$0.showEditDialog(this.val$childItem);
                    return true;
                } else if (this.this$0.listType == 24 || this.this$0.listType == 36) {
                    MainListView.showEditDialog(this.this$0, this.val$childItem);
                    return true;
                }
                break;
            case 12:
                if (this.this$0.listType == 25) {
                    // For the user filter entry, the shortcut needs the joined user paths, which
                    // are read on a background thread. Loading is shown and the title is stored
                    // here; the background task then posts a step that creates the shortcut.
                    if ("sb_user_filter_path".equals(this.val$childItem.path)) {
                        String title = this.val$childItem.title;
                        this.this$0.setLoading(true);
                        this.this$0.userFilterTitle = title;
                        MainApp.runBackground(this.this$0.context, new MainListView$82(this.this$0));
                    } else if (URLUtil.isNetworkUrl(this.val$childItem.path)) {
                        if (MainUtil.createWebShortcut(this.this$0.activity, this.val$childItem.path, this.val$childItem.title)) {
                            this.this$0.refreshAfterAction();
                            break;
                        }
                    } else if (MainUtil.createShortcut(this.this$0.listType, this.this$0.activity, this.val$childItem.path, this.val$childItem.title, null)) {
                        this.this$0.refreshAfterAction();
                        break;
                    }
                } else if (this.this$0.listType == 27) {
                    if (MainUtil.createWebShortcut(this.this$0.activity, this.val$childItem.path, this.val$childItem.title)) {
                        this.this$0.refreshAfterAction();
                        break;
                    }
                } else if (this.this$0.listType == 18 || this.this$0.listType == 35 || this.this$0.listType == 36) {
                    if (MainUtil.createWebShortcut(this.this$0.activity, this.val$childItem.path, this.val$childItem.title)) {
                        this.this$0.refreshAfterAction();
                        break;
                    }
                } else {
                    // Remaining list types create a shortcut with an icon chosen from the item's
                    // title.
                    MainActivity mainActivity3 = this.this$0.activity;
                    if (MainUtil.createShortcut(this.this$0.listType, mainActivity3, this.val$childItem.path, this.val$childItem.title, MainUtil.getShortcutIcon(this.val$childItem.title))) {
                        this.this$0.refreshAfterAction();
                        break;
                    }
                }
                break;
            case 13:
                // Reporting the change needs a listener, an adapter and a non-empty path; if any
                // is missing, the click is consumed without effect.
                if (!(this.this$0.listListener == null || this.this$0.listAdapter == null)) {
                    if (!TextUtils.isEmpty(this.val$childItem.path)) {
                        List<MainItem.ChildItem> list3 = new ArrayList();
                        list3.add(this.val$childItem);
                        this.this$0.listListener.onListChanged(list3);
                        return true;
                    }
                    break;
                }
                break;
            case 14:
                String url2 = this.val$childItem.path;
                // An empty path and the bundled shortcut page each show a toast instead of a
                // download.
                if (TextUtils.isEmpty(url2)) {
                    MainUtil.showToast(this.this$0.activity, R.string.empty);
                    return true;
                } else if ("file:///android_asset/shortcut.html".equals(url2)) {
                    MainUtil.showToast(this.this$0.activity, R.string.not_supported_page);
                    return true;
                } else if (!MainUtil.checkDownUrl(this.this$0.activity, url2) && this.this$0.activity != null && !this.this$0.isBusy()) {
                    // Any earlier download dialog is closed and released first, so only one is
                    // tracked.
                    if (this.this$0.downDialog != null) {
                        this.this$0.downDialog.dismiss();
                        this.this$0.downDialog = null;
                    }
                    // The address is kept in pendingUrl before the dialog is built, and the
                    // activity's private mode is passed on to the dialog.
                    this.this$0.pendingUrl = url2;
                    this.this$0.downDialog = new DialogSetDown(this.this$0.activity, url2, null, this.this$0.activity.isPrivateMode(), false, false, 0, new MainListView$115(this.this$0));
                    this.this$0.downDialog.setOnDismissListener(new MainListView$116(this.this$0));
                    break;
                }
                break;
            case 15:
                MainListView.showMoreDialog(this.this$0, this.val$childItem);
                return true;
            default:
                return false;
        }
        return true;
    }
}
