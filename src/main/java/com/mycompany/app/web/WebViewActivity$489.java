/*
 * Dismiss handler for the permission dialog. It closes the dialog and, if a request or callback is
 * still parked, answers no before clearing the shared fields.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

/**
 * Dismissing the dialog without a choice denies the held request.
 */
class WebViewActivity$489 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$489(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.closeDialogPermission();
        // After $488 has answered, these fields are null and the instanceof checks skip both
        // replies.
        Object request = this.this$0.mPmsRequest;
        if (request instanceof PermissionRequest) {
            ((PermissionRequest) request).deny();
        }
        Object callback = this.this$0.mPmsCallback;
        Object origin = this.this$0.mPmsOrigin;
        if (callback instanceof GeolocationPermissions.Callback && origin instanceof String) {
            ((GeolocationPermissions.Callback) callback).invoke((String) origin, false, false);
        }
        this.this$0.mPmsRequest = null;
        this.this$0.mPmsOrigin = null;
        this.this$0.mPmsCallback = null;
    }
}
