/*
 * Builds a small floating row of round image buttons over a web view and animates it open and
 * closed around an anchor view. A full menu has picture-in-picture, fullscreen and download
 * buttons, and a mini menu has picture-in-picture and slow-motion buttons. The constructor creates
 * the buttons, styles them and opens the menu in three chained posts, so each step runs on a later
 * pass of the body's message queue. showMenu wraps the menu in a full-size overlay sized by
 * createLayoutParams. startHideAnimation fades it out and then release detaches and clears
 * everything. Button presses reach the listener as integer codes, and the listener's onClose fires
 * once, from release.
 */
package com.mycompany.app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.view.MyWebBody;
import com.mycompany.app.web.WebViewActivity;

public class DialogVideoMenu {

    /**
     * Receives the menu's results: onMenuClick gets 0 for download, 1 for fullscreen, 2 for
     * picture-in-picture and 3 for slow motion, and onClose is called from release after the
     * overlay is removed.
     */
    public interface VideoMenuListener {
        void onMenuClick(int value);

        void onClose();
    }

    public MainActivity activity;
    public VideoMenuListener listener;
    public MyRoundLinear menuLayout;
    public MyRoundLinear menuView;
    public FrameLayout overlay;
    public MyButtonImage download_button;
    public MyButtonImage fullscreen_button;
    public MyButtonImage pip_button;
    public MyButtonImage slow_motion_button;
    public MyWebBody webBody;
    public View anchorView;
    /**
     * Chooses the two-button mini layout (picture-in-picture, slow motion) instead of the
     * three-button one; it also fixes the menu width and which position and visibility preferences
     * are read.
     */
    public final boolean isMini;
    public final boolean isRightAligned;
    /**
     * Scale and fade origin in the menu's own coordinates, computed by createLayoutParams and
     * applied before both animations so showing and hiding shrink toward the same point.
     */
    public int pivotX;
    public int pivotY;

    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * Latest animated fraction, stored by the update listener and read later by showRunnable;
     * showPosted is true while a showRunnable is pending, so fast animation frames queue at most
     * one at a time.
     */
    public float showValue;
    public boolean showPosted;
    /**
     * Same pairing as showValue and showPosted, for the hide animation and hideRunnable.
     */
    public float hideValue;
    public boolean hidePosted;

