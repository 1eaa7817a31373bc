/*
 * Shows or hides the pager header and footer based on the pager frame height, then refreshes the
 * current pager item.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class WebViewImageSizeRunnable implements Runnable {
    public final WebViewImageSizeListener owner;

    public WebViewImageSizeRunnable(WebViewImageSizeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.activity;
        if (activity.pagerFrame != null && activity.viewPager != null) {
            // Both bars are hidden (8, GONE) when the frame is shorter than pagerOffset plus four
            // unitSize, and shown (0, VISIBLE) otherwise. For example, offset 100 and unitSize 40
            // give a threshold of 260, so a 250 frame hides them.
            if (activity.pagerFrame.getHeight() < activity.pagerOffset + MainApp.unitSize * 4) {
                activity.pagerHeader.setVisibility(8);
                activity.pagerFooter.setVisibility(8);
            } else {
                activity.pagerHeader.setVisibility(0);
                activity.pagerFooter.setVisibility(0);
            }
            activity.updatePagerItem(activity.viewPager.getCurrentItem());
        }
    }
}
