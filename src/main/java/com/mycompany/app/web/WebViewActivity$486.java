/*
 * Background step that loads the saved allow and block bit masks for the current page path, works
 * out which requested kinds still need the user or an app-level permission, and posts $486$1 to
 * the page view to act on that. Its results go into activity fields (mPmsAllow, mPmsBlock and the
 * mNeed and mAsk flags) that $486$1, $487 and $488 read later, so it must run before them. With no
 * matching row both masks are 0, so nothing counts as stored and each requested kind is asked.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$486 implements Runnable {
    public final WebViewActivity this$0;
    public final GeolocationPermissions.Callback val$callback;
    public final String val$origin;
    public final PermissionRequest val$request;

    /**
     * Argument order differs from field order: callback, request, activity, then origin.
     */
    public WebViewActivity$486(GeolocationPermissions.Callback callback, PermissionRequest permissionRequest, WebViewActivity this$0, String str) {
        this.this$0 = this$0;
        this.val$callback = callback;
        this.val$request = permissionRequest;
        this.val$origin = str;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        MainItem.ChildItem item = null;
        Context context = this.this$0.appContext;
        String str = this.this$0.mPagePath;
        DbBookPms dbBookPms = DbBookPms.sInstance;
        if (!(context == null || TextUtils.isEmpty(str))) {
            String[] strArr = new String[]{"_allow", "_block"};
            String[] strArr2 = new String[]{str};
            int i = 0;
            int i2;
            try {
                // Looks up the row keyed by the page path, reading only the two mask columns.
                cursor = DbUtil.query(DbBookPms.getInstance(context).getWritableDatabase(), "DbBookPms_table", strArr, "_path=?", strArr2, null);
                // Only the first matching row is used.
                if (cursor != null && cursor.moveToFirst()) {
                    i = cursor.getInt(cursor.getColumnIndex("_allow"));
                    i2 = cursor.getInt(cursor.getColumnIndex("_block"));
                } else {
                    i2 = 0;
                    i = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                i2 = 0;
            }
            if (cursor != null) {
                cursor.close();
            }
            item = new MainItem.ChildItem();
            item.allowFlags = i;
            item.blockFlags = i2;
        }
        if (item == null) {
            item = new MainItem.ChildItem();
        }
        this.this$0.mPmsAllow = item.allowFlags;
        this.this$0.mPmsBlock = item.blockFlags;
        // Flag bits: 2 camera, 4 audio, 16 media, 8 location
        boolean allowCamera = (this.this$0.mPmsAllow & 2) == 2;
        boolean allowAudio = (this.this$0.mPmsAllow & 4) == 4;
        boolean allowMedia = (this.this$0.mPmsAllow & 16) == 16;
        boolean allowLocation = (this.this$0.mPmsAllow & 8) == 8;
        boolean blockCamera = (this.this$0.mPmsBlock & 2) == 2;
        boolean blockAudio = (this.this$0.mPmsBlock & 4) == 4;
        boolean blockMedia = (this.this$0.mPmsBlock & 16) == 16;
        boolean blockLocation = (this.this$0.mPmsBlock & 8) == 8;
        boolean setCamera = allowCamera || blockCamera;
        boolean setAudio = allowAudio || blockAudio;
        boolean setMedia = allowMedia || blockMedia;
        boolean setLocation = allowLocation || blockLocation;
        // An app permission is needed only when the kind is requested, not blocked for this page,
        // and MainUtil.needPermission reports it; codes 2, 3 and 4 are passed for camera, audio
        // and location.
        this.this$0.mNeedCamera = this.this$0.mReqCamera && !blockCamera && MainUtil.needPermission(this.this$0.appContext, 2);
        this.this$0.mNeedAudio = this.this$0.mReqAudio && !blockAudio && MainUtil.needPermission(this.this$0.appContext, 3);
        this.this$0.mNeedLocation = this.this$0.mReqLocation && !blockLocation && MainUtil.needPermission(this.this$0.appContext, 4);
        // The user is asked when an app permission is needed or the kind has no stored answer.
        // Example: with allow mask 2, block mask 0 and both camera and audio requested, mAskAudio
        // is true because bit 4 is in neither mask, and mAskCamera is true only if the camera
        // permission is needed.
        this.this$0.mAskCamera = this.this$0.mNeedCamera || this.this$0.mReqCamera && !setCamera;
        this.this$0.mAskAudio = this.this$0.mNeedAudio || this.this$0.mReqAudio && !setAudio;
        // Media has no app permission step, so only a missing stored answer triggers the prompt.
        this.this$0.mAskMedia = this.this$0.mReqMedia && !setMedia;
        this.this$0.mAskLocation = this.this$0.mNeedLocation || this.this$0.mReqLocation && !setLocation;
        // The follow-up is skipped when the web view or its container is gone.
        if (this.this$0.webView != null && this.this$0.webBody != null) {
            // Only the allow bits are handed over, and the UI-thread step decides from them.
            this.this$0.webBody.post(new WebViewActivity$486$1(this, allowCamera, allowAudio, allowMedia, allowLocation));
        }
    }
}