    /**
     * Only stores its arguments synchronously; with a null body nothing is built and the menu
     * never opens. Otherwise the view work is posted to the body, so the caller gets the object
     * back before any view exists.
     */
    public DialogVideoMenu(WebViewActivity webActivity, MyWebBody contentBody,
                           View v, boolean mini, boolean alignRight, VideoMenuListener menuListener) {
        this.activity = webActivity;
        this.listener = menuListener;
        this.webBody = contentBody;
        this.anchorView = v;
        this.isMini = mini;
        this.isRightAligned = alignRight;

        if (webBody == null) return;
        webBody.post(() -> {
            // Builds the layout only once and only while an activity is present, which release
            // clears, so a posted task that runs after release creates nothing.
            if (menuLayout == null && activity != null) {
                MyRoundLinear newLayout = new MyRoundLinear(activity);
                newLayout.setBaselineAligned(false);
                newLayout.setOrientation(LinearLayout.HORIZONTAL);
                MyButtonImage m1 = new MyButtonImage(activity);
                m1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                m1.setPadSize(MainApp.buttonPad, true);
                m1.setBgPreRadius(MainApp.pressRadius);
                // A height of -1 is MATCH_PARENT, so each button fills the row height while its
                // width is the shared button size.
                LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(MainApp.buttonSize, -1);
                m.setMarginStart(MainApp.gapSize);
                newLayout.addView(m1, m);
                MyButtonImage m2 = new MyButtonImage(activity);
                m2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                m2.setPadSize(MainApp.buttonPad, true);
                m2.setBgPreRadius(MainApp.pressRadius);
                m = new LinearLayout.LayoutParams(MainApp.buttonSize, -1);
                m.setMarginStart(MainApp.gapSize);
                newLayout.addView(m2, m);
                MyButtonImage m3 = null;
                if (!isMini) {
                    m3 = new MyButtonImage(activity);
                    m3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    m3.setPadSize(MainApp.buttonPad, true);
                    m3.setBgPreRadius(MainApp.pressRadius);
                    m = new LinearLayout.LayoutParams(MainApp.buttonSize, -1);
                    m.setMarginStart(MainApp.gapSize);
                    newLayout.addView(m3, m);
                }
                menuLayout = newLayout;
                // Maps the created slots to fields: in mini mode the first two slots are
                // picture-in-picture and slow motion and no third slot exists; otherwise they are
                // picture-in-picture, fullscreen and download.
                if (isMini) {
                    pip_button = m1;
                    slow_motion_button = m2;
                } else {
                    pip_button = m1;
                    fullscreen_button = m2;
                    download_button = m3;
                }
            }

            if (webBody == null) return;
            // Styling is posted again so it runs on a later queue pass than the building; each
            // branch re-checks menuLayout and activity because release may have run in between.
            webBody.post(() -> {
                if (isMini) {
                    if (menuLayout != null && activity != null) {
                        if (MainApp.nightMode) {
                            menuLayout.backColor = -16777216;
                            menuLayout.backRadius = MainApp.gapSize;
                            menuLayout.setBgOutColor(-1066044043);
                            pip_button.setImageResource(R.drawable.outline_picture_in_picture_alt_dark_24);
                            slow_motion_button.setImageResource(R.drawable.outline_slow_motion_video_dark_24);
                            pip_button.setBgNorColor(-11513776);
                            slow_motion_button.setBgNorColor(-11513776);
                            pip_button.setBgPreColor(-12632257);
                            slow_motion_button.setBgPreColor(-12632257);
                        } else {
                            menuLayout.backColor = -1;
                            menuLayout.backRadius = MainApp.gapSize;
                            menuLayout.setBgOutColor(-2139785867);
                            pip_button.setImageResource(R.drawable.outline_picture_in_picture_alt_black_24);
                            slow_motion_button.setImageResource(R.drawable.outline_slow_motion_video_black_24);
                            pip_button.setBgNorColor(-460552);
                            slow_motion_button.setBgNorColor(-460552);
                            pip_button.setBgPreColor(-2039584);
                            slow_motion_button.setBgPreColor(-2039584);
                        }

                        // Each button's visibility comes from its own preference flag, and the
                        // mini menu reads separate flags from the full one.
                        pip_button.setVisibility(PrefZone.showMiniPip ? View.VISIBLE : View.GONE);
                        slow_motion_button.setVisibility(PrefZone.showMiniSlow ? View.VISIBLE : View.GONE);
                        menuLayout.setRounded(true, true);
                        // Kept invisible until the first applyScale call, so the menu does not
                        // flash at full size before the grow animation starts.
                        menuLayout.setVisibility(View.INVISIBLE);
                        menuLayout.setElevation(MainApp.menuElevation);
                        // consume clicks so they don't reach the overlay behind the menu
                        menuLayout.setOnClickListener(view -> {
                        });
                        pip_button.setOnClickListener(view -> {
                            if (listener != null) {
                                listener.onMenuClick(2);
                            }
                        });
                        slow_motion_button.setOnClickListener(view -> {
                            if (listener != null) {
                                listener.onMenuClick(3);
                            }
                        });

                        if (webBody != null) {
                            // Showing is deferred one more pass, so the styled layout exists
                            // before showMenu attaches it.
                            webBody.post(() -> showMenu());
                        }
                    }
                } else {
                    if (menuLayout != null && activity != null) {
                        if (MainApp.nightMode) {
                            menuLayout.backColor = -16777216;
                            menuLayout.backRadius = MainApp.gapSize;
                            menuLayout.setBgOutColor(-1066044043);
                            pip_button.setImageResource(R.drawable.outline_picture_in_picture_alt_dark_24);
                            fullscreen_button.setImageResource(R.drawable.outline_fullscreen_dark_24);
                            download_button.setImageResource(R.drawable.outline_download_dark_24);
                            pip_button.setBgNorColor(-11513776);
                            fullscreen_button.setBgNorColor(-11513776);
                            download_button.setBgNorColor(-11513776);
                            pip_button.setBgPreColor(-12632257);
                            fullscreen_button.setBgPreColor(-12632257);
                            download_button.setBgPreColor(-12632257);
                        } else {
                            menuLayout.backColor = -1;
                            menuLayout.backRadius = MainApp.gapSize;
                            menuLayout.setBgOutColor(-2139785867);
                            pip_button.setImageResource(R.drawable.outline_picture_in_picture_alt_black_24);
                            fullscreen_button.setImageResource(R.drawable.outline_fullscreen_black_24);
                            download_button.setImageResource(R.drawable.outline_download_black_24);
                            pip_button.setBgNorColor(-460552);
                            fullscreen_button.setBgNorColor(-460552);
                            download_button.setBgNorColor(-460552);
                            pip_button.setBgPreColor(-2039584);
                            fullscreen_button.setBgPreColor(-2039584);
                            download_button.setBgPreColor(-2039584);
                        }

                        // A hidden button is GONE, so it takes no room in the row;
                        // createLayoutParams still widens the menu only when all three flags are
                        // set.
                        pip_button.setVisibility(PrefZone.showPip ? View.VISIBLE : View.GONE);
                        fullscreen_button.setVisibility(PrefZone.showFullscreen ? View.VISIBLE : View.GONE);
                        download_button.setVisibility(PrefZone.showDownload ? View.VISIBLE : View.GONE);
                        menuLayout.setRounded(true, true);
                        menuLayout.setVisibility(View.INVISIBLE);
                        menuLayout.setElevation(MainApp.menuElevation);
                        // consume clicks so they don't reach the overlay behind the menu
                        menuLayout.setOnClickListener(view -> {
                        });
                        pip_button.setOnClickListener(view -> {
                            if (listener != null) {
                                listener.onMenuClick(2);
                            }
                        });
                        fullscreen_button.setOnClickListener(view -> {
                            if (listener != null) {
                                listener.onMenuClick(1);
                            }
                        });
                        download_button.setOnClickListener(view -> {
                            if (listener != null) {
                                listener.onMenuClick(0);
                            }
                        });

                        if (webBody != null) {
                            webBody.post(() -> showMenu());
                        }
                    }
                }
            });
        });
    }

