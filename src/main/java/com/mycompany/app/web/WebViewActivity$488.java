/*
 * Receives the user's answer from the permission dialog and turns it into updated allow and block
 * masks plus a reply to the page. It takes the parked request, origin and callback and clears
 * those shared fields first. On allow with an app permission still missing, it requests that
 * permission and parks everything in the mPend fields until the result arrives; otherwise it
 * answers at once. The new masks then go to the mSave fields, $490 stores them in the background,
 * and the dialog is closed.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.mycompany.app.dialog.DialogSetDesk;

class WebViewActivity$488 implements DialogSetDesk.SetDeskListener {
    public final WebViewActivity this$0;

    public WebViewActivity$488(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onResult(boolean z) {
        int i;
        PermissionRequest permissionRequest = this.this$0.mPmsRequest;
        String str = this.this$0.mPmsOrigin;
        GeolocationPermissions.Callback callback = this.this$0.mPmsCallback;
        this.this$0.mPmsRequest = null;
        this.this$0.mPmsOrigin = null;
        this.this$0.mPmsCallback = null;
        // Only asked kinds change: each asked bit is set in the allow mask and cleared from the
        // block mask. Example: allow 0 and block 4 with audio asked gives allow 4 and block 0.
        if (z) {
            i = this.this$0.mPmsAllow;
            int i2 = this.this$0.mPmsBlock;
            if (this.this$0.mAskCamera) {
                i |= 2;
                i2 &= -3;
            }
            if (this.this$0.mAskAudio) {
                i |= 4;
                i2 &= -5;
            }
            if (this.this$0.mAskMedia) {
                i |= 16;
                i2 &= -17;
            }
            if (this.this$0.mAskLocation) {
                i |= 8;
                i2 &= -9;
            }
            // Only one app permission request is made; camera and audio together use code 1, and
            // location is requested only when neither camera nor audio is needed.
            if (this.this$0.mNeedCamera && this.this$0.mNeedAudio) {
                this.this$0.mPendPermission = this.this$0.requestPermission(1);
            } else if (this.this$0.mNeedCamera) {
                this.this$0.mPendPermission = this.this$0.requestPermission(2);
            } else if (this.this$0.mNeedAudio) {
                this.this$0.mPendPermission = this.this$0.requestPermission(3);
            } else if (this.this$0.mNeedLocation) {
                this.this$0.mPendPermission = this.this$0.requestPermission(4);
            }
            if (this.this$0.mPendPermission) {
                // Finish the request once the app permission result arrives
                this.this$0.mPendRequest = permissionRequest;
                this.this$0.mPendOrigin = str;
                this.this$0.mPendCallback = callback;
                this.this$0.mPendAllow = i;
                this.this$0.mPendBlock = i2;
            } else {
                // A page request is granted in full; otherwise a location answer goes through the
                // callback with retain false.
                if (permissionRequest != null) {
                    permissionRequest.grant(permissionRequest.getResources());
                } else if (callback != null && !TextUtils.isEmpty(str)) {
                    callback.invoke(str, true, false);
                }
                // The masks are saved against the current page path.
                this.this$0.mSavePath = this.this$0.mPagePath;
                this.this$0.mSaveAllow = i;
                this.this$0.mSaveBlock = i2;
                this.this$0.runBackground(new WebViewActivity$490(this.this$0));
            }
        } else {
            // Deny mirrors allow: each asked bit is cleared from the allow mask and set in the
            // block mask, so that kind has a stored answer next time. Example: allow 2 with camera
            // asked gives allow 0 and block 2.
            i = this.this$0.mPmsAllow;
            int i3 = this.this$0.mPmsBlock;
            if (this.this$0.mAskCamera) {
                i &= -3;
                i3 |= 2;
            }
            if (this.this$0.mAskAudio) {
                i &= -5;
                i3 |= 4;
            }
            if (this.this$0.mAskMedia) {
                i &= -17;
                i3 |= 16;
            }
            if (this.this$0.mAskLocation) {
                i &= -9;
                i3 |= 8;
            }
            if (permissionRequest != null) {
                permissionRequest.deny();
            } else if (callback != null && !TextUtils.isEmpty(str)) {
                callback.invoke(str, false, false);
            }
            this.this$0.mSavePath = this.this$0.mPagePath;
            this.this$0.mSaveAllow = i;
            this.this$0.mSaveBlock = i3;
            this.this$0.runBackground(new WebViewActivity$490(this.this$0));
        }
        // The dialog is closed only after the reply. The dismiss listener $489 then finds the
        // shared fields already null, so the request is not denied a second time.
        if (this.this$0.mMainHandler != null) {
            this.this$0.mMainHandler.post(new WebViewActivity$488$1(this));
        }
    }
}
