/*
 * Moves the activity's view pager back one page when clicked, and does nothing if there is no
 * pager.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewPrevClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewPrevClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity webViewActivity=activity;
        if (webViewActivity.viewPager == null) {
            return;
        }
        int index = webViewActivity.viewPager.getCurrentItem();
        // At index 0 there is no earlier page, so the click is ignored.
        if (index > 0) {
            webViewActivity.viewPager.setCurrentItem(index - 1);
        }
    }
}
