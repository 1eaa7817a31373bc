/*
 * Builds and animates a drop-down menu panel over a MyWebBody, with a title row of icon buttons, a
 * scrolling list of menu items and an optional bar of items, and routes their clicks to a
 * DialogMenuMain.DownMenuListener. The constructor only stores its arguments and then posts three
 * nested stages to the web body: building the views, attaching an overlay and a container placed
 * by makeLayoutParams, then adding the bar and starting a 200 ms scale-and-fade-in. The container
 * is either a plain FrameLayout in simple mode or a rounded coordinator whose child is driven by a
 * MyBehaviorDialog sheet behavior. dismiss runs the reverse animation and then release, which
 * detaches the overlay, notifies the listener and nulls the view references. Later stages,
 * animators and click handlers all guard on those nulls.
 */
package com.mycompany.app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.behavior.MyBehaviorDialog;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.main.MenuListAdapter;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundCoord;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.view.MyWebBody;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;

/**
 * Nothing rebuilds the views after release, so once released an instance only answers dismiss with
 * false and ignores further stage work.
 */
public class DialogMenuList {
    /**
     * Cleared by release; the list button does nothing once this is null, and the attach stage
     * uses it to create the containers.
     */
    public WebViewActivity activity;
    public Context context;
    /**
     * Receives the clicks from the title row, the list and the bar; release calls onDismiss on it
     * once and then clears it, so later clicks are dropped.
     */
    public DialogMenuMain.DownMenuListener listener;

    public final MyWebBody webBody;
    /**
     * The view the menu pops out of; makeLayoutParams measures its on-screen centre, and the
     * attach stage quits if it is null.
     */
    public View anchorView;

    /**
     * Keys shown in the scrolling list, handed to MenuListAdapter.
     */
    public int[] menuIds;
    /**
     * Keys for the bottom bar; a null or empty array means no bar, no bottom padding on the menu
     * and the narrower 244dp width in makeLayoutParams.
     */
    public int[] barIds;
    /**
     * Chooses the plain FrameLayout container hanging down from the anchor, instead of the
     * coordinator sheet that spans from the top of the web body to the anchor.
     */
    public final boolean isSimple;
    /**
     * Opens the sheet fully with its collapsed state skipped; only read in non-simple mode.
     */
    public final boolean isExpanded;
    /**
     * When true the menu's right edge sits at the anchor centre, otherwise its left edge does; in
     * both cases it is pulled back inside the web body's width if it would overflow.
     */
    public final boolean isLeft;
    /**
     * Number shown beside the notice button; any value above zero switches the button to the red
     * icon.
     */
    public int count;
    /**
     * Adds the cafe button, third from the end of the title row; cafeButton stays null without it.
     */
    public final boolean hasExtraButton;

    /**
     * Full-size layer added to webBody; removing it in release takes the whole menu off screen.
     */
    public FrameLayout overlay;
    public ViewGroup container;
    public MyRoundLinear menuLayout;
    public MyRecyclerView recyclerView;
    public MyBarView barView;
    public MenuListAdapter adapter;

    public MyButtonImage resetButton;
    public MyButtonImage notiButton;
    public MyButtonImage cafeButton;
    public MyButtonImage listButton;
    public MyButtonImage settingButton;
    public AppCompatTextView countView;
    /**
     * True while an updateCount runnable is queued, so repeated calls share one post.
     */
    public boolean updatePending;

    /**
     * Anchor centre measured from the container's top-left corner, written by makeLayoutParams and
     * used as the scale pivot so the menu grows out of and shrinks back into the anchor.
     */
    public int pivotX;
    public int pivotY;
    /**
     * Non-null while the show animation runs; the attach stage and dismiss check it so animations
     * never overlap.
     */
    public ValueAnimator showAnimator;
    /**
     * Latest animated value, read by showRunnable on the UI thread.
     */
    public float showProgress;
    /**
     * True while showRunnable is queued, so many animation frames produce at most one queued
     * runnable.
     */
    public boolean showPosted;
    /**
     * Non-null from dismiss until release, which makes a second dismiss return false.
     */
    public ValueAnimator hideAnimator;
    public float hideProgress;
    public boolean hidePosted;

    public MyPopupMenu popupMenu;
    /**
     * Registered on the sheet behavior in non-simple mode; a reported state value of 5 closes the
     * menu through dismiss with the hide animation.
     */
    public final MyBehaviorDialog.BottomSheetCallback sheetCallback = new MyBehaviorDialog.BottomSheetCallback() {
        @Override
        public void onStateChanged(int newState) {
            if (newState == 5) {
                dismiss();
            }
        }
    };

