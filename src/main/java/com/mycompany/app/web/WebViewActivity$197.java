/*
 * Answers callbacks from WebNestView for the activity: load progress, opening settings screens,
 * pull-to-refresh, and content changes. canPull decides per page whether pulling is allowed. It
 * caches the answer in pullType, keyed by pullUrl, so the host checks run once per URL. onLoadUrl
 * and onPageDone end any pull in progress through stopPull. onContentChanged posts contentTask
 * only while contentPosted is false, then sets that flag.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingAdvanced;
import com.mycompany.app.setting.SettingMain;

class WebViewActivity$197 implements WebNestView.WebViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$197(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final void onProgress(int i) {
        this.activity.setProgressValue(i, false);
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final void openSetting(int i) {
        // The settings screen opens at the requested index with a path derived from the current
        // page URL, and its result returns under request code 1.
        String url = this.activity.getPageUrl(false);
        Intent intent = new Intent(this.activity.appContext, SettingMain.class);
        intent.putExtra("EXTRA_NOTI", true);
        intent.putExtra("EXTRA_INDEX", i);
        intent.putExtra("EXTRA_PATH", WebViewActivity.getSettingPath(url));
        this.activity.startActivityCode(intent, 1);
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final boolean onPullMove(float f, float f2, int i) {
        if (this.activity.pullView == null) {
            return false;
        }
        return this.activity.pullView.handleTouch(f, f2, i);
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final boolean canPull() {
        if (this.activity.pullView == null) {
            return false;
        }
        // A pull already under way (pullState not 0) is cancelled, and a new one is refused.
        if (this.activity.pullState != 0) {
            this.activity.pullView.cancelPull();
            return false;
        }
        int i;
        if (MainUtil.isSameText(this.activity.pullUrl, this.activity.mPageUrl)) {
            i = this.activity.pullType;
        } else {
            String url = this.activity.mPageUrl;
            this.activity.pullUrl = url;
            String host = this.activity.pageHost;
            // type 1 turns pull to refresh off for the page
            if (TextUtils.isEmpty(host)) {
                i = 0;
            } else if (host.endsWith("youtube.com")) {
                i = MainUtil.checkYoutubeUrl(url) ? 1 : 0;
            } else if (host.endsWith("pornhub.com")) {
                // For this suffix, type 1 applies only to one path. 12 skips past the host and
                // slash matched just before, and 9 is the length of "shorties/". So
                // ".../shorties/abc" gives 1, while a URL ending in "shorties/" gives 0.
                i = 0;
                if (url != null && url.length() != 0) {
                    int index = url.indexOf("pornhub.com/");
                    if (index != -1) {
                        index = url.indexOf("shorties/", index + 12);
                        if (index != -1 && index + 9 < url.length()) {
                            i = 1;
                        }
                    }
                }
            } else if (host.endsWith("tiktok.com")) {
                i = 1;
            } else if (host.endsWith("flipkart.com")) {
                // Type 2 is stored, but like 0 it still allows pulling here.
                i = 2;
            } else {
                i = 0;
            }
            this.activity.pullType = i;
        }
        if (i == 1) {
            this.activity.pullView.cancelPull();
            return false;
        }
        return true;
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final void onContentChanged(int i) {
        if (this.activity.webView == null || this.activity.contentPosted) {
            return;
        }
        this.activity.contentPosted = true;
        // Calling removeCallbacks before post keeps at most one copy of contentTask queued on
        // bottomBar.
        this.activity.bottomBar.removeCallbacks(this.activity.contentTask);
        this.activity.bottomBar.post(this.activity.contentTask);
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final void onLoadUrl(String str) {
        this.activity.stopPull();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.activity.webView != null) {
            this.activity.webView.loadPage(str, null);
        }
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final void onPageDone() {
        this.activity.stopPull();
    }

    @Override // com.mycompany.app.web.WebNestView.WebViewListener
    public final void openAdvanced() {
        Intent intent = new Intent(this.activity.appContext, SettingAdvanced.class);
        intent.putExtra("EXTRA_NOTI", true);
        // The advanced settings screen opens at index 12 through startActivity, so no result comes
        // back.
        intent.putExtra("EXTRA_INDEX", 12);
        this.activity.startActivity(intent);
    }
}
