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
        if (this.activity.bottomFrame == null || this.activity.mainHolder == null) {
            return;
        }
        // An existing icon is only refreshed, so a second bottom icon is never created.
        if (this.activity.bottomIconView != null) {
            this.activity.refreshIconViews();
            return;
        }
        // iconFlag is set before creation, so it keeps this value even if creation throws.
        this.activity.iconFlag = 1234;
        try {
            this.activity.bottomIconView = new MyIconView(this.activity);
            this.activity.bottomIconView.setYouIcon(true);
            this.activity.bottomIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.activity.bottomIconView.setOnClickListener(new WebViewActivity$191$1(this));
            this.activity.setIconPosition(this.activity.getIconX(), this.activity.getIconY());
            this.activity.setIconShown(true);
            // The width is MainApp.viewSize and the height is -1, which matches the parent.
            this.activity.bottomFrame.addView(this.activity.bottomIconView, MainApp.viewSize, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
