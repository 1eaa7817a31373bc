/*
 * Shows the notification permission guide dialog on API 33 and later. The guide must not be
 * hidden, its flag must be on, permission code 5 must be reported as needed, and the activity must
 * be in front with no other dialog showing. An open guide dialog is replaced by a new one.
 */
package com.mycompany.app.web;

import android.os.Build;

import com.mycompany.app.dialog.DialogGuideNoti;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$49 implements Runnable {
    public final WebViewActivity this$0;
    public final boolean val$clearGuide;

    public WebViewActivity$49(WebViewActivity this$0, boolean z) {
        this.this$0 = this$0;
        this.val$clearGuide = z;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 33 && !PrefSync.mHideGuide && PrefZtri.mGuideNoti && MainUtil.needPermission(this.this$0.appContext, 5) && !this.this$0.isPaused && !this.this$0.isDialogShown()) {
            if (this.this$0.mDialogGuideNoti != null) {
                this.this$0.mDialogGuideNoti.dismiss();
                this.this$0.mDialogGuideNoti = null;
            }
            // With val$clearGuide the guide is shown this once: its flag is turned off in memory
            // and in preferences before the dialog opens.
            if (this.val$clearGuide) {
                PrefZtri.mGuideNoti = false;
                PrefSet.putBoolean(17, this.this$0.appContext, "mGuideNoti", false);
            }
            this.this$0.mDialogGuideNoti = new DialogGuideNoti(this.this$0);
            // $346 handles dismissal of the new dialog.
            this.this$0.mDialogGuideNoti.setOnDismissListener(new WebViewActivity$346(this.this$0));
        }
    }
}
