/*
 * Moves the splash pager back one page when its previous button is tapped.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$46 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$46(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        // The pager field is null once the splash has been torn down.
        if (this.activity.mSplashPager != null) {
            int currentItem = this.activity.mSplashPager.getCurrentItem();
            // Index 0 is the lower limit, as 3 is for the next button.
            if (currentItem > 0) {
                this.activity.mSplashPager.setCurrentItem(currentItem - 1);
            }
        }
    }
}
