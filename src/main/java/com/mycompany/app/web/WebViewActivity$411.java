/*
 * Handles the translation popup built in $408.showMenu, whose item ids 0, 1 and 2 match the order
 * the items were added there. Dismissing the popup goes through dismissTransMenu.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

// 번역 메뉴 이벤트
class WebViewActivity$411 implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public WebViewActivity$411(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDismiss() {
        int unused = WebViewActivity.sInitState;
        activity.dismissTransMenu();
    }

    @Override
    public final boolean onMenuItemClick(View view, int i) {
        // Settings: translation is stopped, and mFromTrans is set before openSetting runs.
        if (i == 0) {
            int unused = WebViewActivity.sInitState;
            activity.stopTranslate();
            activity.mFromTrans = true;
            activity.openSetting();
            return true;
        } else if (i == 1) {
            int unused2 = WebViewActivity.sInitState;
            activity.hideTransControl();
            // When the activity is closing or another dialog is showing, the control stays hidden
            // and no language dialog opens.
            if (!activity.isClosing() && !activity.isDialogShown()) {
                activity.dismissTransLangDialog();
                // If translation data is not loaded yet while mTransState is 1, the user is asked
                // to retry instead of seeing the dialog.
                if (!DataTrans.getInstance(activity.appContext).isLoaded() && activity.mTransState == 1) {
                    MainUtil.showToast(activity, R.string.wait_retry);
                    return true;
                }
                // $387 receives the chosen language, and $388 handles the dialog's dismissal.
                activity.mDialogTransLang = new DialogTransLang(activity, false, new WebViewActivity$387(activity));
                activity.mDialogTransLang.setOnDismissListener(new WebViewActivity$388(activity));
                return true;
            }
        } else if (i == 2) {
            int unused22 = WebViewActivity.sInitState;
            activity.stopTranslate();
            // Help: translation is stopped and a fixed help page opens in a new tab.
            activity.openNewTab(null, "https://support.google.com/translate", true, null);
            return true;
        }
        // Every path returns true, including ids other than 0 to 2.
        return true;
    }
}
