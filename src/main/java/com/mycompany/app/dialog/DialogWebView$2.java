/*
 * Runs on the dialog's handler once the views exist: it fills the address field, picks night or
 * day icons, attaches the numbered click pieces and creates the gesture detector that the web
 * view's touch listener in DialogWebView$27 feeds. It then shows the main layout and, when ads
 * were enabled at construction, starts the ad. Views that may be absent are checked before use.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.GestureDetector;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

// Wires the built views to their pieces, then shows the dialog through DialogWebView$16
class DialogWebView$2 implements Runnable {
    public final DialogWebView dialog;

    public DialogWebView$2(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogWebView dialog = this.dialog;
        // With no main layout there is nothing to wire or show, so the step stops here and the
        // rest of the chain never starts.
        if (dialog.mMainLayout == null) {
            return;
        }
        // The address to load wins when it is non-empty; otherwise the page's own address is
        // shown.
        dialog.mEditView.setText(TextUtils.isEmpty(dialog.mLoadUrl) ? dialog.mUrl : dialog.mLoadUrl);
        dialog.mButtonView.setImageResource(MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        dialog.mButtonView.setOnClickListener(new DialogWebView$15(dialog));
        dialog.mCloseView.setOnClickListener(new DialogWebView$10(dialog));
        // These three views are optional, so each is wired only when it exists.
        if (dialog.mNewUrlView != null) {
            dialog.mNewUrlView.setOnClickListener(new DialogWebView$11(dialog));
        }
        if (dialog.mIconView != null) {
            dialog.mIconView.setImageResource(MainApp.nightMode ? R.drawable.outline_translate_dark_24 : R.drawable.outline_translate_black_24);
            dialog.mIconView.setOnClickListener(new DialogWebView$13(dialog));
        }
        if (dialog.mMenuView != null) {
            dialog.mMenuView.setImageResource(MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
            dialog.mMenuView.setOnClickListener(new DialogWebView$12(dialog));
        }
        // The touch listener in DialogWebView$27 skips the detector while this field is null, so
        // touches before this point reach only the page.
        dialog.mGestureDetector = new GestureDetector(dialog.mContext, new DialogWebView$14(dialog));
        dialog.showViewNow(dialog.mMainLayout, new DialogWebView$16(dialog));
        if (dialog.mUseAd) {
            new DialogWebView$18(dialog).onShowAd();
        }
    }
}
