/*
 * Listener for the floating view on a login page. A click builds a popup of saved logins from
 * mPassList with two rows per entry: the title with an account icon and a masked password with a
 * key icon. Icons are dark or black depending on night mode. The popup is stored in both
 * mPassPopup and currentMenu, $499 is passed in as its listener, and $500 is then posted to the
 * main layout. Close and menu actions go to closeFltView and showFltMenu.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.wview.WebFltView;

import java.util.ArrayList;

class WebViewActivity$497$1 implements WebFltView.FltViewListener {
    public final WebViewActivity$497 this$1;

    public WebViewActivity$497$1(WebViewActivity$497 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onFltClick(View view, int i) {
        // While a popup is already open, further clicks do nothing.
        if (this.this$1.activity.mPassPopup == null) {
            // preparePassPopup runs before mPassList is read.
            this.this$1.activity.preparePassPopup();
            // A missing or empty list shows the empty toast instead of a popup.
            if (this.this$1.activity.mPassList != null && !this.this$1.activity.mPassList.isEmpty()) {
                ArrayList arrayList = new ArrayList<>();
                int i2 = 0;
                int size = this.this$1.activity.mPassList.size();
                for (int i3 = 0; i3 < size; i3++) {
                    MainItem.ChildItem childItem = (MainItem.ChildItem) this.this$1.activity.mPassList.get(i3);
                    // Entries without a password are skipped and use up no ids.
                    if (!(childItem == null || childItem.passValue == null)) {
                        // Ids are assigned in pairs, the title row getting i2 and the password row
                        // i2 + 1. Example: the first two kept entries get ids 0, 1 and 2, 3, so
                        // even ids are titles and odd ids passwords.
                        int i4 = i2 + 1;
                        // The parameter i is reused here to hold the icon resource.
                        i = MainApp.nightMode ? R.drawable.outline_account_circle_dark_24 : R.drawable.outline_account_circle_black_24;
                        String str = childItem.title;
                        arrayList.add(new MyPopupAdapter.PopMenuItem(i2, i, str));
                        i2 = i4 + 1;
                        int i5 = MainApp.nightMode ? R.drawable.outline_vpn_key_dark_24 : R.drawable.outline_vpn_key_black_24;
                        String str2 = childItem.passValue;
                        // The password is shown masked, one asterisk per character up to 20
                        String str3;
                        if (str2 == null) {
                            str3 = "*";
                        } else {
                            // Example: "abc" yields "***", while an empty string also yields a
                            // single asterisk and 25 characters yield 20, so lengths above 20 all
                            // look the same.
                            int length = str2.length();
                            if (length < 2) {
                                str3 = "*";
                            } else if (length == 2) {
                                str3 = "**";
                            } else if (length == 3) {
                                str3 = "***";
                            } else if (length == 4) {
                                str3 = "****";
                            } else if (length == 5) {
                                str3 = "*****";
                            } else if (length == 6) {
                                str3 = "******";
                            } else if (length == 7) {
                                str3 = "*******";
                            } else if (length == 8) {
                                str3 = "********";
                            } else if (length == 9) {
                                str3 = "*********";
                            } else if (length == 10) {
                                str3 = "**********";
                            } else if (length == 11) {
                                str3 = "***********";
                            } else if (length == 12) {
                                str3 = "************";
                            } else if (length == 13) {
                                str3 = "*************";
                            } else if (length == 14) {
                                str3 = "**************";
                            } else if (length == 15) {
                                str3 = "***************";
                            } else if (length == 16) {
                                str3 = "****************";
                            } else if (length == 17) {
                                str3 = "*****************";
                            } else if (length == 18) {
                                str3 = "******************";
                            } else if (length == 19) {
                                str3 = "*******************";
                            } else {
                                str3 = "********************";
                            }
                        }
                        arrayList.add(new MyPopupAdapter.PopMenuItem(i4, i5, str3));
                    }
                }
                this.this$1.activity.currentMenu = this.this$1.activity.mPassPopup = new MyPopupMenu(this.this$1.activity, this.this$1.activity.webBody, view, arrayList, MainApp.nightMode, new WebViewActivity$499(this.this$1.activity));
                if (this.this$1.activity.mainLayout != null) {
                    this.this$1.activity.mainLayout.post(new WebViewActivity$500(this.this$1.activity));
                }
            } else {
                MainUtil.showToast(this.this$1.activity, R.string.empty);
            }
        }
    }

    @Override
    public final void onClose() {
        this.this$1.activity.closeFltView();
    }

    @Override
    public final void onMenu(View view) {
        WebViewActivity.showFltMenu(this.this$1.activity, view);
    }
}
