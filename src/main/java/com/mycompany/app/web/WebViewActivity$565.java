/*
 * Ad-block dialog listener that hands the applied JavaScript, value-change, user-value and reload
 * flags to the static WebViewActivity.applyAdblock, which does the actual work for this activity.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

// 광고 / 자바스크립트 차단
class WebViewActivity$565 implements DialogSetAdblock.DialogAdsListener {
    public final WebViewActivity activity;

    public WebViewActivity$565(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply(boolean adsApply, boolean jsApply, boolean changeVALUE, boolean userValue, boolean reload, String jsCode) {
        WebViewActivity.applyAdblock(activity, jsApply, changeVALUE, userValue, reload);
    }
}
