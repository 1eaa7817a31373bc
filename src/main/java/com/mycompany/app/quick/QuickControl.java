/*
 * Shows a bottom-centred OK button over the web activity; tapping it turns off edit mode in the
 * activity's quick view. The whole control is shown or hidden by setQuickMode, and init must run
 * after construction because the button is only created there.
 */
package com.mycompany.app.quick;

import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.web.WebViewActivity;

/**
 * The control of the quick-access mode, shown while the quick items are moved: its button ends the moving.
 */
public class QuickControl extends FrameLayout {
    public WebViewActivity activity;
    public boolean quickMode;
    public android.widget.Button doneView;

    public QuickControl(WebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init(boolean quick) {
        doneView = new android.widget.Button(getContext());
        doneView.setText(com.mycompany.app.soulbrowser.R.string.ok);
        doneView.setOnClickListener(v -> {
            if (activity != null && activity.webView != null && activity.webView.quickView != null) {
                activity.webView.quickView.setEditMode(false);
            }
        });
        addView(doneView, new LayoutParams(-2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        setQuickMode(quick);
    }

    public void setQuickMode(boolean quick) {
        quickMode = quick;
        setVisibility(quick ? View.VISIBLE : View.GONE);
    }

    public void release() {
        // After release, the button's click finds no activity and does nothing.
        activity = null;
    }
}
