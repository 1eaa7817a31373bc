/*
 * Builds the warning panel in code: the address text, then the OK and Cancel buttons stacked
 * vertically. Each button passes true or false to the listener given by setListener, and does
 * nothing until one is set. setError can be called again to show another error's address.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.net.http.SslError;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * Covers the page after a certificate error: the error's address, and buttons to go on or to stop.
 */
public class WebSslView extends LinearLayout {
    public interface WebSslListener {
        void onSslResult(boolean proceed);
    }

    public TextView mTextView;
    public Button mOkView;
    public Button mCancelView;
    public WebSslListener mListener;

    public WebSslView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Being clickable, the panel takes touches itself, so they do not fall through to the page
        // beneath it.
        setClickable(true);
        mTextView = new TextView(context);
        mOkView = new Button(context);
        mOkView.setText(R.string.ok);
        mCancelView = new Button(context);
        mCancelView.setText(R.string.cancel);
        addView(mTextView);
        addView(mOkView);
        addView(mCancelView);
        mOkView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSslResult(true);
            }
        });
        mCancelView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSslResult(false);
            }
        });
    }

    public void setListener(WebSslListener listener) {
        mListener = listener;
    }

    public void setError(SslError error) {
        // A null error clears the text.
        mTextView.setText(error == null ? null : error.getUrl());
    }
}
