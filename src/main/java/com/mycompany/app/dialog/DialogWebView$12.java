/*
 * Click handler for the menu button. It clears a one-time menu notification and opens a popup menu
 * whose items depend on the dialog type. The popup is built only when an activity exists, no popup
 * is stored yet and a view was given to anchor it. The new popup is kept in both mPopupMenu and
 * mCurPopup, and item choices go to DialogWebView$37.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;
import java.util.List;

class DialogWebView$12 implements View.OnClickListener {
    public final DialogWebView dialog;

    public DialogWebView$12(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The notification is turned off only when there is no top bar. It is saved under
        // "mNotiMenu" so it stays off, and the marker on the menu button, if that button exists,
        // is cleared.
        if (PrefZtwo.mNotiMenu && !this.dialog.mTopBar) {
            PrefZtwo.mNotiMenu = false;
            PrefSet.putBoolean(16, this.dialog.mContext, "mNotiMenu", false);
            if (this.dialog.mMenuView != null) {
                this.dialog.mMenuView.setNoti(false);
            }
        }
        if (this.dialog.mActivity != null) {
            if (this.dialog.mPopupMenu == null) {
                if (this.dialog.mPopupMenu != null) {
                    this.dialog.mCurPopup = null;
                    this.dialog.mPopupMenu.dismiss();
                    this.dialog.mPopupMenu = null;
                }
                if (view != null) {
                    List<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
                    // Type 1 gets three items with ids 0 to 2. Other types get ids 100, 2, 5, 6,
                    // 7, 8 and 101: the translate item carries the current mTransAuto value, and
                    // item 6 is relabelled in secret mode.
                    if (this.dialog.mType == 1) {
                        menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.only_image));
                        menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.image_list));
                        menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.pop_allow));
                    } else {
                        menuList.add(new MyPopupAdapter.PopMenuItem(100, R.string.trans_auto, 0, PrefRead.mTransAuto));
                        menuList.add(new MyPopupAdapter.PopMenuItem(2, MainConst.linkMenuTitleIds[2]));
                        menuList.add(new MyPopupAdapter.PopMenuItem(5, MainConst.linkMenuTitleIds[5]));
                        if (PrefSync.mSecretMode) {
                            menuList.add(new MyPopupAdapter.PopMenuItem(6, R.string.normal_tab));
                        } else {
                            menuList.add(new MyPopupAdapter.PopMenuItem(6, MainConst.linkMenuTitleIds[6]));
                        }
                        menuList.add(new MyPopupAdapter.PopMenuItem(7, MainConst.linkMenuTitleIds[7]));
                        menuList.add(new MyPopupAdapter.PopMenuItem(8, MainConst.linkMenuTitleIds[8]));
                        menuList.add(new MyPopupAdapter.PopMenuItem(101, R.string.block_area));
                    }
                    this.dialog.mCurPopup = this.dialog.mPopupMenu = new MyPopupMenu(this.dialog.mActivity, this.dialog.mMainLayout, view, menuList, MainApp.nightMode, new DialogWebView$37(this.dialog));
                }
            }
        }
    }
}
