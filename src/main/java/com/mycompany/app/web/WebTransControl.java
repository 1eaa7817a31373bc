/*
 * Builds a one-line translation bar in code: two equal-width text buttons followed by two icon
 * buttons, each forwarding its tap to TransCtrlListener. Colours follow MainApp.nightMode as it is
 * when the control is built. The setters store the mode, state and flags the caller passes, and
 * only the language label is redrawn from them.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

/**
 * The page translation control: the target language with its state (a tap translates into it again), the page's
 * original, the menu and close.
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

    public TextView mOriginView;
    public ImageView mMenuView;
    public ImageView mCloseView;

    public WebTransControl(Context context) {
        super(context);
        // Night mode is read once here, so an existing control keeps its colours after the theme
        // changes.
        boolean night = MainApp.nightMode;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(night ? 0xFF303030 : 0xFFFFFFFF);
        mLangView = new TextView(context);
        mLangView.setTextColor(night ? 0xFF8AB4F8 : 0xFF1A73E8);
        // Zero width with weight 1 gives the language and original labels equal halves of the
        // width the icons leave.
        addView(mLangView, new LayoutParams(0, -1, 1f));
        mLangView.setGravity(Gravity.CENTER);
        mLangView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTranslateLanguage();
            }
        });
        mOriginView = new TextView(context);
        mOriginView.setText(R.string.show_original);
        mOriginView.setTextColor(night ? -328966 : -16777216);
        mOriginView.setGravity(Gravity.CENTER);
        addView(mOriginView, new LayoutParams(0, -1, 1f));
        mOriginView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.reloadPage();
            }
        });
        // addIcon appends, so calling it for the menu before close puts the menu icon first at the
        // row's end.
        mMenuView = addIcon(context, night ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        mMenuView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showMenu(v);
            }
        });
        mCloseView = addIcon(context, night ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        mCloseView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.closeTab();
            }
        });
    }

    public ImageView addIcon(Context context, int res) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // Each icon is MainApp.iconSize wide and full height; CENTER scaling draws the image at
        // its own size without stretching.
        addView(view, MainApp.iconSize, -1);
        return view;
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

    /**
     * Same effect as updateState.
     */
    public void setTransState(CharSequence lang, int state, boolean auto) {
        updateState(lang, state, auto);
    }

    public void updateState(CharSequence lang, int state, boolean auto) {
        mLangView.setText(lang);
        mState = state;
        mAuto = auto;
    }

    public void showControl(boolean show) {
        // GONE also frees the control's space in its parent layout.
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshSize() {
        requestLayout();
    }

    public void release() {
        // After release every button tap does nothing, since each handler checks mListener for
        // null.
        mListener = null;
    }
}
