package com.mycompany.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dialog shown at the bottom of the screen over the full width, on the theme's back colour with
 * rounded top corners. The subclasses build their view on posts to handler and hand it to
 * showViewNow; active turns false once dismissed.
 */
public class MyDialogBottom extends Dialog {
    /** Holds the content, edgeMargin above its bottom, so a subclass can pin a bar there. */
    public androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public int edgeMargin;

    @Override
    public void setContentView(View view) {
        coordinator = new androidx.coordinatorlayout.widget.CoordinatorLayout(getContext());
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(-1, -1);
        params.bottomMargin = edgeMargin;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        coordinator.addView(view, params);
        super.setContentView(coordinator);
    }

    public interface BotViewListener {
        void onBotView(View view);
    }

    public interface UserShowListener {
        void onUserShow();
    }

    public interface BotListListener {
        void onListScrolled(boolean scroll);
    }

    public interface ShowAdListener {
        void onShowAd();
    }

    public Handler handler;
    public boolean active = true;
    public boolean allowTouchClose = true;
    public boolean allowBackClose = true;
    public MyPopupWrap mPopupWrap;
    public View mContentView;
    public ExecutorService mExecutor;
    public boolean mFullMode;
    public UserShowListener mUserShowListener;

    public MyDialogBottom(Context context) {
        this(context, 0);
    }

    public MyDialogBottom(Context context, int themeId) {
        super(context, themeId);
        handler = new Handler(Looper.getMainLooper());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets view as the content at the bottom of the window, then hands it to listener, which shows
     * the dialog. Nothing happens once dismissed.
     */
    public void showViewNow(View view, BotViewListener listener) {
        if (!active || view == null) return;
        mContentView = view;
        try {
            setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window window = getWindow();
        if (window != null) {
            float radius = 16 * getContext().getResources().getDisplayMetrics().density;
            GradientDrawable back = new GradientDrawable();
            back.setColor(MainApp.nightMode ? Color.BLACK : Color.WHITE);
            back.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            window.setBackgroundDrawable(back);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    mFullMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(allowTouchClose);
        if (listener != null) listener.onBotView(view);
    }

    /**
     * Menu dialogs opened over the page: fullMode keeps the page's full screen and fills the height.
     */
    public void setViewState(Object menuType, int scroll, boolean nightMode, boolean fullMode, boolean expand) {
        mFullMode = fullMode && expand;
        Window window = getWindow();
        if (window == null) return;
        if (fullMode) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // a row of a bottom menu, cut to one line where cut is given; a choice (which >= 0) carries its number as its tag
    public TextView addMenuRow(LinearLayout layout, CharSequence text, TextUtils.TruncateAt cut, int which,
            View.OnClickListener click) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        if (cut != null) {
            item.setSingleLine(true);
            item.setEllipsize(cut);
        }
        item.setText(text);
        if (which >= 0) {
            item.setTag(which);
            item.setOnClickListener(click);
        }
        layout.addView(item, new LinearLayout.LayoutParams(-1, MainApp.barHeight));
        return item;
    }

    /**
     * The window stays between the page's bars (top and bottom are the space they take), keeps the
     * page's full screen and hidden navigation bar, and may fill the height (expand).
     */
    public void setCustomSize(int top, int bottom, boolean full, boolean naviHidden, boolean expand) {
        setViewState(null, 0, MainApp.nightMode, full, expand);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = bottom;
        if (expand) {
            params.height = Math.max(0, getContext().getResources().getDisplayMetrics().heightPixels - top - bottom);
        }
        window.setAttributes(params);
        if (naviHidden) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        allowTouchClose = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Runs work off the main thread, one task after another.
     */
    public void execute(Runnable runnable) {
        if (runnable == null) return;
        if (mExecutor == null) mExecutor = Executors.newSingleThreadExecutor();
        try {
            mExecutor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        MyPopupWrap popupWrap = mPopupWrap;
        mPopupWrap = null;
        if (popupWrap != null) {
            popupWrap.dismiss();
            return;
        }
        if (allowBackClose) super.onBackPressed();
    }

    // the user-show listener hears of the showing once the window is up
    @Override
    public void show() {
        super.show();
        if (handler != null) {
            handler.post(() -> {
                if (active && mUserShowListener != null) {
                    mUserShowListener.onUserShow();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        active = false;
        MyPopupWrap popupWrap = mPopupWrap;
        mPopupWrap = null;
        if (popupWrap != null) popupWrap.clear();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
        mContentView = null;
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
