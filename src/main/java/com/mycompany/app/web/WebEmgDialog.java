package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogNormal;

/**
 * Full screen viewer of a single loaded image of the page: the activity's web image view, whose close ends it.
 */
public class WebEmgDialog extends MyDialogNormal {
    public WebGridDialog.WebImgListener mImgListener;
    public FrameLayout mRootView;

    public WebEmgDialog(WebViewActivity activity, int index, WebGridDialog.WebImgListener listener) {
        super(activity, MainApp.nightMode ? R.style.DialogFullBlack : R.style.DialogFullTheme);
        mImgListener = listener;
        mRootView = new FrameLayout(activity);
        activity.openWebImgView(mRootView, index);
        setView(mRootView, view -> show());
    }

    @Override
    public void dismiss() {
        mImgListener = null;
        super.dismiss();
    }
}
