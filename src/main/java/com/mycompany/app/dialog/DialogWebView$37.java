/*
 * Handles picks from the dialog's popup menu. It reads the current address from the live web view,
 * or falls back to the opening address once that view is gone. The translation toggle, item 100,
 * works for every dialog type; for type 1 every other item is refused. The rest go to the listener
 * or to copy and share helpers. When the popup closes, both popup references on the dialog are
 * cleared.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

// The menu popup's items: open the page in a tab or a background tab, copy or share its address,
// turn automatic translation on or off
class DialogWebView$37 implements MyPopupMenu.MyPopupListener {
    public final DialogWebView dialog;

    public DialogWebView$37(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onMenuItemClick(View view, int which) {
        DialogWebView dialog = this.dialog;
        String url = dialog.mWebView != null ? dialog.mWebView.getUrl() : dialog.mUrl;
        if (which == 100) {
            // The toggle updates the in-memory preference and persists it under the same key, so
            // the next translation reads the new value.
            PrefRead.mTransAuto = !PrefRead.mTransAuto;
            PrefSet.putBoolean(8, dialog.mContext, "mTransAuto", PrefRead.mTransAuto);
        } else if (dialog.mType == 1) {
            // Type 1 dialogs offer no tab, copy or share actions, so those picks return false as
            // unhandled.
            return false;
        } else if (which == 2) {
            if (dialog.mListener != null) {
                dialog.mListener.onOpenTab();
            }
        } else if (which == 5) {
            if (dialog.mListener != null) {
                dialog.mListener.onOpenBackTab();
            }
        } else if (which == 7) {
            // A null url still reaches copyText, because the fallback mUrl is not checked.
            MainUtil.copyText(R.string.copied_clipboard, dialog.mContext, "Copied URL", url);
        } else if (which == 8) {
            MainUtil.shareUrl(dialog.mContext, url, dialog.mWebView != null ? dialog.mWebView.getTitle() : null);
        } else {
            // Any other item number is reported as not handled.
            return false;
        }
        return true;
    }

    @Override
    public final void onDismiss() {
        // Clearing both fields here keeps DialogWebView.dismiss from dismissing a popup that has
        // already closed.
        dialog.mPopupMenu = null;
        dialog.mCurPopup = null;
    }
}
