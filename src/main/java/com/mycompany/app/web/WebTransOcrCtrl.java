package com.mycompany.app.web;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text recognition and translation control over an image page.
 */
public class WebTransOcrCtrl extends LinearLayout {
    public interface OcrCtrlListener {
        default void onBack() {
        }

        default void onClose() {
        }

        default void onCopy() {
        }

        default void onGuide() {
        }

        default void onLang() {
        }

        default void onLanguage() {
        }

        default void onOcr() {
        }

        default void onSetting() {
        }

        default void onTrans() {
        }

        default void onOcr(boolean ocr) {
        }

        default void onOcrPopup(View anchor) {
        }

        default void onTextMenu(View anchor) {
        }

        default void onTransMenu(View anchor) {
        }

        default void onTransPopup(View anchor) {
        }

        default void onTranslate(boolean trans) {
        }
    }

    public int posX;
    public int posY;
    public boolean mActive;
    public TextView mTextView;
    public OcrCtrlListener mListener;

    public WebTransOcrCtrl(Context context) {
        super(context);
    }

    public void prepare() {
        if (mTextView != null) {
            return;
        }
        mTextView = new TextView(getContext());
        addView(mTextView);
        mTextView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOcr();
            }
        });
    }

    public void setListener(OcrCtrlListener listener) {
        mListener = listener;
    }

    public void setState(CharSequence text, boolean active) {
        prepare();
        mTextView.setText(text);
        mActive = active;
    }

    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
