/*
 * Creates the top-bar download icon on first use and adds it to topBar; later runs only refresh
 * the existing icon through updateDownIcon(true). Nothing happens until topBar and mainHolder
 * exist. iconFlag is set to 1234 before the view is built. The new icon gets its click listener,
 * and its position comes from getIconX and getIconY.
 */
package com.mycompany.app.web;

import android.widget.ImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.wview.WebCastView;

class WebViewActivity$190 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$190(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.topBar == null || this.activity.mainHolder == null) {
            return;
        }
        if (this.activity.downNotiTop != null) {
            this.activity.updateDownIcon(true);
            return;
        }
        this.activity.iconFlag = 1234;
        // A failure is only printed. downNotiTop may already hold the new view at that point.
        try {
            this.activity.downNotiTop = new MyIconView(this.activity);
            this.activity.downNotiTop.setYouIcon(true);
            this.activity.downNotiTop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.activity.downNotiTop.setOnClickListener(new WebViewActivity$190$1(this));
            this.activity.setIconPosition(this.activity.getIconX(), this.activity.getIconY());
            this.activity.setIconShown(true);
            // a cast view in the top bar is added again so that it stays above the icon
            WebCastView castView = this.activity.castView != null && this.activity.castView.getParent() == this.activity.topBar
                    ? this.activity.castView : null;
            if (castView != null) {
                this.activity.topBar.removeView(castView);
            }
            // The width is MainApp.viewSize and the height is -1, which Android layout params read
            // as MATCH_PARENT.
            this.activity.topBar.addView(this.activity.downNotiTop, MainApp.viewSize, -1);
            if (castView != null) {
                this.activity.topBar.addView(castView, MainApp.viewSize, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
