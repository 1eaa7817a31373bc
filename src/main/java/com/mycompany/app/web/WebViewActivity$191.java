/*
 * Bottom-bar counterpart of WebViewActivity$190: it builds the download icon once, adds it to
 * bottomBar, and on later runs only calls updateDownIcon(true). It returns early until bottomBar
 * and mainHolder exist. Unlike the top-bar version, it moves no cast view.
 */
package com.mycompany.app.web;

import android.widget.ImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyIconView;

class WebViewActivity$191 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$191(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.bottomBar == null || this.activity.mainHolder == null) {
            return;
        }
        if (this.activity.downNotiBottom != null) {
            this.activity.updateDownIcon(true);
            return;
        }
        this.activity.iconFlag = 1234;
        // A failure is only printed. If downNotiBottom was already assigned, the next run takes
        // the refresh path and does not rebuild the view.
        try {
            this.activity.downNotiBottom = new MyIconView(this.activity);
            this.activity.downNotiBottom.setYouIcon(true);
            this.activity.downNotiBottom.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.activity.downNotiBottom.setOnClickListener(new WebViewActivity$191$1(this));
            this.activity.setIconPosition(this.activity.getIconX(), this.activity.getIconY());
            this.activity.setIconShown(true);
            this.activity.bottomBar.addView(this.activity.downNotiBottom, MainApp.viewSize, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
