/*
 * Creates the dialog's web view from the activity, adds it to the web area, then posts
 * DialogWebView$27 for the next step.
 */
package com.mycompany.app.dialog;

import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebNestView;

class DialogWebView$17 implements Runnable {
    public final DialogWebView dialog;

    public DialogWebView$17(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (this.dialog.mWebFrame != null) {
            this.dialog.mWebView = new WebNestView(this.dialog.mActivity);
            // The built-in vertical scroll bar is enabled only when mScrollType is 0.
            this.dialog.mWebView.setVerticalScrollBarEnabled(PrefZone.mScrollType == 0);
            FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(-1, -1);
            // Any nonzero mMarginType insets the page by sideMargin on both sides.
            if (this.dialog.mMarginType != 0) {
                tabParams.setMarginStart(MainApp.sideMargin);
                tabParams.setMarginEnd(MainApp.sideMargin);
            }
            // Index 0 puts the web view beneath the info view already in mWebFrame, so the info
            // view draws on top.
            this.dialog.mWebFrame.addView(this.dialog.mWebView, 0, tabParams);
            if (this.dialog.handler != null) {
                this.dialog.handler.post(new DialogWebView$27(this.dialog));
            }
        }
    }
}
