/*
 * A horizontal bar rebuilt on each show call: a message plus text buttons, added at the bottom of
 * the given parent with layout params that match the parent's type. It is lifted above mAppBarView
 * when that view is visible. It slides up, calls onShown and starts mTimeoutRun. Each button and
 * the timeout call their listener method first, then hide. hide clears the listener before
 * onDismiss, so onDismiss fires at most once per show.
 */
package com.mycompany.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.soulbrowser.R;

/**
 * A bar at the bottom of a layout with a message and buttons. Accept and option report to the
 * listener and close it; cancel, or the time running out, reports cancel. Closing reports
 * dismiss once.
 */
public class MySnackbar extends LinearLayout {
    public interface SnackbarListener {
        default void onShown() {
        }

        void onSnackbarAccept();

        default void onSnackbarOption() {
        }

        void onSnackbarCancel();

        void onDismiss();
    }

    public static class SnackItem {
        public Intent intent;
        public String appPackage;
        public String linkUrl;
        public String openUrl;
        public String referer;
    }

    /**
     * Display times in ms: mShowType 2 uses SHOW_LONG, any other value SHOW_SHORT.
     */
    public static final long SHOW_SHORT = 4000;
    public static final long SHOW_LONG = 8000;

    public int mShowType;
    public Activity mActivity;
    public View mAppBarView;
    public SnackItem mSnackItem;
    public SnackbarListener mListener;
    public AppCompatTextView mTextView;
    public boolean mShowing;
    /**
     * A timeout counts as cancel and then fades the bar out.
     */
    public Runnable mTimeoutRun = () -> {
        SnackbarListener listener = mListener;
        if (listener != null) listener.onSnackbarCancel();
        hide(true);
    };

    public MySnackbar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(8 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad * 2, pad, pad, pad);
        setBackgroundColor(0xF0323232);
        setElevation(6 * density);
        // Clickable, so taps on the bar do not fall through to the views beneath it.
        setClickable(true);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The bar then sits above this view.
     */
    public void setAppBarView(View view) {
        mAppBarView = view;
    }

    public void setSnackItem(SnackItem item) {
        mSnackItem = item;
    }

    public SnackItem getSnackItem() {
        return mSnackItem;
    }

    /**
     * type 1: accept and cancel; type 2: also option.
     */
    public void show(ViewGroup parent, int textRes, int type, SnackbarListener listener) {
        // The option button is added only for type 2. Close is appended after the accept button,
        // so it comes last.
        show(parent, textRes, R.string.ok, type == 2 ? R.string.setting : 0, listener);
        addButton(R.string.close, v -> {
            if (mListener != null) mListener.onSnackbarCancel();
            hide(true);
        });
    }

    /**
     * Message textRes (none for 0), an accept button actionRes and an option button optionRes
     * (none for 0).
     */
    public void show(ViewGroup parent, int textRes, int actionRes, int optionRes, SnackbarListener listener) {
        // With no parent nothing changes, not even the listener.
        if (parent == null) return;
        mListener = listener;
        // Children from any earlier show are discarded before the new ones are built.
        removeAllViews();
        Context context = getContext();
        mTextView = new AppCompatTextView(context);
        mTextView.setTextColor(0xFFFFFFFF);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTextView.setMaxLines(3);
        if (textRes != 0) mTextView.setText(textRes);
        // Zero width with weight 1 gives the message all the space the buttons leave.
        addView(mTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (optionRes != 0) {
            addButton(optionRes, v -> {
                if (mListener != null) mListener.onSnackbarOption();
                hide(true);
            });
        }
        if (actionRes != 0) {
            addButton(actionRes, v -> {
                if (mListener != null) mListener.onSnackbarAccept();
                hide(true);
            });
        }
        // The bottom margin equals the app bar's height only while the app bar is visible;
        // otherwise it is 0.
        int bottom = mAppBarView != null && mAppBarView.getVisibility() == View.VISIBLE ? mAppBarView.getHeight() : 0;
        ViewGroup.MarginLayoutParams params;
        if (parent instanceof RelativeLayout) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-1, -2);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = rp;
        } else if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams cp = new CoordinatorLayout.LayoutParams(-1, -2);
            cp.gravity = Gravity.BOTTOM;
            params = cp;
        } else {
            params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        }
        params.bottomMargin = bottom;
        // Detaches from any old parent first, because addView throws for a view that already has
        // one.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, params);
        mShowing = true;
        // Resets alpha, which a fade-out from hide leaves at 0.
        setAlpha(1f);
        // Starts 48 dp lower and slides up into place over 200 ms.
        setTranslationY(48 * context.getResources().getDisplayMetrics().density);
        animate().translationY(0).setDuration(200).start();
        if (mListener != null) mListener.onShown();
        removeCallbacks(mTimeoutRun);
        // mShowType is read here, so it must be set before show.
        postDelayed(mTimeoutRun, mShowType == 2 ? SHOW_LONG : SHOW_SHORT);
    }

    public void addButton(int textRes, View.OnClickListener listener) {
        AppCompatTextView button = new AppCompatTextView(getContext());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(0xFF90CAF9);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        button.setText(textRes);
        button.setOnClickListener(listener);
        addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void hide(boolean anim) {
        // The timer is removed even when the bar is not showing.
        removeCallbacks(mTimeoutRun);
        if (!mShowing) return;
        mShowing = false;
        animate().cancel();
        if (anim) {
            // With anim, removal waits for the 150 ms fade to end; without it, the bar is removed
            // at once.
            animate().alpha(0f).setDuration(150).withEndAction(this::removeSelf).start();
        } else {
            removeSelf();
        }
        // The field is cleared before the callback, so a listener set during onDismiss is kept.
        SnackbarListener listener = mListener;
        mListener = null;
        if (listener != null) listener.onDismiss();
    }

    public void removeSelf() {
        // Does nothing when the bar is already detached.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
