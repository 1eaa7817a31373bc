/*
 * A Dialog subclass that runs each step of showing, filling and closing through a Handler on the
 * main looper, and rechecks mActive at each posted step so that a dismiss in between turns the
 * remaining steps into forceDismiss. The constructor marks the app's MainWebDestroy as having a
 * dialog open. show installs an insets-animation callback and, when MainConst.isApi30OrLaterSecond
 * is set, an insets listener that pads the content view; it then calls showNow, which shows the
 * window and notifies the user-show listener. dismiss sets the state flags and posts release once.
 * release dismisses the window, clears the popup, reports the close to MainWebDestroy and drops
 * every reference.
 */
package com.mycompany.app.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.window.OnBackInvokedCallback;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MainWebDestroy;
import com.mycompany.app.pref.PrefPdf;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class MyDialogNormal extends Dialog
{
    /**
     * Set only when the TextUtil.isActivity check in the constructor passes, so it can stay null
     * for a valid dialog.
     */
    public MainActivity mActivity;
    /**
     * Copy of the listener given to setOnDismissListener, kept so release and forceDismiss can
     * call it directly; both set it to null after such a call.
     */
    public DialogInterface.OnDismissListener mListener;
    /**
     * Main-looper handler behind every deferred step; release sets it to null, and each caller
     * checks for null, so nothing more is posted after release.
     */
    public Handler mHandler;
    /**
     * Cleared by dismiss and forceDismiss; every posted show or view step checks it first and
     * stops when it is false.
     */
    public boolean mActive = true;
    /**
     * True from construction until the step posted after a successful super.show runs; read by
     * isBusy and isInsetsBusy.
     */
    public boolean mPending = true;
    public MyPopupWrap mPopupWrap;
    public MyDialogBottom.BotViewListener mBotViewListener;
    public MyDialogBottom.UserShowListener mUserShowListener;
    public View mContentView;
    public ExecutorService mExecutor;
    public OnBackInvokedCallback mBackCallback;

    /**
     * Cached by getDecorView the first time a window exists.
     */
    public View mDecorView;
    public boolean mHasWindowFocus;
    public WindowInsetsControllerCompat mController;
    /**
     * True from an insets animation's onPrepare until a handler pass after its onEnd.
     */
    public boolean mInsetsAnimating;
    /**
     * Set on the first dismiss so that only one release is posted.
     */
    public boolean mDismissing;
    /**
     * Set by dismiss and forceDismiss and reset by release; read by the two busy checks.
     */
    public boolean mDismissed;

    /**
     * Class: MyDialogNormal
     * Description:
     * <p>
     * constructor
     */
    public MyDialogNormal(MainActivity activity, int themeId) {
        super(activity, themeId);
        // Without this check mActivity stays null, while the dialog itself is still built on the
        // given activity.
        if (android.support.v4.media.TextUtil.isActivity(activity)) mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
        // Marks a dialog as open at app level; release clears this flag and calls releaseDialog.
        MainWebDestroy webDestroy = MainApp.getWebDestroy(activity);
        if (webDestroy != null) webDestroy.dialogOpen = true;
    }

    /**
     * Method: release (public)
     * <p>
     * cleanup
     *
     */
    public void release() {
        // release sets mHandler to null at the end, so a second call returns here and does
        // nothing.
        if (mHandler == null) return;
        try {
            // The base Dialog dismiss closes the window; the overridden dismiss only sets flags
            // and posts this method.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            // the dismiss listener was not reached, so notify it here
            if (mListener != null) {
                mListener.onDismiss(this);
                mListener = null;
            }
        }
        MyPopupWrap popupWrap = mPopupWrap;
        mPopupWrap = null;
        if (popupWrap != null) popupWrap.clear();
        // Reads the context before the references below are cleared.
        MainWebDestroy webDestroy = MainApp.getWebDestroy(getContext());
        if (webDestroy != null) {
            webDestroy.dialogOpen = false;
            webDestroy.releaseDialog(true);
        }
        mActivity = null;

        mDecorView = null;
        mController = null;
        // Removes pending callbacks through MainUtil before the handler is dropped, so queued show
        // or view steps for this dialog are skipped.
        MainUtil.clearHandler(mHandler);
        mHandler = null;
        mBotViewListener = null;
        mUserShowListener = null;
        mContentView = null;
        mExecutor = null;
        mBackCallback = null;
        mDismissed = false;
    }

    /**
     * Method: show (public)
     * <p>
     * prepares the window insets handling, then shows the dialog
     *
     */
    @Override
    public final void show() {
        // A dialog dismissed before show is called is torn down instead of shown.
        if (!mActive) {
            forceDismiss();
            return;
        }
        if (mHandler == null) return;
        // The decor view and the insets setup are handled one looper pass later, after the current
        // caller has finished.
        mHandler.post(() -> {
            if (!mActive) {
                forceDismiss();
                return;
            }

            View decorView = getDecorView();
            if (decorView != null) {
                // onStart and onProgress return their inputs unchanged, so this callback only
                // tracks whether an insets animation is running; the mode lets child views still
                // receive the animation.
                ViewCompat.setWindowInsetsAnimationCallback(decorView, new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                    @NonNull
                    @Override
                    public WindowInsetsAnimationCompat.BoundsCompat onStart(@NonNull WindowInsetsAnimationCompat animation, @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds) {
                        return bounds;
                    }

                    @NonNull
                    @Override
                    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets, @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
                        return insets;
                    }

                    @Override
                    public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
                        mInsetsAnimating = true;
                    }

                    @Override
                    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
                        if (mHandler == null) return;
                        // Cleared on a later pass rather than inside onEnd, so code running in the
                        // same pass still sees the animation as busy.
                        mHandler.post(() -> mInsetsAnimating = false);
                    }
                });
            }

            // Below the API level this flag stands for, no insets listener is installed and the
            // window is shown on the next pass.
            if (!MainConst.isApi30OrLaterSecond) {
                if (mHandler != null) mHandler.post(MyDialogNormal.this::showNow);
                return;
            }
            if (mHandler == null) return;
            mHandler.post(() -> {
                if (!mActive) {
                    forceDismiss();
                    return;
                }
                if (MainConst.isApi30OrLaterSecond) {
                    View rootView = getDecorView();
                    if (rootView != null) {
                        rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                            @TargetApi(Build.VERSION_CODES.R)
                            @Override
                            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                                // Each of the three inset sets must be non-null before any padding
                                // is computed; otherwise the padding is left unchanged.
                                if (view == null || windowInsets == null) return windowInsets;
                                int topPad = 0;
                                int bottomPad = 0;
                                int leftPad = 0;
                                int rightPad = 0;
                                if (MainConst.isApi30OrLaterSecond) {
                                    try {
                                        android.graphics.Insets stableInsets = windowInsets.getInsets(WindowInsets.Type.statusBars());
                                        if (stableInsets != null) {
                                            android.graphics.Insets systemInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
                                            if (systemInsets != null) {
                                                android.graphics.Insets imeInsets =
                                                        windowInsets.getInsets(WindowInsets.Type.ime());
                                                if (imeInsets != null) {
                                                    // Each if/else chain takes only the first side that
                                                    // is non-zero. Example: status bar top 60, nav bar
                                                    // bottom 120, IME 0 gives topPad 60 and bottomPad
                                                    // 120, so padding becomes (0, 60, 0, 120).
                                                    if (stableInsets.top > 0) {
                                                        topPad = stableInsets.top;
                                                    } else if (stableInsets.bottom > 0) {
                                                        bottomPad = stableInsets.bottom;
                                                    } else if (stableInsets.left > 0) {
                                                        leftPad = stableInsets.left;
                                                    } else if (stableInsets.right > 0) {
                                                        rightPad = stableInsets.right;
                                                    }
                                                    // A nav bar top overrides the status-bar top. An
                                                    // open IME bottom, such as 800, takes priority over
                                                    // the nav-bar bottom, so the content is padded up
                                                    // above the keyboard.
                                                    if (systemInsets.top > 0) {
                                                        topPad = systemInsets.top;
                                                    } else if (imeInsets.bottom > 0) {
                                                        bottomPad = imeInsets.bottom;
                                                    } else if (systemInsets.bottom > 0) {
                                                        bottomPad = systemInsets.bottom;
                                                    } else if (systemInsets.left > 0) {
                                                        leftPad = systemInsets.left;
                                                    } else if (systemInsets.right > 0) {
                                                        rightPad = systemInsets.right;
                                                    }
                                                    View contentView = mContentView;
                                                    // setPadding is called only when at least one side
                                                    // differs from the current padding.
                                                    if ((contentView != null) && (
                                                            contentView.getPaddingTop() != topPad ||
                                                                    contentView.getPaddingBottom() != bottomPad ||
                                                                    contentView.getPaddingLeft() != leftPad ||
                                                                    contentView.getPaddingRight() != rightPad
                                                    )) {
                                                        contentView.setPadding(leftPad, topPad, rightPad, bottomPad);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Each insets pass also clears any open popup. The insets are
                                // returned unconsumed, so child views still receive them.
                                clearPopup();
                                return windowInsets;
                            }
                        });
                        MainUtil.setStatusBarLight(getWindow(), false);
                    }
                }
                if (mHandler == null) return;
                // Shown only after the listener is installed, so the first insets pass reaches it.
                mHandler.post(MyDialogNormal.this::showNow);
            });
        });
    }

    /**
     * Method: showNow (public)
     * <p>
     * shows the dialog window
     *
     */
    public void showNow() {
        if (!mActive) {
            forceDismiss();
            return;
        }
        try {
            // A failure in the base show is logged and turned into forceDismiss, so the dismiss
            // listener still runs.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
            forceDismiss();
            return;
        }
        if (mHandler != null) {
            // The user-show listener and the end of the pending state wait for the next pass after
            // the window is shown.
            mHandler.post(() -> {
                if (!mActive) return;
                if (mUserShowListener != null) {
                    mUserShowListener.onUserShow();
                }
                mPending = false;
                if (mHandler != null) {
                    mHandler.postDelayed(() -> {
                    }, 200);
                }
                // The night theme from PrefPdf is applied on one more pass, and only while the
                // dialog is still active.
                if (PrefPdf.nightMode && mHandler != null) {
                    mHandler.post(() -> {
                        if (!mActive) return;
                        MainUtil.setWindowTheme(getWindow(), PrefPdf.nightColor, PrefPdf.nightMode);
                    });
                }
            });
        }
    }

    /**
     * Method: applyContentView (public)
     * <p>
     *
     * @return boolean
     */
    public boolean applyContentView() {
        // Returns false when the dialog is inactive, has no view, or setContentView throws;
        // setView turns false into forceDismiss.
        if (!mActive || mContentView == null) return false;
        try {
            super.setContentView(mContentView);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Method: closeDialog (public)
     * <p>
     */
    public void closeDialog() {
        // Back or close first removes an open popup. The dialog itself closes only when no popup
        // was open.
        if (dismissPopup()) return;
        dismiss();
    }

    /**
     * Method: setOnDismissListener (public)
     * <p>
     *
     * @param listener DialogInterface.OnDismissListener
     */
    @Override
    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Stored as well as passed to the base class, so release and forceDismiss can call it
        // without the framework.
        mListener = listener;
        super.setOnDismissListener(listener);
    }

    /**
     * Method: setView (public)
     * <p>
     *
     * @param view     View
     * @param listener BotViewListener
     */
    public final void setView(View view, MyDialogBottom.BotViewListener listener) {
        // Both are stored at once, but the view is applied one pass later, and the listener is
        // called on a pass after that.
        mBotViewListener = listener;
        mContentView = view;
        if (mHandler == null) return;
        mHandler.post(() -> {
            if (!applyContentView()) {
                forceDismiss();
                return;
            }
            if (mHandler == null) return;
            mHandler.post(() -> {
                // Read again at run time, so a release in between, which sets the field to null,
                // skips the callback.
                MyDialogBottom.BotViewListener botViewListener = mBotViewListener;
                if (botViewListener != null) {
                    botViewListener.onBotView(mContentView);
                }
            });
        });
    }

    /**
     * Method: dismiss (public)
     * <p>
     */
    @Override
    public void dismiss() {
        // The flags are set on every call, but only the first call, guarded by mDismissing, posts
        // release.
        mActive = false;
        mPending = false;
        mDismissed = true;
        if (mDismissing) return;
        mDismissing = true;
        if (mHandler != null) {
            mHandler.post(this::release);
        }
    }

    /**
     * Method: forceDismiss (public)
     * <p>
     * notifies the dismiss listener and dismisses
     *
     */
    public final void forceDismiss() {
        // Marks the dialog inactive at once, so steps already posted stop. The listener call and
        // dismiss follow on the next pass.
        mActive = false;
        mPending = false;
        mDismissed = true;
        if (mHandler == null) return;
        mHandler.post(() -> {
            // Called here and set to null, so release's fallback path cannot call it a second
            // time.
            if (mListener != null) {
                mListener.onDismiss(MyDialogNormal.this);
                mListener = null;
            }
            dismiss();
        });
    }

    /**
     * Method: getDecorView (public)
     * <p>
     *
     * @return View | null
     */
    public final View getDecorView() {
        if (mDecorView != null) return mDecorView;
        Window window = getWindow();
        // Returns null while the dialog has no window, and tries again on the next call.
        if (window == null) return mDecorView;
        mDecorView = window.getDecorView();
        return mDecorView;
    }

    /**
     * Method: isBusy (public)
     * <p>
     *
     * @return boolean
     */
    public final boolean isBusy() {
        // True while the window has focus, before the show step has finished, or after dismissal.
        return mHasWindowFocus || mPending || mDismissed;
    }

    /**
     * Method: dismissPopup (public)
     * <p>
     *
     * @return boolean: Popup 종료여부
     */
    public final boolean dismissPopup() {
        MyPopupWrap popupWrap = mPopupWrap;
        // The field is taken and set to null before the popup is dismissed, so a re-entrant call
        // finds nothing and returns false.
        mPopupWrap = null;
        if (popupWrap == null) return false;
        popupWrap.dismiss();
        return true;
    }

    /**
     * Method: clearPopup (public)
     * <p>
     */
    public final void clearPopup() {
        // Cleared on a later pass. The field is read again there because it may have changed in
        // between.
        if (mPopupWrap == null || mHandler == null) return;
        mHandler.post(() -> {
            MyPopupWrap popupWrap = mPopupWrap;
            mPopupWrap = null;
            if (popupWrap == null) return;
            popupWrap.clear();
        });
    }

    /**
     * Method: isInsetsBusy (public)
     * <p>
     *
     * @return boolean
     */
    public final boolean isInsetsBusy() {
        // Same as isBusy but uses the insets-animation flag in place of window focus.
        return mInsetsAnimating || mPending || mDismissed;
    }

    /**
     * Method: runOnExecutor (public)
     * <p>
     *
     * @param runnable Runnable
     */
    public final void runOnExecutor(final Runnable runnable) {
        ExecutorService executorService = mExecutor;
        // A missing or shut-down executor is replaced by the app's executor. If that is also null,
        // the runnable is dropped without running.
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
            executorService = MainApp.getExecutor(getContext());
            if (executorService == null) return;
            mExecutor = executorService;
        }
        try {
            // A rejected task is logged only; the caller gets no report.
            executorService.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerBackCallback() {
        // Registered at most once, and only on API 33 or later. The callback does the same as
        // onBackPressed.
        if (MainConst.isApi33OrLater && mBackCallback == null) {
            mBackCallback = () -> {
                if (dismissPopup()) return;
                closeDialog();
            };
            android.support.v4.media.TextUtil.registerBackCallback(getOnBackInvokedDispatcher(), mBackCallback);
        }
    }

    /**************************************************************************************/

    @Override
    public void onBackPressed() {
        if (dismissPopup()) return;
        closeDialog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Recorded for isBusy before the base class handles the focus change.
        mHasWindowFocus = hasWindowFocus;
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
