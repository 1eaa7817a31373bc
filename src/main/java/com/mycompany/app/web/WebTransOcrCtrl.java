/*
 * Builds a translucent two-row bar of text buttons for reading and translating an image's text,
 * and forwards each tap to one listener. The buttons are made lazily by prepare(), which setState
 * also calls, so the state can be set before the bar is built. Every tap passes through
 * addButton's wrapper, which drops it while no listener is set, and some buttons call two listener
 * methods in turn.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * The text recognition and translation control over an image page.
 */
public class WebTransOcrCtrl extends LinearLayout {
    /**
     * Every method has an empty default, so a listener overrides only the callbacks it handles.
     */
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
    /**
     * Mirrors the translate button's selected state, as last set by setState.
     */
    public boolean mActive;
    public TextView mTextView;
    public TextView mTransView;
    public TextView mCopyView;
    public TextView mLangView;
    public TextView mSetView;
    public TextView mGuideView;
    public TextView mCloseView;
    public OcrCtrlListener mListener;

    public WebTransOcrCtrl(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // ARGB value: a mostly opaque dark gray behind the white button text.
        setBackgroundColor(0xE0202020);
    }

    /**
     * The bar's buttons: read the text, translate it, copy it; the language, settings, guide and
     * close. The two viewers hear the same button under their own names.
     */
    public void prepare() {
        // mTextView is the first button made, so once it exists every button does and a second
        // call adds nothing.
        if (mTextView != null) {
            return;
        }
        LinearLayout top = new LinearLayout(getContext());
        LinearLayout bottom = new LinearLayout(getContext());
        // Width -1 is MATCH_PARENT; height 0 with weight 1 on both rows splits the bar's height in
        // half.
        addView(top, -1, 0);
        ((LayoutParams) top.getLayoutParams()).weight = 1;
        addView(bottom, -1, 0);
        ((LayoutParams) bottom.getLayoutParams()).weight = 1;
        // Sends onOcr() then onOcr(false); translate below sends onTranslate(true) then
        // onOcr(true).
        mTextView = addButton(top, R.string.ocr, v -> {
            mListener.onOcr();
            mListener.onOcr(false);
        });
        mTransView = addButton(top, R.string.translate, v -> {
            mListener.onTranslate(true);
            mListener.onOcr(true);
        });
        mCopyView = addButton(top, R.string.copy_text, v -> mListener.onCopy());
        mLangView = addButton(bottom, R.string.select_lang, v -> {
            mListener.onLang();
            mListener.onLanguage();
        });
        mSetView = addButton(bottom, R.string.setting, v -> mListener.onSetting());
        mGuideView = addButton(bottom, R.string.tip, v -> mListener.onGuide());
        mCloseView = addButton(bottom, R.string.close, v -> {
            mListener.onBack();
            mListener.onClose();
        });
    }

    public TextView addButton(LinearLayout row, int textId, View.OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setTextColor(-1);
        view.setGravity(Gravity.CENTER);
        // The lambdas call mListener directly, so this check is what keeps a tap before
        // setListener from reaching a null listener.
        view.setOnClickListener(v -> {
            if (mListener != null) {
                click.onClick(v);
            }
        });
        // Width 0 with weight 1 gives each button an equal share of its row: a third of the top
        // row, a quarter of the bottom.
        row.addView(view, new LayoutParams(0, -1, 1f));
        return view;
    }

    public void setListener(OcrCtrlListener listener) {
        mListener = listener;
    }

    /**
     * Shows the language of the bar (else its name) and whether the page is done already.
     */
    public void setState(CharSequence text, boolean active) {
        // Makes sure mLangView and mTransView exist before they are written.
        prepare();
        // Null or empty text falls back to the select-language label.
        if (TextUtils.isEmpty(text)) {
            mLangView.setText(R.string.select_lang);
        } else {
            mLangView.setText(text);
        }
        mActive = active;
        mTransView.setSelected(active);
    }

    public void show(boolean show) {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
