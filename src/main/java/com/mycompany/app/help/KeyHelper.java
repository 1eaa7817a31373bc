/*
 * Detects the soft keyboard appearing and disappearing over a view, reports it to a listener, and
 * can pad the view's bottom by the keyboard height. The constructor hooks a global layout listener
 * whose delayed check measures how much of the root view lies below the visible display frame. The
 * measured height and shown flag drive the callbacks and padding, and updateModes changes the mode
 * flags and clears padding that is no longer needed.
 */
package com.mycompany.app.help;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;

public class KeyHelper
{
    public interface KeyHelperListener
    {
        void onKeyboardVisibility(boolean isVisible);
        void onLayoutChanged();
    }

    public View view;
    public View rootView;
    public boolean portraitMode;
    public boolean landscapeMode;
    public KeyHelperListener listener;

    public int lastViewHeight;
    public int keyboardHeight;
    public boolean keyboardShown;
    public int minKeyboardHeight;

    public KeyHelper(Context context, View view, boolean portraitMode,
                     boolean landscapeMode, KeyHelperListener listener)
    {
        // With a null view no listener is registered and every field keeps its default, so nothing
        // is ever reported.
        if (view == null) return;
        this.view = view;
        this.portraitMode = portraitMode;
        this.landscapeMode = landscapeMode;
        this.listener = listener;
        lastViewHeight = view.getHeight();
        minKeyboardHeight = (int) MainUtil.J(context, 100.0f);
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (KeyHelper.this.view == null) return;
                // When both modes are set, a pass only goes on if the view's height changed since
                // the last pass.
                if (KeyHelper.this.portraitMode && KeyHelper.this.landscapeMode) {
                    int currentViewHeight = KeyHelper.this.view.getHeight();
                    if (lastViewHeight == currentViewHeight) return;
                    lastViewHeight = currentViewHeight;
                }
                // Each qualifying layout pass queues its own check 400 ms later; the height
                // comparison below keeps repeated checks from reporting twice.
                KeyHelper.this.view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = KeyHelper.this.view;
                        if (view == null) return;
                        if (rootView == null) {
                            rootView = view.getRootView();
                            if (rootView == null) return;
                        }
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getHeight();
                        // Example: a root height of 2000 and a visible frame bottom of 1200 give a
                        // keyboard height of 800; with nothing hidden the result is 0.
                        int currentKeyboardHeight = (screenHeight - r.bottom);
                        if (keyboardHeight == currentKeyboardHeight) return;
                        keyboardHeight = currentKeyboardHeight;
                        // Heights at or below minKeyboardHeight count as hidden, so a small strip
                        // hidden at the bottom doesn't register as a keyboard.
                        boolean isShown = (keyboardHeight > minKeyboardHeight);
                        if (isShown) {
                            // Only a hidden-to-shown transition fires onKeyboardVisibility(true);
                            // a height change while already shown fires onLayoutChanged instead.
                            if (!keyboardShown) {
                                keyboardShown = true;
                                if (KeyHelper.this.listener != null) {
                                    KeyHelper.this.listener.onKeyboardVisibility(true);
                                }
                            } else {
                                if (KeyHelper.this.listener != null) {
                                    KeyHelper.this.listener.onLayoutChanged();
                                }
                            }
                            if (needsPadding()) {
                                int paddingBottom = keyboardHeight;
                                int vertical = 0;
                                // With landscapeMode set and the view taller than it is wide,
                                // PrefMain.w is taken off the padding.
                                if (KeyHelper.this.landscapeMode && view != null &&
                                        view.getWidth() < view.getHeight()) {
                                    vertical = PrefMain.w;
                                }
                                paddingBottom -= vertical;
                                // Padding is only set when it differs, so an unchanged value
                                // doesn't cause another layout pass that retriggers the listener.
                                if (view.getPaddingBottom() != paddingBottom) {
                                    view.setPadding(0, 0, 0, paddingBottom);
                                }
                            }
                        } else {
                            if (keyboardShown) {
                                keyboardShown = false;
                                if (KeyHelper.this.listener != null) {
                                    KeyHelper.this.listener.onKeyboardVisibility(false);
                                }
                            } else {
                                if (KeyHelper.this.listener != null) {
                                    KeyHelper.this.listener.onLayoutChanged();
                                }
                            }
                            if (needsPadding() && view.getPaddingBottom() != 0) {
                                view.setPadding(0, 0, 0, 0);
                            }
                        }
                    }
                }, 400);
            }
        });
    }

    /**
     * Below API R padding is needed unless both modes are set; from R on it is needed whenever
     * portraitMode is false.
     */
    public final boolean needsPadding()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return !portraitMode || !landscapeMode;
        }
        return !portraitMode;
    }

    /**
     * If the new modes stop padding being needed, bottom padding left from a shown keyboard is
     * removed right away; padding that is still needed stays until the next check.
     */
    public final void updateModes(boolean portraitMode, boolean landscapeMode)
    {
        if (this.portraitMode == portraitMode && this.landscapeMode == landscapeMode)
            return;
        this.portraitMode = portraitMode;
        this.landscapeMode = landscapeMode;
        if (view == null || needsPadding() || view.getPaddingBottom() == 0) return;
        view.setPadding(0, 0, 0, 0);
    }
}
