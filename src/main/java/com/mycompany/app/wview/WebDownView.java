/*
 * Builds a round floating download button with a small close badge in its top end corner, and
 * forwards a tap, a long press and a close tap to a shared FltViewListener. The constructor adds
 * no children, so initView must run once before the view is useful. Showing always goes through
 * showView, either at once via showNow or 800 ms later via showLater. setDownShown(false) cancels
 * a pending delayed show and hides the view at once.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

/**
 * Floating download icon over the page with a small close button; a tap, a long press and the
 * close button report to the listener.
 */
public class WebDownView extends FrameLayout {
    /**
     * Read on every showView call. When true, the view fades in from transparent, but only if it
     * was not already visible.
     */
    public boolean mAnim;
    public WebFltView.FltViewListener mListener;

    /**
     * anim: showView fades the icon in.
     */
    public WebDownView(Context context, boolean anim) {
        super(context);
        mAnim = anim;
    }

    public void initView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        AppCompatImageView iconView = new AppCompatImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon and background colours follow the night mode flag as it is when initView runs.
        iconView.setImageResource(MainApp.nightMode ? R.drawable.outline_download_dark_24 : R.drawable.outline_download_black_24);
        GradientDrawable back = new GradientDrawable();
        back.setShape(GradientDrawable.OVAL);
        back.setColor(MainApp.nightMode ? 0xF0303030 : 0xF0FFFFFF);
        iconView.setBackground(back);
        iconView.setElevation(4 * density);
        iconView.setOnClickListener(v -> {
            // A tap is reported with type 0. Nothing happens while no listener is set.
            if (mListener != null) mListener.onFltClick(v, 0);
        });
        iconView.setOnLongClickListener(v -> {
            // Returning false without a listener leaves the long press unhandled, so the normal
            // click can still follow on release.
            if (mListener == null) return false;
            mListener.onMenu(v);
            return true;
        });
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The badge is 20 dp square; for example, on a density of 2.75 it is 20 * 2.75 = 55 px.
        int closeSize = Math.round(20 * density);
        AppCompatImageView closeView = new AppCompatImageView(context);
        closeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeView.setImageResource(MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        closeView.setElevation(5 * density);
        closeView.setOnClickListener(v -> {
            if (mListener != null) mListener.onClose();
        });
        // Added last and given a higher elevation than the icon, so it is drawn above the icon and
        // its shadow.
        addView(closeView, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
    }

    public void setListener(WebFltView.FltViewListener listener) {
        mListener = listener;
    }

    public void showView() {
        // Cancelling first stops an unfinished fade from changing the alpha set below.
        animate().cancel();
        // A view that is already visible takes the else path even with mAnim on, and jumps to full
        // alpha instead of fading again.
        if (mAnim && getVisibility() != View.VISIBLE) {
            setAlpha(0f);
            setVisibility(View.VISIBLE);
            animate().alpha(1f).setDuration(200).start();
        } else {
            setAlpha(1f);
            setVisibility(View.VISIBLE);
        }
    }

    // a notice of found media: shown now or, while the layout moves, after it
    public boolean mDownShown;
    /**
     * Kept as a single final instance, so removeCallbacks in setDownShown cancels exactly the
     * runnable that showLater posted.
     */
    public final Runnable mShowRun = this::showView;

    public void setDownShown(boolean shown) {
        mDownShown = shown;
        if (!shown) {
            removeCallbacks(mShowRun);
            setVisibility(View.GONE);
        }
    }

    public void showNow() {
        showView();
    }

    public void showLater() {
        // Each call posts the runnable again, so two calls before the delay ends make showView run
        // twice.
        postDelayed(mShowRun, 800);
    }
}
