/*
 * Handles the popup menu opened for one list item, dispatching by position to move it, forward an
 * action to the listener, copy, delete, relocate, edit, share, download or show info. Each dialog
 * branch first requires an activity and no dialog already shown. It then dismisses any earlier
 * dialog of the same kind, stores the new one on MainListView2 and attaches a dismiss listener
 * that clears that field. Positions outside 0 to 12 return false; every other path, including
 * failed preconditions, returns true.
 */
package com.mycompany.app.main;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class MainListView2$46 implements MyPopupMenu.MyPopupListener {
    public final MainListView2 this$0;
    public final MainItem.ChildItem val$item;

    public MainListView2$46(MainListView2 listView, MainItem.ChildItem item) {
        this.this$0 = listView;
        this.val$item = item;
    }

    @Override
    public void onDismiss() {
        this.this$0.dismissPopupMenu();
    }

    @Override
    public boolean onMenuItemClick(View view, int position) {
        switch(position) {
        case 0:
            if (this.this$0.adapter == null) {
                break;
            }

            // Positions 0 and 1 show loading and move the item through MainListView2$47: true
            // targets index headCount, false the last index before the footer rows, and
            // MainListView2$47$1 hides the loading again.
            this.this$0.showLoading(200L, true);
            MainApp.runBackground(this.this$0.context, new MainListView2$47(this.this$0, true, this.val$item.position));
            return true;
        case 1:
            if (this.this$0.adapter == null) {
                break;
            }

            this.this$0.showLoading(200L, true);
            MainApp.runBackground(this.this$0.context, new MainListView2$47(this.this$0, false, this.val$item.position));
            return true;
        case 2:
            if (this.this$0.listener != null) {
                // Positions 2 to 4 hand the item to the listener as actions 3, 4 and 5; without a
                // listener nothing happens.
                this.this$0.listener.onItemAction(3, this.val$item);
                return true;
            }
            break;
        case 3:
            if (this.this$0.listener != null) {
                this.this$0.listener.onItemAction(4, this.val$item);
                return true;
            }
            break;
        case 4:
            if (this.this$0.listener != null) {
                this.this$0.listener.onItemAction(5, this.val$item);
                return true;
            }
            break;
        case 5:
            MainUtil.copyText(R.string.copied_clipboard, this.this$0.activity, "Copied URL", this.val$item.url);
            return true;
        case 6:
            ArrayList deleteList = new ArrayList();
            deleteList.add(this.val$item);
            // Deletion works on a one-element list: view mode 37 deletes through deleteMemoList,
            // and any other mode goes through runListAction with action 2.
            if (this.this$0.viewMode == 37) {
                MainListView2.deleteMemoList(this.this$0, deleteList);
            } else {
                MainListView2.runListAction(this.this$0, deleteList, (String)null, 2);
            }

            return true;
        case 7:
            ArrayList moveList = new ArrayList();
            moveList.add(this.val$item);
            MainListView2.showMoveList(this.this$0, moveList);
            return true;
        case 8:
            ArrayList actionList = new ArrayList();
            actionList.add(this.val$item);
            MainListView2.runListAction(this.this$0, actionList, (String)null, 4);
            return true;
        case 9:
            // Edit opens DialogWebBookEdit for modes other than 37 and DialogEditMemo for mode 37;
            // editPath is cleared first so that MainListView2$50 sets it afresh on save.
            if (this.this$0.viewMode != 37) {
                if (this.this$0.activity == null || this.this$0.isDialogShown()) {
                    break;
                }

                if (this.this$0.dialogBookEdit != null) {
                    this.this$0.dialogBookEdit.dismiss();
                    this.this$0.dialogBookEdit = null;
                }

                this.this$0.editPath = null;
                MainListView2$50 editListener = new MainListView2$50(this.this$0);
                this.this$0.dialogBookEdit = new DialogWebBookEdit(this.this$0.activity, this.val$item, this.val$item.url, this.val$item.title, editListener);
                this.this$0.dialogBookEdit.setOnDismissListener(new MainListView2$51(this.this$0));
                return true;
            }

            if (this.this$0.activity == null || this.this$0.isDialogShown()) {
                break;
            }

            if (this.this$0.dialogEditMemo != null) {
                this.this$0.dialogEditMemo.dismiss();
                this.this$0.dialogEditMemo = null;
            }

            long itemId = this.val$item.id;
            String title = this.val$item.text;
            MainListView2$58 memoListener = new MainListView2$58(this.this$0);
            // The memo dialog is seeded with the item's id and its text as the title, and
            // MainListView2$58 reloads the list for that id after editing.
            this.this$0.dialogEditMemo = new DialogEditMemo(this.this$0.activity, this.this$0.viewMode, itemId, (String)null, title, memoListener);
            this.this$0.dialogEditMemo.setOnDismissListener(new MainListView2$59(this.this$0));
            return true;
        case 10:
            if (MainUtil.shareUrl(this.this$0.activity, this.val$item.url, this.val$item.title)) {
                // The action is finished only when shareUrl reports success; a failed share still
                // returns true and leaves the view unchanged.
                this.this$0.finishAction();
                return true;
            }
            break;
        case 11:
            String url = this.val$item.url;
            MainActivity activity = this.this$0.activity;
            // Download rejects an empty URL and the bundled shortcut page with a toast, and stops
            // silently when checkDownUrl returns true or no dialog may open.
            if (TextUtils.isEmpty(url)) {
                MainUtil.showToast(activity, R.string.empty);
                return true;
            }

            if ("file:///android_asset/shortcut.html".equals(url)) {
                MainUtil.showToast(activity, R.string.not_supported_page);
                return true;
            }

            if (MainUtil.checkDownUrl(activity, url) || activity == null || this.this$0.isDialogShown()) {
                break;
            }

            if (this.this$0.dialogSetDown != null) {
                this.this$0.dialogSetDown.dismiss();
                this.this$0.dialogSetDown = null;
            }

            // downUrl is kept on the list view because DialogSetDown reports back only the MIME
            // type, folder and file name; MainListView2$60 reads and clears it, and
            // MainListView2$61 clears it on dismiss.
            this.this$0.downUrl = url;
            boolean privateMode = activity.isPrivateMode();
            Object lock = DialogSetDown.sLock;
            MainListView2$60 downListener = new MainListView2$60(this.this$0);
            this.this$0.dialogSetDown = new DialogSetDown(this.this$0.activity, url, null, privateMode, false, false, 0, downListener);
            this.this$0.dialogSetDown.setOnDismissListener(new MainListView2$61(this.this$0));
            return true;
        case 12:
            if (this.this$0.activity == null || this.this$0.isDialogShown()) {
                break;
            }

            if (this.this$0.dialogInfo != null) {
                this.this$0.dialogInfo.dismiss();
                this.this$0.dialogInfo = null;
            }

            // Info opens DialogInfo for the item in the current viewMode, replacing any earlier
            // info dialog.
            this.this$0.dialogInfo = new DialogInfo(this.this$0.activity, this.this$0.viewMode, this.val$item);
            this.this$0.dialogInfo.setOnDismissListener(new MainListView2$62(this.this$0));
            return true;
        default:
            return false;
        }

        return true;
    }
}
