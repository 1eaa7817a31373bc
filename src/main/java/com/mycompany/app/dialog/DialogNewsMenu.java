/*
 * Builds a popup menu over a web body view, anchored to a given view, with a header row holding a
 * language button and a scrollable list fed by NewsMenuAdapter. The constructor chains posts on
 * the web body: build the views, style them and wire listeners, wrap the menu in a full-size
 * container, attach that container, then run a scale-and-fade show animation. createLayoutParams
 * places the menu beside the anchor, keeps it inside the web body, and sets pivotX/pivotY, which
 * both animations use as their scale origin. hideMenu plays the reverse animation and ends in
 * release, which detaches the container and clears every reference.
 */
package com.mycompany.app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.NewsMenuAdapter;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.view.MyWebBody;

/**
 * After release the view fields are null, so hideMenu returns false and both updaters return
 * early.
 */
public class DialogNewsMenu {
    /**
     * 0 selects the light palette and icon; any other value selects the dark ones, for both the
     * menu and the adapter.
     */
    public final int theme;
    /**
     * True puts the menu's left edge at the anchor's horizontal center; false puts its right edge
     * there.
     */
    public final boolean alignRight;
    public MainActivity activity;
    public DialogMenuMain.DownMenuListener listener;
    public MyWebBody webBody;
    public View anchor;
    public FrameLayout container;
    public MyRoundLinear menuLayout;
    public MyLineFrame lineFrame;
    public MyButtonImage languageButton;
    public MyRecyclerView recyclerView;
    public NewsMenuAdapter adapter;
    /**
     * Set by createLayoutParams, relative to the menu's own top-left corner.
     */
    public int pivotX;
    public int pivotY;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * showPosted is true while a showUpdater run is queued, so at most one is pending at a time;
     * showProgress holds the latest animated value for it to apply.
     */
    public float showProgress;
    public boolean showPosted;
    public float hideProgress;
    public boolean hidePosted;

    public DialogNewsMenu(MainActivity activity, MyWebBody webBody, View anchor, boolean alignRight, DialogMenuMain.DownMenuListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.webBody = webBody;
        this.anchor = anchor;
        this.alignRight = alignRight;
        theme = MainUtil.getThemeMode(0, true);
        // With no web body nothing is built: menuLayout stays null, hideMenu returns false and
        // release only clears references.
        if (webBody == null) {
            return;
        }

        // Each stage runs in its own post and re-reads the fields first, because release may null
        // them between posts.
        webBody.post(() -> {
            MainActivity mainActivity = this.activity;
            if (mainActivity == null) {
                return;
            }
            MyRoundLinear menuLayout = new MyRoundLinear(mainActivity);
            menuLayout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) MainUtil.dpToPx(mainActivity, 2);

            MyLineFrame lineFrame = new MyLineFrame(mainActivity);
            lineFrame.setLineSize(MainApp.lineSize);
            lineFrame.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MainApp.buttonSize);
            menuLayout.addView(lineFrame, lineParams);

            MyButtonImage languageButton = new MyButtonImage(mainActivity);
            languageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            languageButton.setBgPreRadius(MainApp.buttonSize / 2f);
            FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                    MainApp.buttonSize, MainApp.buttonSize);
            btnParams.gravity = Gravity.END;
            lineFrame.addView(languageButton, btnParams);

            MyRecyclerView recyclerView = new MyRecyclerView(mainActivity);
            recyclerView.setDivider(true, true);
            recyclerView.setVerticalScrollBarEnabled(true);
            recyclerView.setHorizontalScrollBarEnabled(false);
            // A height of 0 with weight 1 gives the list all the menu height left below the header
            // row.
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            listParams.weight = 1;
            menuLayout.addView(recyclerView, listParams);

