/*
 * Background check that runs after a login is captured. It takes path, user, password and extra
 * from the mCheck fields, clears them, and looks for an identical saved entry within the current
 * secret-mode partition. Only when no such entry exists is the login staged in the mInfo fields
 * and $494$1 posted to offer saving. An empty path, user or password, or a path the user chose to
 * skip, ends the check with no dialog.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$494 implements Runnable {
    public final WebViewActivity this$0;

    public WebViewActivity$494(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        String str = this.this$0.mCheckPath;
        String str2 = this.this$0.mCheckUser;
        String str3 = this.this$0.mCheckPass;
        String str4 = this.this$0.mCheckExtra;
        this.this$0.mCheckPath = null;
        this.this$0.mCheckUser = null;
        this.this$0.mCheckPass = null;
        this.this$0.mCheckExtra = null;
        // mSkipPassPath is set by $495.onSkip, so one skip stops the offer for that path.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && !str.equals(this.this$0.mSkipPassPath)) {
            boolean z = false;
            Context context = this.this$0.appContext;
            DbBookPass dbBookPass = DbBookPass.sInstance;
            if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                // Entries are kept apart by mode: "1" or "0" must match the stored _secret value.
                String[] strArr = new String[]{PrefSync.mSecretMode ? "1" : "0", str, str2, str3};
                Cursor cursor = null;
                try {
                    // If the query throws, z stays false and the save offer is still made.
                    cursor = DbUtil.query(DbBookPass.getInstance(context).getWritableDatabase(), "DbBookPass_table", null, "_secret=? AND _path=? AND _user_val=? AND _pass_val=?", strArr, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        z = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Offer to save only when this login is not stored yet
            if (!z) {
                this.this$0.mInfoPath = str;
                this.this$0.mInfoUser = str2;
                this.this$0.mInfoPass = str3;
                this.this$0.mInfoExtra = str4;
                if (this.this$0.webView != null && this.this$0.webBody != null) {
                    this.this$0.webBody.post(new WebViewActivity$494$1(this));
                }
            }
        }
    }
}
