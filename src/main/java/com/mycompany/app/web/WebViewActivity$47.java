/*
 * Advances the splash pager by one page on each click. From index 3 nothing happens, so clicks
 * never move the pager past index 3. Nothing happens either if the pager is gone.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$47 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$47(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.mSplashPager != null) {
            int currentItem = this.activity.mSplashPager.getCurrentItem();
            if (currentItem < 3) {
                this.activity.mSplashPager.setCurrentItem(currentItem + 1);
            }
        }
    }
}