            this.menuLayout = menuLayout;
            this.recyclerView = recyclerView;
            this.lineFrame = lineFrame;
            this.languageButton = languageButton;
            if (this.webBody != null) {
                this.webBody.post(() -> {
                    MyRoundLinear menuView = this.menuLayout;
                    if (menuView == null || this.activity == null) {
                        return;
                    }
                    menuView.setDarkMode(theme != 0);
                    // The menu stays hidden until the first animation frame, where applyAlphaScale
                    // makes it visible. This way it is never drawn at full size before it starts
                    // growing.
                    menuView.setVisibility(View.INVISIBLE);
                    menuView.setRounded(true, true);
                    menuView.setElevation(MainUtil.dpToPx(this.activity, 2));
                    // A clickable menu consumes taps itself, so taps on it never reach the
                    // container, whose click hides the menu.
                    menuView.setOnClickListener(v -> {
                    });

                    if (theme == 0) {
                        menuView.setColor(-1);
                        this.lineFrame.setLineColor(-2434342);
                        this.languageButton.setImageResource(R.drawable.outline_language_black_20);
                        this.languageButton.setBgPreColor(553648128);
                    } else {
                        menuView.setColor(-14606047);
                        this.lineFrame.setLineColor(-12632257);
                        this.languageButton.setImageResource(R.drawable.outline_language_dark_20);
                        this.languageButton.setBgPreColor(-12632257);
                    }
                    this.languageButton.setMaxAlpha(0.85f);
                    this.languageButton.setOnClickListener(v -> {
                        if (this.listener != null) {
                            this.listener.onLanguageClick();
                        }
                    });

                    // Only viewType reaches the listener; holder, isApply and which are dropped,
                    // and null is passed as the first argument.
                    SettingListAdapter.SettingListener settingListener = (holder, viewType, isApply, which) -> {
                        if (this.listener != null) {
                            this.listener.onItemSelected(null, viewType);
                        }
                    };
                    this.adapter = new NewsMenuAdapter();
                    this.adapter.theme = theme;
                    this.adapter.listener = settingListener;
                    ViewHelper.setLinearLayoutManager(1, this.recyclerView);
                    this.recyclerView.setAdapter(this.adapter);
                    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            MyRecyclerView listView = DialogNewsMenu.this.recyclerView;
                            if (listView == null) {
                                return;
                            }
                            // The divider shows only once the list has scrolled away from its top.
                            if (listView.computeVerticalScrollOffset() > 0) {
                                listView.showDivider();
                            } else {
                                listView.hideDivider();
                            }
                            // During a fling, exactly one scrollable direction means the list has
                            // reached an end. A list that fits entirely can scroll neither way and
                            // does not stop the scroll.
                            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                                boolean scrollUp = recyclerView.canScrollVertically(-1);
                                boolean scrollDown = recyclerView.canScrollVertically(1);
                                if (scrollUp != scrollDown) {
                                    recyclerView.stopScroll();
                                }
                            }
                        }
                    });

                    if (this.webBody != null) {
                        this.webBody.post(() -> {
                            if (this.menuLayout == null || this.webBody == null) {
                                return;
                            }
                            try {
                                // The container fills the web body, so any tap outside the menu
                                // hides it.
                                this.container = new FrameLayout(this.activity);
                                this.container.setOnClickListener(v -> hideMenu());
                                // createLayoutParams also sets pivotX and pivotY. It has to run
                                // before the show stage below reads them.
                                this.container.addView(this.menuLayout, createLayoutParams());
                                this.webBody.post(() -> {
                                    FrameLayout container = this.container;
                                    if (container == null) {
                                        return;
                                    }
                                    ViewGroup parent = this.webBody;
                                    if (parent == null) {
                                        return;
                                    }
                                    parent.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    this.webBody.post(() -> {
                                        MyRoundLinear roundLinear = this.menuLayout;
                                        // No show animation starts if one already exists or a hide
                                        // has already begun, for example when hideMenu ran before
                                        // this post.
                                        if (roundLinear == null || this.showAnimator != null || this.hideAnimator != null) {
                                            return;
                                        }
                                        roundLinear.setPivotX(this.pivotX);
                                        this.menuLayout.setPivotY(this.pivotY);
                                        this.showProgress = 0.0f;
                                        this.showPosted = false;
                                        this.showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                        this.showAnimator.setDuration(200L);
                                        ViewHelper.setDecelerateInterpolator(this.showAnimator);
                                        // Each frame only stores its value and queues showUpdater
                                        // if none is pending. The updater applies the newest value
                                        // when it runs, so several frames between runs become one
                                        // view update.
                                        this.showAnimator.addUpdateListener(animation -> {
                                            if (this.showAnimator == null || this.menuLayout == null) {
                                                return;
                                            }
                                            final float showValue = (float) animation.getAnimatedValue();
                                            if (this.showAnimator == null || this.menuLayout == null) {
                                                return;
                                            }
                                            this.showProgress = showValue;
                                            if (!this.showPosted) {
                                                this.showPosted = true;
                                                MainApp.runOnUi(this.activity, showUpdater);
                                            }
                                        });
                                        this.showAnimator.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationRepeat(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // The final state is applied on the UI thread:
                                                // progress 1 gives full opacity at full size.
                                                if (DialogNewsMenu.this.showAnimator == null) {
                                                    return;
                                                }
                                                MainApp.runOnUi(DialogNewsMenu.this.activity, () -> {
                                                    if (DialogNewsMenu.this.showAnimator == null) {
                                                        return;
                                                    }
                                                    DialogNewsMenu.this.showAnimator = null;
                                                    if (DialogNewsMenu.this.menuLayout == null) {
                                                        return;
                                                    }
                                                    applyAlphaScale(DialogNewsMenu.this, 1.0f);
                                                    DialogNewsMenu.this.menuLayout.invalidate();
                                                });
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                                // hideMenu reaches this path by calling cancel while
                                                // showAnimator is still set. The field is cleared
                                                // here, and the menu keeps whatever alpha and scale
                                                // it had reached.
                                                if (DialogNewsMenu.this.showAnimator == null) {
                                                    return;
                                                }
                                                DialogNewsMenu.this.showAnimator = null;
                                                if (DialogNewsMenu.this.menuLayout == null) {
                                                    return;
                                                }
                                                DialogNewsMenu.this.menuLayout.invalidate();
                                            }
                                        });
                                        this.showAnimator.start();
                                    });
                                });
                            } catch (Exception e) {
                                // If building or placing the container throws, hideMenu is posted;
                                // it finds menuLayout set, plays the hide animation and ends in
                                // release.
                                e.printStackTrace();
                                this.webBody.post(this::hideMenu);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Clears showPosted first so the next frame can queue another run, and does nothing once the
     * show animation is gone.
     */
    public final Runnable showUpdater = new Runnable() {
        @Override
        public void run() {
            showPosted = false;
            if (showAnimator == null) {
                return;
            }
            applyAlphaScale(DialogNewsMenu.this, showProgress);
        }
    };

    /**
     * Writes alpha and scale directly instead of calling applyAlphaScale, so visibility is left
     * unchanged while the menu shrinks.
     */
    public final Runnable hideUpdater = new Runnable() {
        @Override
        public void run() {
            hidePosted = false;
            if (hideAnimator == null || menuLayout == null) {
                return;
            }
            menuLayout.setAlpha(hideProgress);
            menuLayout.setScaleX(hideProgress);
            menuLayout.setScaleY(hideProgress);
        }
    };

    /**
     * Alpha and both scales all equal progress. For example, 0.5 draws the menu at half opacity
     * and half size around its pivot.
     */
    public static void applyAlphaScale(DialogNewsMenu dialogNewsMenu, float progress) {
        if (dialogNewsMenu.menuLayout == null) {
            return;
        }
        dialogNewsMenu.menuLayout.setAlpha(progress);
        dialogNewsMenu.menuLayout.setScaleX(progress);
        dialogNewsMenu.menuLayout.setScaleY(progress);
        if (dialogNewsMenu.menuLayout.getVisibility() != View.VISIBLE) {
            dialogNewsMenu.menuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when there is nothing to hide or a hide is already running. Otherwise it
     * starts a 200 ms shrink from 1 to 0 and returns true.
     */
    public final boolean hideMenu() {
        if (menuLayout == null || hideAnimator != null) {
            return false;
        }
        // Uses the same pivot as the show animation, so the menu shrinks back toward the anchor.
        menuLayout.setPivotX(pivotX);
        menuLayout.setPivotY(pivotY);
        // The updater's first run applies 1, so a menu that was still growing is drawn at full
        // size before it shrinks.
        hideProgress = 1.0f;
        hidePosted = false;
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setDuration(200L);
        ViewHelper.setAccelerateInterpolator(hideAnimator);
        hideAnimator.addUpdateListener(animation -> {
            if (hideAnimator == null || menuLayout == null) {
                return;
            }
            final float hideValue = (float) animation.getAnimatedValue();
            if (hideAnimator == null || menuLayout == null) {
                return;
            }
            hideProgress = hideValue;
            if (!hidePosted) {
                hidePosted = true;
                MainApp.runOnUi(activity, hideUpdater);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAnimator == null) {
                    return;
                }
                // release runs on the UI thread after the last frame; the null check there keeps a
                // second end event from releasing twice.
                MainApp.runOnUi(activity, () -> {
                    if (hideAnimator == null) {
                        return;
                    }
                    hideAnimator = null;
                    release();
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (hideAnimator == null) {
                    return;
                }
                // A cancelled hide releases at once, without waiting for the UI thread.
                hideAnimator = null;
                release();
            }
        });
        // hideAnimator is already set here, so the show cancel callback and any queued showUpdater
        // find the hide in progress. After the show cancel, showAnimator is null and showUpdater
        // stops applying values.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        hideAnimator.start();
        return true;
    }

    /**
     * Works in the web body's content coordinates and returns null without a web body or anchor.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        if (webBody == null || anchor == null) {
            return null;
        }
        int[] xy = new int[2];
        webBody.getLocationOnScreen(xy);
        // Screen positions become local ones by subtracting the web body's screen origin plus its
        // left and top padding.
        int screenX = xy[0] + webBody.getPaddingLeft();
        int screenY = xy[1] + webBody.getPaddingTop();
        int webWidth = webBody.getRectWidth();
        int webHeight = webBody.getRectHeight();
        anchor.getLocationOnScreen(xy);
        int btnHalfW = anchor.getWidth() / 2;
        int btnHalfH = anchor.getHeight() / 2;
        // Despite their names, btnLeft and btnTop are the anchor's center point in local
        // coordinates.
        int btnLeft = xy[0] - screenX + btnHalfW;
        int btnTop = xy[1] - screenY + btnHalfH;
        // The menu starts at 220 by 568 dp before it is fitted into the web body.
        int menuWidth = Math.round(MainUtil.dpToPx(activity, 220.0f));
        int menuHeight = Math.round(MainUtil.dpToPx(activity, 568.0f));
        int menuLeft;
        int menuRight;
        if (alignRight) {
            menuRight = btnLeft + menuWidth;
            menuLeft = btnLeft;
        } else {
            menuLeft = btnLeft - menuWidth;
            menuRight = btnLeft;
        }
        int menuTop;
        int menuBottom;
        // An anchor in the upper half opens the menu downward from its bottom edge; otherwise the
        // menu opens upward from its top edge.
        if (btnTop < webHeight / 2) {
            menuTop = btnTop + btnHalfH;
            menuBottom = btnTop + btnHalfH;
            menuBottom += menuHeight;
        } else {
            menuTop = btnTop - btnHalfH;
            menuBottom = btnTop - btnHalfH;
            menuTop -= menuHeight;
            // the menu opens upwards, so the pivot sits on the anchor's top edge
            btnHalfH = -btnHalfH;
        }
        // When the menu would start left of 0, it is moved to 0. Its width is then cut to the web
        // width if it would not fit.
        if (menuLeft < 0) {
            menuLeft = 0;
            if (menuWidth > webWidth) {
                menuRight = webWidth;
            } else {
                menuRight = menuWidth;
            }
        }
        // Example: webWidth 1000, menuWidth 660, alignRight with btnLeft 600 gives menuRight 1260.
        // That becomes 1000, menuLeft becomes 340, and pivotX later becomes 600 - 340 = 260.
        if (menuRight > webWidth) {
            menuRight = webWidth;
            menuLeft = webWidth - menuWidth;
            if (menuLeft < 0) {
                menuLeft = 0;
            }
        }
        // A menu taller than the web body ends up spanning 0 to webHeight, so its height shrinks
        // to fit.
        if (menuTop < 0) {
            menuTop = 0;
            if (menuHeight > webHeight) {
                menuBottom = webHeight;
            } else {
                menuBottom = menuHeight;
            }
        }
        if (menuBottom > webHeight) {
            menuBottom = webHeight;
            menuTop = webHeight - menuHeight;
            if (menuTop < 0) {
                menuTop = 0;
            }
        }
        // The pivot is the anchor's center horizontally, and vertically the anchor edge the menu
        // opens from. Example: btnTop 100, btnHalfH 30 opening downward gives menuTop 130 and
        // pivotY = 100 + 30 - 130 = 0, the menu's top edge.
        pivotX = btnLeft - menuLeft;
        pivotY = btnTop + btnHalfH - menuTop;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent and then subtracting these margins sizes the menu to exactly the
        // computed rectangle inside the full-size container.
        layoutParams.setMargins(menuLeft, menuTop, webWidth - menuRight, webHeight - menuBottom);
        return layoutParams;
    }

    /**
     * Returns at once when activity is already null, so a second call does nothing. The container
     * is detached before the views inside it are released.
     */
    public final void release() {
        if (activity == null) {
            return;
        }
        if (webBody != null) {
            webBody.removeView(container);
            webBody = null;
        }
        container = null;
        if (menuLayout != null) {
            menuLayout.release();
            menuLayout = null;
        }
        // The menu also calls release on its listener and drops it, so no click reaches it
        // afterward.
        if (listener != null) {
            listener.release();
            listener = null;
        }
        if (lineFrame != null) {
            lineFrame.release();
            lineFrame = null;
        }
        if (languageButton != null) {
            languageButton.release();
            languageButton = null;
        }
        if (recyclerView != null) {
            recyclerView.release();
            recyclerView = null;
        }
        // Clearing the adapter's listener keeps list clicks from calling back into this menu after
        // release.
        if (adapter != null) {
            adapter.listener = null;
            adapter = null;
        }
        activity = null;
        anchor = null;
    }
}
