package com.mycompany.app.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.a_2;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

/**
 * Bottom dialog with the page's text size bar, 50 to 200 percent: the size is applied to the page while moving and
 * handed to the listener on closing when it changed.
 */
public class DialogSeekWebText extends MyDialogBottom {
    public WebView mWebView;
    public DialogSeekAudio.DialogSeekListener mListener;
    public MyDialogLinear mDialogLayout;
    public AppCompatTextView mTextValue;
    public SeekBar mSeekBar;
    public int mStartZoom;

    public DialogSeekWebText(Activity activity, WebView webView, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        mWebView = webView;
        mListener = listener;
        mStartZoom = webView == null ? 100 : webView.getSettings().getTextZoom();
        mDialogLayout = a_2.m(getContext(), 1);
        mDialogLayout.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);

        AppCompatTextView title = new AppCompatTextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setText(R.string.text_size);
        title.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(title, -2, -2);
        mTextValue = new AppCompatTextView(getContext());
        mTextValue.setTextColor(MainApp.nightMode ? -4079167 : -10395295);
        mDialogLayout.addView(mTextValue, -2, -2);
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(150);
        mSeekBar.setProgress(Math.max(0, Math.min(150, mStartZoom - 50)));
        mTextValue.setText(mStartZoom + "%");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTextValue.setText((progress + 50) + "%");
                if (mWebView != null) {
                    mWebView.getSettings().setTextZoom(progress + 50);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDialogLayout.addView(mSeekBar, -1, MainApp.rowHeight);
        showViewNow(mDialogLayout, view -> show());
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
