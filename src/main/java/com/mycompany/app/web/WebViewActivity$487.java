/*
 * Background step that shortens the captured page URL to its host for display and builds a
 * bracketed label naming the requested kind. It then posts $487$1 to the main handler to show the
 * dialog. It replaces mPmsUrl with the host and fills mPmsType, and $487$1 reads and clears both.
 */
package com.mycompany.app.web;

import android.support.v4.media.TextUtil;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$487 implements Runnable {
    public final WebViewActivity this$0;

    public WebViewActivity$487(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        String str;
        String url = this.this$0.mPmsUrl;
        url = MainUtil.getUrlHost(url, false);
        // Falls back to the full URL when no host can be extracted.
        if (!TextUtils.isEmpty(url)) {
            str = url;
        } else {
            str = this.this$0.mPmsUrl;
        }
        url = null;
        // Example: with camera and audio requested the label becomes "[ camera ]  [ audio ]" using
        // the string resources; otherwise only the first matching kind is named.
        if (this.this$0.mReqCamera && this.this$0.mReqAudio) {
            url = this.this$0.getString(R.string.camera) + " ]  [ " + this.this$0.getString(R.string.audio);
        } else if (this.this$0.mReqCamera) {
            url = this.this$0.getString(R.string.camera);
        } else if (this.this$0.mReqAudio) {
            url = this.this$0.getString(R.string.audio);
        } else if (this.this$0.mReqMedia) {
            url = this.this$0.getString(R.string.media);
        } else if (this.this$0.mReqLocation) {
            url = this.this$0.getString(R.string.location);
        }
        // No label is produced when no kind was requested, so the type stays null.
        if (!TextUtils.isEmpty(url)) {
            url = TextUtil.concat("[ ", url, " ]");
        }
        this.this$0.mPmsUrl = str;
        this.this$0.mPmsType = url;
        if (this.this$0.mMainHandler != null) {
            this.this$0.mMainHandler.post(new WebViewActivity$487$1(this));
        }
    }
}