    /**
     * Places the menu near the anchor in the body's padded coordinates, clamps it inside the
     * body's rect and sets pivotX and pivotY as a side effect. It reads the anchor, the body and
     * the activity, so it must run after the constructor and before release clears them.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        // menu width in dp, wider when all three buttons are shown
        int width = isMini ? 144 : (PrefZone.showPip && PrefZone.showFullscreen && PrefZone.showDownload ? 208 : 144);
        int[] location = new int[2];
        webBody.getLocationOnScreen(location);
        // Screen position of the body's content corner, subtracted from the anchor's screen
        // position so that posX and posY are relative to the body.
        int left = location[0] + webBody.getPaddingLeft();
        int top = location[1] + webBody.getPaddingTop();
        int windowWidth = webBody.getRectWidth();
        int windowHeight = webBody.getRectHeight();
        anchorView.getLocationOnScreen(location);
        // posX is the horizontal centre of an anchor of button width, and the menu is first
        // centred on it: a 400 px menu with posX 300 gives left 100 and right 500.
        int posX = location[0] - left + MainApp.buttonSize / 2;
        int posY = location[1] - top;
        int menuWidth = Math.round(MainUtil.dpToPx(activity, width));
        int menuHeight = MainApp.menuHeight;

        left = posX - menuWidth / 2;
        int right = left + menuWidth;
        int bottom;
        // Position preference 1 puts the menu just below the anchor and moves posY to the menu's
        // top edge; any other value puts its bottom at the anchor's top plus anchorOffset, so it
        // opens upward.
        if ((isMini ? PrefZone.miniMenuPos : PrefZone.menuPos) == 1) {
            top = posY + MainApp.buttonSize;
            bottom = top + menuHeight;
            posY = top;
        } else {
            bottom = posY + MainApp.anchorOffset;
            top = bottom - menuHeight;
        }

        // Shifts the menu sideways rather than shrinking it: posX 100 with a 400 px menu gives
        // left -100, clamped to 0 with right 400, and on a 600 px body posX 500 gives right 700,
        // moved to left 200 and right 600.
        if (left < 0) {
            left = 0;
            right = menuWidth;
        } else if (right > windowWidth) {
            left = windowWidth - menuWidth;
            right = windowWidth;
        }

        // Vertical clamping moves only top; bottom is not updated afterwards, and only top goes
        // into the margins.
        if (top < 0) {
            top = 0;
        } else if (bottom > windowHeight) {
            top = windowHeight - menuHeight;
        }

        // pivot for the scale animation, relative to the menu's position
        pivotX = posX - left;
        // Below placement that stays in range gives pivotY 0, the top edge. Above placement gives
        // menuHeight minus anchorOffset. When top ends at 0, the pivot is half a button below
        // posY.
        if (top == 0) {
            pivotY = posY + MainApp.buttonSize / 2;
        } else {
            pivotY = posY - top;
        }

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(menuWidth, menuHeight);
        // Right-aligned menus anchor by their right edge, so the right margin is the body width
        // minus the clamped right; a 600 px body with right 500 gives rightMargin 100.
        if (isRightAligned) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.rightMargin = windowWidth - right;
        } else {
            params.leftMargin = left;
        }
        params.topMargin = top;
        return params;
    }

    /**
     * Attaches the menu inside a new full-size overlay and starts a 200 ms grow-and-fade-in from 0
     * to 1. Both the attach and the start are posted, so the overlay is laid out before the
     * animation begins.
     */
    public void showMenu() {
        if (webBody == null || anchorView == null) return;
        try {
            menuView = menuLayout;
            overlay = new FrameLayout(activity);
            // A tap anywhere outside the menu starts the hide animation; taps on the menu itself
            // go to its empty click listener instead.
            overlay.setOnClickListener(view -> startHideAnimation());
            overlay.addView(menuView, createLayoutParams());
            webBody.post(() -> {
                // If release ran before this post, overlay is null and nothing is added to the
                // body.
                if (overlay == null) return;
                webBody.addView(overlay, -1, -1);
                webBody.post(() -> {
                    // Skips the start if the menu was released, or if either animation already
                    // exists, so showing never restarts over a running hide.
                    if (webBody == null || menuView == null || showAnimator != null || hideAnimator != null) return;
                    menuView.setPivotX(pivotX);
                    menuView.setPivotY(pivotY);
                    showValue = 0.0f;
                    showPosted = false;
                    showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    showAnimator.setDuration(200L);
                    ViewHelper.setDecelerateInterpolator(showAnimator);
                    showAnimator.addUpdateListener(animation -> {
                        if (showAnimator == null || menuView == null) return;

                        float value = (float) animation.getAnimatedValue();
                        if (showAnimator == null || menuView == null) return;
                        showValue = value;
                        // Update callbacks only record the value and post at most one
                        // showRunnable; the runnable clears the flag and applies whatever value is
                        // newest when it runs.
                        if (!showPosted) {
                            showPosted = true;
                            MainApp.runOnUi(activity, showRunnable);
                        }
                    });
                    showAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // Clearing showAnimator in the posted task also stops any
                            // still-pending showRunnable from applying an older value after the
                            // final scale of 1.
                            if (showAnimator == null) return;
                            MainApp.runOnUi(activity, () -> {
                                if (showAnimator == null) {
                                    return;
                                }
                                showAnimator = null;
                                if (menuView == null) {
                                    return;
                                }
                                applyScale(1.0f);
                                menuView.invalidate();
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled grow leaves the menu at its last applied scale;
                            // startHideAnimation cancels it this way before fading out.
                            if (showAnimator == null) return;

                            showAnimator = null;
                            if (menuView == null) {
                                return;
                            }
                            menuView.invalidate();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    showAnimator.start();
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (menuLayout == null) return;
            // On any failure while attaching, the hide is posted to the menu layout so release
            // still runs; startHideAnimation does nothing if menuView was never set.
            menuLayout.post(this::startHideAnimation);
        }
    }

    /**
     * Runs a 200 ms shrink-and-fade from 1 to 0 toward the same pivot and ends in release. It
     * returns false without doing anything if the menu is gone or a hide is already running, so
     * repeated taps on the overlay start only one hide.
     */
    public final boolean startHideAnimation() {
        if (menuView == null || hideAnimator != null) return false;
        menuView.setPivotX(pivotX);
        menuView.setPivotY(pivotY);
        hideValue = 1.0f;
        hidePosted = false;
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setDuration(200L);
        ViewHelper.setAccelerateInterpolator(hideAnimator);
        hideAnimator.addUpdateListener(animation -> {
            if (hideAnimator == null || menuView == null) return;

            float value = (float) animation.getAnimatedValue();
            if (hideAnimator == null || menuView == null) return;
            hideValue = value;
            if (!hidePosted) {
                hidePosted = true;
                MainApp.runOnUi(activity, hideRunnable);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAnimator == null) return;
                MainApp.runOnUi(activity, () -> {
                    if (hideAnimator == null) {
                        return;
                    }
                    // Clearing hideAnimator before release means a late hideRunnable does nothing,
                    // and a second end or cancel callback returns early.
                    hideAnimator = null;
                    release();
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (hideAnimator == null) return;

                // A cancelled hide releases at once, without posting, so the menu is torn down
                // even though the fade did not finish.
                hideAnimator = null;
                release();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // hideAnimator is set before the grow is cancelled, so a later showMenu start is blocked
        // by the guard on both animators.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        hideAnimator.start();
        return true;
    }

    /**
     * Detaches the overlay, notifies the listener once and releases every created view. It returns
     * immediately when activity is already null, which makes a second call do nothing. Animator
     * fields are not touched here; the hide callbacks clear hideAnimator before calling this.
     */
    public final void release() {
        if (activity == null) {
            return;
        }
        if (webBody != null) {
            // Nulling webBody makes every pending posted step in the constructor and showMenu
            // return without touching views.
            webBody.removeView(overlay);
            webBody = null;
        }
        menuView = null;
        overlay = null;
        // The listener is cleared right after onClose, so that call happens at most once per menu.
        if (listener != null) {
            listener.onClose();
            listener = null;
        }

        if (menuLayout != null) {
            menuLayout.release();
            menuLayout = null;
        }
        if (pip_button != null) {
            pip_button.release();
            pip_button = null;
        }
        if (fullscreen_button != null) {
            fullscreen_button.release();
            fullscreen_button = null;
        }
        if (download_button != null) {
            download_button.release();
            download_button = null;
        }
        if (slow_motion_button != null) {
            slow_motion_button.release();
            slow_motion_button = null;
        }
        activity = null;
        anchorView = null;
    }

    /**
     * Applies the newest show fraction on the UI thread. It clears showPosted before doing
     * anything so the next update can post again, and ignores the value once the grow has ended or
     * been cancelled.
     */
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showPosted = false;
            if (showAnimator == null) {
                return;
            }

            applyScale(showValue);
        }
    };

    /**
     * Hide counterpart of showRunnable. It sets alpha and scale directly rather than calling
     * applyScale, so the menu keeps its visibility while it shrinks.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePosted = false;
            if (hideAnimator == null || menuView == null) {
                return;
            }

            float value = hideValue;
            if (menuView == null) {
                return;
            }

            menuView.setAlpha(value);
            menuView.setScaleX(value);
            menuView.setScaleY(value);
        }
    };

    /**
     * Sets alpha and both scales to the same fraction, so 0.5 is half size at half opacity around
     * the pivot. It also makes the menu visible on the first call, which ends the invisible state
     * set during styling.
     */
    public void applyScale(float value) {
        if (menuView == null) {
            return;
        }

        menuView.setAlpha(value);
        menuView.setScaleX(value);
        menuView.setScaleY(value);
        if (menuView.getVisibility() != View.VISIBLE) {
            menuView.setVisibility(View.VISIBLE);
        }
    }
}
