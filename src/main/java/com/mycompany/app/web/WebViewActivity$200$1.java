/*
 * Posted after a frame reset. When layoutState equals 1234 it resizes to the current layout size
 * and, on large screens, lays the quick page out again if isQuickPage differs from lastQuickPage.
 * The bars are updated in every case.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$200$1 implements Runnable {
    public final WebViewActivity$200 owner;

    public WebViewActivity$200$1(WebViewActivity$200 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.activity.layoutState == 1234) {
            int width = this.owner.activity.getLayoutWidth();
            this.owner.activity.resizeLayout(width, this.owner.activity.getLayoutHeight());
            if(MainUtil.isLargeScreen()) {
                WebViewActivity activity = this.owner.activity;
                if(activity.lastQuickPage != activity.isQuickPage) {
                    boolean wide = this.owner.activity.isWideLayout();
                    this.owner.activity.relayoutQuick(width, wide);
                }
            }

        }

        this.owner.activity.updateBars();
        this.owner.activity.updateBottomBar();
    }
};
