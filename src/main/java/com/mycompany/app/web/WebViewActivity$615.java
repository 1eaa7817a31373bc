/*
 * Creates the comic floating button, but only if it does not exist yet and the main layout does.
 * It adds the button to the layout as a square MainApp.fltSize pixels on each side.
 * WebViewActivity$616 is its counterpart, releasing and removing the same view.
 */
package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebFltView;

class WebViewActivity$615 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$615(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        if (activity.comicFltView == null && activity.mainLayout != null) {
            try {
                // The field is assigned before initView and setup run. Any exception during
                // building or adding is printed and otherwise ignored.
                activity.comicFltView = new WebFltView(activity, 5);
                WebFltView kb = activity.comicFltView;
                kb.initView();
                activity.comicFltView.setHideBlocked(true);
                activity.comicFltView.setFltListener(new WebViewActivity$615$1(this));
                ViewGroup k2 = activity.mainLayout;
                WebFltView kb2 = activity.comicFltView;
                int size = MainApp.fltSize;
                k2.addView(kb2, size, size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
