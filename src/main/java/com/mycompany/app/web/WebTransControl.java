package com.mycompany.app.web;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page translation control: the target language with its state, and the commands to translate
 * again, pick the language, open the menu and close.
 */
public class WebTransControl extends LinearLayout {
    public interface TransCtrlListener {
        void reloadPage();

        void closeTab();

        void showMenu(View anchor);

        void onTranslateLanguage();
    }

    public int x;
    public int y;
    public int mMode;
    public int mState;
    public boolean mAuto;
    public boolean mIconTrans;
    public TextView mLangView;
    public TransCtrlListener mListener;

    public WebTransControl(Context context) {
        super(context);
        mLangView = new TextView(context);
        addView(mLangView);
        mLangView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTranslateLanguage();
            }
        });
    }

    public void setListener(TransCtrlListener listener) {
        mListener = listener;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setIconTrans(boolean trans) {
        mIconTrans = trans;
    }

    public void setTransState(CharSequence lang, int state, boolean auto) {
        updateState(lang, state, auto);
    }

    public void updateState(CharSequence lang, int state, boolean auto) {
        mLangView.setText(lang);
        mState = state;
        mAuto = auto;
    }

    public void showControl(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshSize() {
        requestLayout();
    }

    public void release() {
        mListener = null;
    }
}
