package com.mycompany.app.dialog;

import android.app.Activity;
import android.webkit.WebView;

import com.mycompany.app.soulbrowser.R;

/**
 * Bottom dialog with the page's text size bar, 50 to 200 percent: the size is applied to the page while moving and
 * handed to the listener on closing when it changed.
 */
public class DialogSeekWebText extends DialogSeekBase {
    public WebView mWebView;
    public DialogSeekAudio.DialogSeekListener mListener;
    public int mStartZoom;

    public DialogSeekWebText(Activity activity, WebView webView, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        mWebView = webView;
        mListener = listener;
        mStartZoom = webView == null ? 100 : webView.getSettings().getTextZoom();
        initSeek(R.string.text_size, 150, Math.max(0, Math.min(150, mStartZoom - 50)));
        mTextValue.setText(mStartZoom + "%");
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void onSeekMove(int progress) {
        mTextValue.setText((progress + 50) + "%");
        if (mWebView != null) {
            mWebView.getSettings().setTextZoom(progress + 50);
        }
    }

    @Override
    public void dismiss() {
        int zoom = mSeekBar.getProgress() + 50;
        if (zoom != mStartZoom && mListener != null) {
            mListener.onSeek(zoom);
        }
        mListener = null;
        mWebView = null;
        super.dismiss();
    }
}
