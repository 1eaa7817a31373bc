package com.mycompany.app.quick;

import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.web.WebViewActivity;

/**
 * The control of the quick-access mode, shown while the tab shows the quick-access page.
 */
public class QuickControl extends FrameLayout {
    public WebViewActivity activity;
    public boolean quickMode;

    public QuickControl(WebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init(boolean quick) {
        setQuickMode(quick);
    }

    public void setQuickMode(boolean quick) {
        quickMode = quick;
        setVisibility(quick ? View.VISIBLE : View.GONE);
    }

    public void release() {
        activity = null;
    }
}