    /**
     * Stores the arguments and, when webBody is non-null, posts the view build to it; nothing
     * becomes visible until the third nested post starts the show animation. With a null webBody
     * the object only holds its arguments and dismiss returns false.
     */
    public DialogMenuList(WebViewActivity activity, Context context, MyWebBody webBody, View anchorView,
                   int[] menuIds, int[] barIds, boolean isSimple, boolean isExpanded, boolean isLeft,
                   int count, boolean hasExtraButton, DialogMenuMain.DownMenuListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.webBody = webBody;
        this.anchorView = anchorView;
        this.menuIds = menuIds;
        this.barIds = barIds;
        this.isSimple = isSimple;
        this.isExpanded = isExpanded;
        this.isLeft = isLeft;
        this.count = count;
        this.hasExtraButton = hasExtraButton;
        if (webBody == null) {
            return;
        }
        // Each stage re-checks its fields because dismiss or release can run between posts;
        // release nulls context, so a menu released before this runs builds nothing.
        webBody.post(() -> {
            if (this.context == null) {
                return;
            }
            MyRoundLinear menuLayout = new MyRoundLinear(this.context);
            menuLayout.setOrientation(LinearLayout.VERTICAL);

            MyLineFrame titleLayout = new MyLineFrame(this.context);
            // Two dp of side padding keeps the edge buttons off the row's border.
            int padding = (int) MainUtil.dpToPx(this.context, 2.0f);
            titleLayout.setPadding(padding, 0, padding, 0);
            titleLayout.setLine(MainApp.lineType);
            // Title row is one icon tall across the full width; its buttons are placed by gravity
            // and margins inside it rather than laid out one after another.
            menuLayout.addView(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.iconSize);

            // Half the button side; each title button gets it as its background radius.
            final float IMAGE_RADIUS = MainApp.iconSize / 2f;

            MyButtonImage resetButton = new MyButtonImage(this.context);
            resetButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            resetButton.setBgPreRadius(IMAGE_RADIUS);
            titleLayout.addView(resetButton, MainApp.iconSize, MainApp.iconSize);

            MyButtonImage notiButton = new MyButtonImage(this.context);
            notiButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            notiButton.setBgPreRadius(IMAGE_RADIUS);
            FrameLayout.LayoutParams notiParams = new FrameLayout.LayoutParams(
                    MainApp.iconSize, MainApp.iconSize);
            notiParams.setMarginStart(MainApp.iconGap);
            titleLayout.addView(notiButton, notiParams);

            AppCompatTextView countView = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.createGravityText(
                    this.context, null, 16, 1, 14.0f);
            countView.setTextColor(-769226);
            FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.iconSize);
            // The count text sits at a fixed 80dp start margin, independent of the button sizes.
            countParams.setMarginStart((int) MainUtil.dpToPx(this.context, 80.0f));
            titleLayout.addView(countView, countParams);

            MyButtonImage cafeButton = null;
            if (this.hasExtraButton) {
                cafeButton = new MyButtonImage(this.context);
                cafeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                cafeButton.setBgPreRadius(IMAGE_RADIUS);
                FrameLayout.LayoutParams cafeParams = new FrameLayout.LayoutParams(
                        MainApp.iconSize, MainApp.iconSize);
                cafeParams.gravity = Gravity.END;
                // End-aligned buttons are spaced by whole icon widths: settings at the end, list
                // one icon in, cafe two icons in.
                cafeParams.setMarginEnd(MainApp.iconSize * 2);
                titleLayout.addView(cafeButton, cafeParams);
            }

            MyButtonImage listButton = new MyButtonImage(this.context);
            listButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            listButton.setBgPreRadius(IMAGE_RADIUS);
            FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                    MainApp.iconSize, MainApp.iconSize);
            listParams.gravity = Gravity.END;
            listParams.setMarginEnd(MainApp.iconSize);
            titleLayout.addView(listButton, listParams);

            MyButtonImage settingButton = new MyButtonImage(this.context);
            settingButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            settingButton.setBgPreRadius(IMAGE_RADIUS);
            FrameLayout.LayoutParams settingParams = new FrameLayout.LayoutParams(
                    MainApp.iconSize, MainApp.iconSize);
            settingParams.gravity = Gravity.END;
            titleLayout.addView(settingButton, settingParams);

            MyRecyclerView recyclerView = new MyRecyclerView(this.context);
            recyclerView.setDivider(true, true);
            recyclerView.setVerticalScrollBarEnabled(true);
            recyclerView.setHorizontalScrollBarEnabled(false);
            // Zero height with weight 1 lets the list take all height left under the title row
            // and, in simple mode, above the bar appended later.
            LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            recyclerParams.weight = 1;
            menuLayout.addView(recyclerView, recyclerParams);

            this.menuLayout = menuLayout;
            this.recyclerView = recyclerView;
            this.resetButton = resetButton;
            this.notiButton = notiButton;
            this.countView = countView;
            this.listButton = listButton;
            this.settingButton = settingButton;
            this.cafeButton = cafeButton;
            this.menuLayout.setRounded(true, true);
            // consume clicks so they do not reach the overlay behind the menu
            this.menuLayout.setOnClickListener(view -> {
            });

            if (MainApp.nightMode) {
                this.resetButton.setImageResource(R.drawable.outline_restart_alt_dark_20);
                this.listButton.setImageResource(R.drawable.outline_view_agenda_dark_20);
                this.settingButton.setImageResource(R.drawable.outline_settings_dark_20);
                this.resetButton.setBgPreColor(0xFF3F3F3F);
                this.notiButton.setBgPreColor(0xFF3F3F3F);
                this.listButton.setBgPreColor(0xFF3F3F3F);
                this.settingButton.setBgPreColor(0xFF3F3F3F);
            } else {
                this.resetButton.setImageResource(R.drawable.outline_restart_alt_black_20);
                this.listButton.setImageResource(R.drawable.outline_view_agenda_black_20);
                this.settingButton.setImageResource(R.drawable.outline_settings_black_20);
                this.resetButton.setBgPreColor(0x21000000);
                this.notiButton.setBgPreColor(0x21000000);
                this.listButton.setBgPreColor(0x21000000);
                this.settingButton.setBgPreColor(0x21000000);
            }
            this.resetButton.setMaxAlpha(0.85f);
            this.listButton.setMaxAlpha(0.85f);
            this.settingButton.setMaxAlpha(0.85f);
            this.resetButton.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onRestartClick();
                }
            });

            // A positive count shows the red icon and the number; otherwise the themed icon is
            // dimmed to 0.85 and the count text is left unset.
            if (this.count > 0) {
                this.notiButton.setImageResource(R.drawable.outline_verified_user_red_20);
                this.countView.setText(Integer.toString(this.count));
            } else {
                if (MainApp.nightMode) {
                    this.notiButton.setImageResource(R.drawable.outline_verified_user_dark_20);
                } else {
                    this.notiButton.setImageResource(R.drawable.outline_verified_user_black_20);
                }
                this.notiButton.setMaxAlpha(0.85f);
            }
            // mNotiClean is a stored flag that puts the notice button into its notice state until
            // the first tap clears it.
            if (PrefAlbum.mNotiClean) {
                this.notiButton.setNoti(true);
            }
            this.notiButton.setOnClickListener(view -> {
                if (PrefAlbum.mNotiClean) {
                    PrefAlbum.mNotiClean = false;
                    // The cleared flag is written to preferences as well as the static field, so
                    // the notice state is not restored later.
                    PrefSet.putBoolean(0, this.context, "mNotiClean", false);
                    if (this.notiButton != null) {
                        this.notiButton.setNoti(false);
                    }
                }
                if (this.listener != null) {
                    this.listener.onCleanClick();
                }
            });

            if (this.cafeButton != null) {
                if (MainApp.nightMode) {
                    this.cafeButton.setImageResource(R.drawable.outline_local_cafe_dark_20);
                    this.cafeButton.setBgPreColor(0xFF3F3F3F);
                } else {
                    this.cafeButton.setImageResource(R.drawable.outline_local_cafe_black_20);
                    this.cafeButton.setBgPreColor(0x21000000);
                }
                this.cafeButton.setMaxAlpha(0.85f);
                this.cafeButton.setOnClickListener(view -> {
                    if (this.listener != null) {
                        this.listener.onCafeClick();
                    }
                });
            }

            this.listButton.setOnClickListener(view -> {
                // One popup at a time: taps while popupMenu is set are ignored until dismissPopup
                // clears it.
                if (this.activity == null || this.popupMenu != null) {
                    return;
                }
                dismissPopup();
                if (view == null) {
                    return;
                }
                ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
                // Items appear in the order 0, 1, 3, 4, 2; the first number is the type id, and
                // the item whose id equals PrefMain.mMenuType is checked.
                menuList.add(new MyPopupAdapter.PopMenuItem(0,
                        R.string.small_list, PrefMain.mMenuType == 0));
                menuList.add(new MyPopupAdapter.PopMenuItem(1,
                        R.string.large_list, PrefMain.mMenuType == 1));
                menuList.add(new MyPopupAdapter.PopMenuItem(3,
                        R.string.two_lines, PrefMain.mMenuType == 3));
                menuList.add(new MyPopupAdapter.PopMenuItem(4,
                        R.string.three_lines, PrefMain.mMenuType == 4));
                menuList.add(new MyPopupAdapter.PopMenuItem(2,
                        R.string.expand_mode, PrefMain.mMenuType == 2));
                MyPopupMenu popupMenu = this.popupMenu = new MyPopupMenu(this.activity, this.menuLayout,
                        view, menuList, MainApp.nightMode, new MyPopupMenu.MyPopupListener() {
                    @Override
                    public void onDismiss() {
                        dismissPopup();
                    }

                    @Override
                    public boolean onMenuItemClick(View view, int which) {
                        // which is reduced modulo 5 to a type, so 3 stays 3; only a change is
                        // saved and reported through onListClick, so picking the current type
                        // changes nothing.
                        int menuType = which % 5;
                        if (PrefMain.mMenuType != menuType) {
                            PrefMain.mMenuType = menuType;
                            PrefSet.putInt(DialogMenuList.this.context, 5, PrefMain.mMenuType, "mMenuType");
                            if (DialogMenuList.this.listener != null) {
                                DialogMenuList.this.listener.onListClick();
                            }
                        }
                        return true;
                    }
                });
                // The activity also holds the popup; dismissPopup clears both references together.
                if (this.activity != null) {
                    this.activity.mPopupMenu = popupMenu;
                }
            });

            this.settingButton.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onSettingClick();
                }
            });

            if (this.recyclerView != null) {
                // A long press on any item asks for menu editing; a tap passes the item's key, not
                // its position, to the listener.
                this.adapter = new MenuListAdapter(this.menuIds, new MenuIconAdapter.MenuListener() {
                    @Override
                    public void onLongClick(MenuIconAdapter.MenuHolder p) {
                        if (DialogMenuList.this.listener != null) {
                            DialogMenuList.this.listener.onMenuEdit();
                        }
                    }

                    @Override
                    public void onItemClick(View view, int index, int key) {
                        if (DialogMenuList.this.listener != null) {
                            DialogMenuList.this.listener.onItemClick(view, key);
                        }
                    }
                });
                // Background follows night mode; the bar added later uses the same pair of colors
                // so the two blend.
                this.recyclerView.setBackgroundColor(MainApp.nightMode ? Color.BLACK : -460552);
                ViewHelper.setLinearLayoutManager(1, this.recyclerView);
                this.recyclerView.setAdapter(this.adapter);
                this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                        if (DialogMenuList.this.recyclerView == null) {
                            return;
                        }
                        // The top divider shows only once the list is scrolled away from its first
                        // row.
                        if (DialogMenuList.this.recyclerView.computeVerticalScrollOffset() > 0) {
                            DialogMenuList.this.recyclerView.showDivider();
                        } else {
                            DialogMenuList.this.recyclerView.hideDivider();
                        }

                        // During a fling, exactly one of the two directions being scrollable means
                        // an edge was reached, so the fling is stopped there. At the top
                        // canScrollVertically(-1) is false and (1) is true, so they differ and
                        // scrolling stops; mid-list both are true and the fling continues; a list
                        // that fits has both false and nothing happens.
                        if (view.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                            boolean toTop = view.canScrollVertically(-1);
                            boolean toBottom = view.canScrollVertically(1);
                            if (toTop != toBottom) {
                                view.stopScroll();
                            }
                        }
                    }
                });
            }

            if (this.webBody != null) {
                this.webBody.post(() -> {
                    // Attach stage: creates the container, wraps it in the overlay and adds both
                    // to the web body.
                    if (this.webBody == null || this.anchorView == null) {
                        return;
                    }
                    try {
                        // Simple mode: the menu fills the container's width and wraps its height.
                        if (this.isSimple) {
                            this.container = new FrameLayout(this.activity);
                            this.container.addView(this.menuLayout, -1, -2);
                        } else {
                            if (this.menuLayout != null) {
                                // Bottom padding the height of the bar keeps the last rows clear
                                // of the bar, which is laid over the container bottom in the next
                                // stage.
                                if ((this.barIds != null ? this.barIds.length : 0) > 0) {
                                    this.menuLayout.setPadding(0, 0, 0, PrefPdf.mBarHeight);
                                }
                                // Exposes a dismiss accessibility action on the menu that closes
                                // it through dismiss, with the same hide animation as a tap
                                // outside.
                                this.webBody.post(() -> {
                                    if (this.menuLayout == null) {
                                        return;
                                    }
                                    ViewCompat.setAccessibilityDelegate(this.menuLayout, new AccessibilityDelegateCompat() {
                                        @Override
                                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                                            super.onInitializeAccessibilityNodeInfo(host, info);
                                            info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                                            info.setDismissable(true);
                                        }

                                        @Override
                                        public boolean performAccessibilityAction(View host, int action, Bundle args) {
                                            if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                                                dismiss();
                                                return true;
                                            }
                                            return super.performAccessibilityAction(host, action, args);
                                        }
                                    });
                                });
                            }
                            this.container = new MyRoundCoord(this.activity);
                            MyRoundLinear menuView = this.menuLayout;
                            MyBehaviorDialog<MyRoundLinear> behavior = new MyBehaviorDialog<>(
                                    this.context);
                            // Either behavior.fullExpand or isExpanded opens the sheet in state 3
                            // with collapsing skipped; otherwise it starts in state 4 and may rest
                            // collapsed.
                            if (behavior.fullExpand || this.isExpanded) {
                                behavior.skipCollapsed = true;
                                behavior.state = 3;
                            } else {
                                behavior.skipCollapsed = false;
                                behavior.state = 4;
                            }
                            if (!behavior.callbacks.contains(this.sheetCallback)) {
                                behavior.callbacks.add(this.sheetCallback);
                            }
                            // Hideable and draggable let the user move the sheet; the resulting
                            // state changes reach sheetCallback.
                            behavior.setHideable(true);
                            behavior.draggable = true;
                            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                                    CoordinatorLayout.LayoutParams.WRAP_CONTENT);
                            params.setBehavior(behavior);
                            this.container.addView(menuView, params);
                        }
                        // Stays invisible until the first applyScale call, so the menu never
                        // appears at full size before scaling in.
                        this.container.setVisibility(View.INVISIBLE);

                        // The overlay lies under the container and turns any tap outside the menu
                        // into dismiss.
                        this.overlay = new FrameLayout(this.activity);
                        this.overlay.setOnClickListener(view -> dismiss());
                        // makeLayoutParams also writes pivotX and pivotY, which the show animation
                        // reads in the next stage.
                        this.overlay.addView(this.container, makeLayoutParams());
                        this.webBody.addView(this.overlay, -1, -1);

                        this.webBody.post(() -> {
                            // adding the bar is skipped when its parent is gone, the show animation still runs
                            addBar:
                            if ((this.barIds != null ? this.barIds.length : 0) != 0) {
                                // In simple mode the bar becomes the menu's last child, below the
                                // list; otherwise it is laid over the coordinator's bottom edge
                                // with corner shadows above it.
                                if (this.isSimple) {
                                    if (this.menuLayout == null) {
                                        break addBar;
                                    }
                                } else {
                                    if (this.container == null) {
                                        break addBar;
                                    }
                                    final View shadowLeft = new View(this.context);
                                    final View shadowRight = new View(this.context);
                                    if (MainApp.nightMode) {
                                        shadowLeft.setBackgroundResource(R.drawable.round_bot_left_b);
                                        shadowRight.setBackgroundResource(R.drawable.round_bot_right_b);
                                    } else {
                                        shadowLeft.setBackgroundResource(R.drawable.round_bot_left_g);
                                        shadowRight.setBackgroundResource(R.drawable.round_bot_right_g);
                                    }
                                    // Corner pieces of roundSize sit just above the bar at both
                                    // bottom corners.
                                    CoordinatorLayout.LayoutParams leftParams = new CoordinatorLayout.LayoutParams(
                                            MainApp.roundSize, MainApp.roundSize);
                                    leftParams.gravity = Gravity.BOTTOM | Gravity.START;
                                    leftParams.bottomMargin = PrefPdf.mBarHeight;
                                    CoordinatorLayout.LayoutParams rightParams = new CoordinatorLayout.LayoutParams(
                                            MainApp.roundSize, MainApp.roundSize);
                                    rightParams.gravity = Gravity.BOTTOM | Gravity.END;
                                    rightParams.bottomMargin = PrefPdf.mBarHeight;
                                    // A failure to add the shadows is only logged; the bar is
                                    // still added afterwards.
                                    try {
                                        this.container.addView(shadowLeft, leftParams);
                                        this.container.addView(shadowRight, rightParams);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                int barFlags = MainUtil.getBarFlags(0, false);
                                this.barView = new MyBarView(this.context);
                                this.barView.init(this.context, this.barIds, null, null, 0, false, 0, 0, false,
                                        barFlags, 0, 0, 0);
                                this.barView.setBackgroundColor(MainApp.nightMode ? Color.BLACK : -460552);
                                this.barView.setListener(new MyBarView.BarListener() {
                                    @Override
                                    public void onBarClick(int which, View view, boolean longClick) {
                                        // A long press on the bar asks for menu editing, like a
                                        // long press in the list; a tap passes the bar item's id
                                        // to onItemClick.
                                        if (longClick) {
                                            if (DialogMenuList.this.listener != null) {
                                                DialogMenuList.this.listener.onMenuEdit();
                                            }
                                        } else {
                                            if (DialogMenuList.this.listener != null) {
                                                DialogMenuList.this.listener.onItemClick(view, which);
                                            }
                                        }
                                    }
                                });

                                try {
                                    if (this.isSimple) {
                                        this.menuLayout.addView(this.barView, -1, PrefPdf.mBarHeight);
                                    } else {
                                        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(
                                                -1, PrefPdf.mBarHeight);
                                        barParams.gravity = Gravity.BOTTOM;
                                        this.container.addView(this.barView, barParams);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When the bar cannot be attached a dismiss is posted; if the
                                    // show animation has started by then, dismiss cancels it.
                                    if (this.menuLayout != null) {
                                        this.menuLayout.post(this::dismiss);
                                    }
                                }
                            }

                            // Starts at most once: skipped when the container is gone or a show or
                            // hide animator already exists.
                            if (this.container == null || this.showAnimator != null || this.hideAnimator != null) {
                                return;
                            }
                            // Scaling around the anchor centre makes the menu grow out of the
                            // anchor.
                            this.container.setPivotX(this.pivotX);
                            this.container.setPivotY(this.pivotY);
                            this.showProgress = 0f;
                            this.showPosted = false;
                            this.showAnimator = ValueAnimator.ofFloat(0f, 1f);
                            this.showAnimator.setDuration(200l);
                            ViewHelper.setDecelerateInterpolator(this.showAnimator);
                            // Frames only record the value; showRunnable applies it on the UI
                            // thread, and showPosted keeps at most one queued, so a busy queue
                            // jumps to the latest value instead of replaying every frame.
                            this.showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (showAnimator == null || container == null) {
                                        return;
                                    }
                                    final float fraction = (float) animation.getAnimatedValue();
                                    if (showAnimator == null || container == null) {
                                        return;
                                    }
                                    showProgress = fraction;
                                    if (!showPosted) {
                                        showPosted = true;
                                        MainApp.runOnUi(DialogMenuList.this.context, showRunnable);
                                    }
                                }
                            });
                            this.showAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                // Posted to the UI thread, where it clears showAnimator and pins
                                // scale and alpha at exactly 1 so the menu ends fully shown and
                                // visible.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (showAnimator == null) {
                                        return;
                                    }
                                    MainApp.runOnUi(DialogMenuList.this.context, () -> {
                                        if (showAnimator == null) {
                                            return;
                                        }
                                        showAnimator = null;
                                        if (container == null) {
                                            return;
                                        }
                                        applyScale(DialogMenuList.this, 1f);
                                        container.invalidate();
                                    });
                                }

                                // Only dismiss cancels this animator; the field is cleared without
                                // forcing the final scale. Animator.cancel also calls
                                // onAnimationEnd afterwards, which then returns at its null check.
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    if (showAnimator == null) {
                                        return;
                                    }
                                    showAnimator = null;
                                    if (container == null) {
                                        return;
                                    }
                                    container.invalidate();
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            this.showAnimator.start();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (this.menuLayout != null) {
                            this.menuLayout.post(this::dismiss);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts a 200 ms fade-and-shrink toward the anchor and returns true; returns false and does
     * nothing when the container was never attached, was already released, or a hide is already
     * running. Any open list-type popup is closed first, and release runs when the hide ends or is
     * cancelled.
     */
    public boolean dismiss() {
        if (this.container == null || this.hideAnimator != null) {
            return false;
        }
        dismissPopup();
        // The pivot comes from the last makeLayoutParams call, so the menu shrinks back into the
        // anchor it grew from.
        this.container.setPivotX(this.pivotX);
        this.container.setPivotY(this.pivotY);
        this.hideProgress = 1f;
        this.hidePosted = false;
        this.hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        this.hideAnimator.setDuration(200l);
        ViewHelper.setAccelerateInterpolator(this.hideAnimator);
        // Same coalescing as the show animation: frames store hideProgress and hidePosted keeps at
        // most one hideRunnable queued.
        this.hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (hideAnimator == null || container == null) {
                    return;
                }
                final float fraction = (float) animation.getAnimatedValue();
                if (hideAnimator == null || container == null) {
                    return;
                }
                hideProgress = fraction;
                if (!hidePosted) {
                    hidePosted = true;
                    MainApp.runOnUi(context, hideRunnable);
                }
            }
        });
        this.hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAnimator == null) {
                    return;
                }
                // release removes views, so it runs on the UI thread; the null check there keeps a
                // cancel that already released from releasing twice.
                MainApp.runOnUi(context, () -> {
                    if (hideAnimator == null) {
                        return;
                    }
                    hideAnimator = null;
                    release();
                });
            }

            // A cancelled hide still releases at once, so the menu never stays half hidden and
            // attached.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (hideAnimator == null) {
                    return;
                }
                hideAnimator = null;
                release();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Cancelling the show first stops its frames from writing over the hide; a showRunnable
        // still queued then sees the null field and does nothing.
        if (this.showAnimator != null) {
            this.showAnimator.cancel();
            this.showAnimator = null;
        }
        this.hideAnimator.start();
        return true;
    }

    /**
     * Clears showPosted first so the next frame can queue again, then applies the latest progress;
     * it does nothing once the show has ended or been cancelled.
     */
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showPosted = false;
            if (showAnimator == null) {
                return;
            }
            applyScale(DialogMenuList.this, showProgress);
        }
    };

    /**
     * Same pattern for hiding, but visibility is left alone. With hideProgress 0.25 the container
     * is drawn at a quarter of its size and a quarter opaque.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePosted = false;
            if (hideAnimator == null) {
                return;
            }
            final float value = hideProgress;
            if (container == null) {
                return;
            }
            container.setAlpha(value);
            container.setScaleX(value);
            container.setScaleY(value);
        }
    };

    /**
     * Sets alpha and both scales to one value and makes the container visible on first use; 0.5
     * gives half size at half opacity around the pivot. Does nothing once release has cleared the
     * container.
     */
    public static void applyScale(DialogMenuList dialog, float value) {
        if (dialog.container == null) {
            return;
        }
        dialog.container.setAlpha(value);
        dialog.container.setScaleX(value);
        dialog.container.setScaleY(value);
        if (dialog.container.getVisibility() != View.VISIBLE) {
            dialog.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Computes margins that place the container inside the overlay next to the anchor, and stores
     * the anchor centre relative to the container as the pivot. Positions come from
     * getLocationOnScreen, with the web body's padded top-left as origin, so both views must
     * already be laid out for the numbers to mean anything.
     */
    public RelativeLayout.LayoutParams makeLayoutParams() {
        final int barCount = this.barIds != null ? this.barIds.length : 0;
        int[] location = new int[2];
        this.webBody.getLocationOnScreen(location);
        int rectX = location[0] + this.webBody.getPaddingLeft();
        int rectY = location[1] + this.webBody.getPaddingTop();
        int rectWidth = this.webBody.getRectWidth();
        int rectHeight = this.webBody.getRectHeight();

        this.anchorView.getLocationOnScreen(location);
        int startX = location[0] - rectX;
        int anchorX = startX + (this.anchorView.getWidth() / 2);
        int startY = location[1] - rectY;
        int anchorY = startY + (this.anchorView.getHeight() / 2);
        // Menu width: 244dp, or 284dp when the bar has nine or more items.
        int divider = (int) MainUtil.dpToPx(this.context, barCount < 9 ? 244f : 284f);
        int left = 0;
        int right = 0;
        // Left: the menu ends at the anchor centre when it fits, else it starts at 0 with full
        // width. With width 244, rectWidth 1000 and anchorX 900, viewX is 656 and divider 900,
        // giving left 656 and right 100; with anchorX 100, viewX is clamped to 0, giving left 0
        // and right 756.
        if (this.isLeft) {
            int viewX = anchorX - divider;
            if (viewX < 0) {
                viewX = 0;
            } else {
                divider = anchorX;
            }
            if (divider > rectWidth) {
                divider = rectWidth;
            }
            left = viewX;
            right = rectWidth - divider;
        } else {
            // Right: the menu starts at the anchor centre when it fits, else it ends at rectWidth.
            // With width 244, rectWidth 1000 and anchorX 900, viewX 1144 overflows, so viewX
            // becomes 1000 and divider 756, giving left 756 and right 0; with anchorX 100, left is
            // 100 and right 656.
            int viewX = anchorX + divider;
            if (viewX > rectWidth) {
                viewX = rectWidth;
                divider = rectWidth - divider;
            } else {
                divider = anchorX;
            }
            if (divider < 0) {
                divider = 0;
            }
            left = divider;
            right = rectWidth - viewX;
        }
        int top = 0;
        int bottom = 0;
        // Simple mode starts the container at the anchor centre and lets it run to the bottom; the
        // sheet instead runs from the top down to the anchor centre, clamped to the web body's
        // height.
        if (this.isSimple) {
            top = anchorY;
            bottom = 0;
        } else {
            int viewY = anchorY > rectHeight ? rectHeight : anchorY;
            top = 0;
            bottom = rectHeight - viewY;
        }

        // With left 656 and anchorX 900, pivotX is 244, the container's right edge, so scaling
        // centres on the anchor.
        this.pivotX = anchorX - left;
        this.pivotY = anchorY - top;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    /**
     * Closes the list-type popup if one is open and clears both this reference and the activity's,
     * which lets the list button open a new one.
     */
    public void dismissPopup() {
        if (this.popupMenu != null) {
            if (this.activity != null) {
                this.activity.mPopupMenu = null;
            }
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
    }

    /**
     * Returns at once when context is already null, since the method ends by nulling it, so repeat
     * calls do nothing. Removes the overlay from the web body, calls listener.onDismiss once, then
     * releases and drops each view and reference; the null checks in the stages, animators and
     * handlers rely on these fields being cleared.
     */
    public void release() {
        if (this.context == null) {
            return;
        }
        if (this.overlay != null && this.webBody != null) {
            this.webBody.removeView(this.overlay);
        }
        this.overlay = null;
        this.container = null;
        this.overlay = null;
        if (this.listener != null) {
            this.listener.onDismiss();
            this.listener = null;
        }
        if (this.menuLayout != null) {
            this.menuLayout.release();
            this.menuLayout = null;
        }
        if (this.resetButton != null) {
            this.resetButton.release();
            this.resetButton = null;
        }
        if (this.notiButton != null) {
            this.notiButton.release();
            this.notiButton = null;
        }
        if (this.cafeButton != null) {
            this.cafeButton.release();
            this.cafeButton = null;
        }
        if (this.listButton != null) {
            this.listButton.release();
            this.listButton = null;
        }
        if (this.settingButton != null) {
            this.settingButton.release();
            this.settingButton = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView.release();
            this.recyclerView = null;
        }
        // The adapter keeps its last item count in mCount while losing its list and listener.
        if (this.adapter != null) {
            this.adapter.mCount = this.adapter.getCount();
            this.adapter.mList = null;
            this.adapter.mListener = null;
            this.adapter = null;
        }
        if (this.barView != null) {
            this.barView.release();
            this.barView = null;
        }
        this.activity = null;
        this.context = null;
        this.anchorView = null;
        this.menuIds = null;
        this.barIds = null;
        this.countView = null;
    }

    /**
     * Records the new count and, once the views exist, queues a single update of the notice
     * button; calls made while one is queued only change count, and the queued runnable reads the
     * latest value. updateCount(3) followed by updateCount(5) before the post runs shows 5.
     */
    public void updateCount(int count) {
        this.count = count;
        // Before the views are built there is nothing to update: the build reads this.count.
        if (this.updatePending || this.notiButton == null) {
            return;
        }
        this.updatePending = true;
        this.notiButton.post(() -> {
            if (this.notiButton == null) {
                return;
            }
            // Switches to the red icon at full alpha, undoing the 0.85 dim applied when the build
            // saw a count of zero.
            this.notiButton.setImageResource(R.drawable.outline_verified_user_red_20);
            this.notiButton.setMaxAlpha(1.0f);
            this.countView.setText(Integer.toString(this.count));
            // Cleared after the update so the next updateCount queues a fresh post.
            this.updatePending = false;
        });
    }
}
