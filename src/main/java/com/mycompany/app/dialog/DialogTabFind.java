/*
 * Builds a find-results panel entirely in code and attaches it to a parent view. The panel has a
 * header (icon, title, count text, check button and cast frame), an expandable list with
 * scrollbar, fade image, cover and progress bar, and an empty bottom frame. Its views go to a
 * MainListView, whose item-click, list-end and close events are passed to a TabFindListener.
 * Construction runs as a chain of stages posted to the parent, each rereading the shared fields.
 * release() tears the panel down and clears those fields, so any stage or callback still pending
 * finds nulls and does nothing.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyMainRelative;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.web.WebViewActivity;

/**
 * One instance owns one panel; the caller must call release() to detach it and drop the references
 * to activity, context and listener.
 */
public class DialogTabFind {
    /**
     * Read only when the list config is built, as config.isFull.
     */
    public final boolean isFullList;
    /**
     * When true, the root view gets enableAutoShow() right after it is created.
     */
    public final boolean isAutoShow;
    /**
     * activity, context and parentView are set to null by release(); each posted stage checks them
     * before doing work.
     */
    public WebViewActivity activity;
    public Context context;
    public ViewGroup parentView;
    public MyMainRelative rootView;
    public MainListView listView;
    /**
     * Set by the build stage and taken by the list-creation stage, which clears it at once, so the
     * holder is handed to a MainListView at most once.
     */
    public MainListView.ListViewHolder listHolder;
    /**
     * The two dialog fields are copied into the list view only if set before the list-creation
     * stage runs; if both are set, only normalDialog is passed on.
     */
    public MyDialogNormal normalDialog;
    public MyDialogBottom bottomDialog;
    public TabFindListener listener;

    /**
     * The constructor only stores its arguments and posts the first stage; no view exists when it
     * returns, so listView and rootView are still null.
     */
    public DialogTabFind(WebViewActivity activity, Context context, ViewGroup parent, boolean isFullList, boolean isAutoShow, TabFindListener listener) {
        this.activity = activity;
        this.context = context;
        this.parentView = parent;
        this.listener = listener;
        this.isFullList = isFullList;
        this.isAutoShow = isAutoShow;
        // With no parent nothing is built, listView stays null and setWindowColor() returns early;
        // release() still works on such an instance.
        if (this.parentView == null) {
            return;
        }
        // Each stage posts the next one to the parent's queue, so building views, creating the
        // list, initView, attaching and startList each run on a separate pass. Every stage rereads
        // the fields, so a release() between stages stops the chain at the next null check.
        this.parentView.post(new Runnable() {
            @Override
            public void run() {
                // A local copy, so the rest of this stage keeps using the activity it checked.
                WebViewActivity activity = DialogTabFind.this.activity;
                if (activity == null) {
                    return;
                }
                MyMainRelative mainRelative = new MyMainRelative(activity);
                mainRelative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                FrameLayout listFrame = new FrameLayout(activity);
                RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The list frame ends above the bottom view; that view gets its id and is added
                // later in this stage, which is fine because RelativeLayout resolves id rules when
                // it measures.
                listLayoutParams.addRule(RelativeLayout.ABOVE, R.id.list_bottom_view);
                mainRelative.addView(listFrame, listLayoutParams);
                FragmentExpandView expandView = new FragmentExpandView(activity);
                expandView.setGroupIndicator(null);
                expandView.setChildDivider(null);
                expandView.setDivider(null);
                expandView.setVerticalScrollBarEnabled(false);
                expandView.setHorizontalScrollBarEnabled(false);
                expandView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                FrameLayout.LayoutParams expandParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The list starts below the header, which is laid over the top of the same frame
                // with height headerHeight.
                expandParams.topMargin = MainApp.headerHeight;
                listFrame.addView(expandView, expandParams);
                // The scrollbar's padding matches the list area: headerHeight at the top,
                // listPadding at the bottom. It starts invisible.
                MyScrollBar scrollBar = new MyScrollBar((Context) activity);
                scrollBar.mTopPad = MainApp.headerHeight;
                scrollBar.mBotPad = MainApp.listPadding;
                scrollBar.setVisibility(View.INVISIBLE);
                // The scrollbar is iconSize wide and sits at the end edge, over the list.
                FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(MainApp.iconSize, ViewGroup.LayoutParams.MATCH_PARENT);
                barParams.gravity = Gravity.END;
                listFrame.addView(scrollBar, barParams);
                // The gray logo image covers the list area below the header and starts hidden
                // (GONE).
                MyFadeImage fadeImage = new MyFadeImage(activity);
                fadeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                fadeImage.setImageResource(R.drawable.logo_gray);
                fadeImage.setVisibility(View.GONE);
                FrameLayout.LayoutParams fadeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                fadeParams.topMargin = MainApp.headerHeight;
                listFrame.addView(fadeImage, fadeParams);
                // The cover also sits below the header and starts hidden.
                MyCoverView coverView = new MyCoverView(activity);
                coverView.setVisibility(View.GONE);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                coverParams.topMargin = MainApp.headerHeight;
                listFrame.addView(coverView, coverParams);
                // The header is added after the list, fade image and cover, so FrameLayout draws
                // it above them.
                MyHeaderView headerView = new MyHeaderView(activity);
                listFrame.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.headerHeight);
                MyButtonImage iconView = new MyButtonImage(activity);
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(MainApp.iconSize, MainApp.headerHeight);
                iconParams.setMarginStart(MainApp.itemPadding);
                headerView.addView(iconView, iconParams);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 18dp. It is a single line
                // that ends where the icon frame starts.
                AppCompatTextView textView = new AppCompatTextView(activity, null);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);
                textView.setTextSize(1, 18);
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainApp.headerHeight);
                titleParams.addRule(RelativeLayout.START_OF, R.id.list_icon_frame);
                titleParams.setMarginStart(MainApp.listPadding);
                headerView.addView(textView, titleParams);
                // From the end edge the header reads: cast frame, then this icon frame, then the
                // title. The START_OF rules chain the three by id.
                FrameLayout iconFrame = new FrameLayout(activity);
                iconFrame.setId(R.id.list_icon_frame);
                RelativeLayout.LayoutParams iconFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.iconSize);
                iconFrameParams.addRule(RelativeLayout.START_OF, R.id.list_cast_icon);
                iconFrameParams.topMargin = MainApp.iconMargin;
                headerView.addView(iconFrame, iconFrameParams);
                // The count text is forced left-to-right, so it keeps its order in RTL locales. It
                // is 16dp and starts hidden.
                AppCompatTextView countView = new AppCompatTextView(activity, null);
                int padding = MainApp.itemPadding;
                countView.setPadding(padding, 0, padding, 0);
                countView.setGravity(Gravity.CENTER_VERTICAL);
                countView.setTextDirection(View.TEXT_DIRECTION_LTR);
                countView.setTextSize(1, 16);
                countView.setVisibility(View.GONE);
                FrameLayout.LayoutParams findParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.iconSize);
                findParams.gravity = Gravity.END;
                // The 52dp end margin leaves room at the end of the icon frame, where the check
                // button sits.
                findParams.setMarginEnd((int) MainUtil.dpToPx(activity, 52));
                iconFrame.addView(countView, findParams);
                // The check button is iconSize square, aligned to the end and hidden at first.
                MyButtonCheck checkView = new MyButtonCheck(activity);
                checkView.setVisibility(View.GONE);
                FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
                checkParams.gravity = Gravity.END;
                iconFrame.addView(checkView, checkParams);
                FrameLayout castIconView = new FrameLayout(activity);
                castIconView.setId(R.id.list_cast_icon);
                // INVISIBLE rather than GONE keeps the cast frame in the layout, so the icon frame
                // still has an anchor at the end edge.
                castIconView.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams castIconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MainApp.headerHeight);
                castIconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                headerView.addView(castIconView, castIconParams);
                // The progress bar is 2dp tall with a 1.5dp line, placed just under the header.
                MyProgressBar progressView = new MyProgressBar(activity);
                progressView.setLineHeight((int) MainUtil.dpToPx(activity, 1.5f));
                FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainUtil.dpToPx(activity, 2));
                progressParams.topMargin = MainApp.headerHeight;
                listFrame.addView(progressView, progressParams);
                // The bottom view is pinned to the parent bottom and wraps its content; here it
                // holds only the hidden empty frame.
                RelativeLayout bottomView = new RelativeLayout(activity);
                bottomView.setId(R.id.list_bottom_view);
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mainRelative.addView(bottomView, bottomParams);
                FrameLayout emptyView = new FrameLayout(activity);
                emptyView.setVisibility(View.GONE);
                bottomView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The root is stored but not yet attached; attaching waits for a later stage.
                rootView = mainRelative;
                rootView.setWindow(activity.getWindow());
                if (isAutoShow) {
                    rootView.enableAutoShow();
                }
                // The holder collects every view built above, so the list view can reach them
                // without ids.
                listHolder = new MainListView.ListViewHolder();
                listHolder.mainLayout = mainRelative;
                listHolder.listFrame = listFrame;
                listHolder.headerView = headerView;
                listHolder.headerIcon = iconView;
                listHolder.headerTitle = textView;
                listHolder.iconText = countView;
                listHolder.checkIcon = checkView;
                listHolder.progressBar = progressView;
                listHolder.listView = expandView;
                listHolder.scrollBar = scrollBar;
                listHolder.fadeImage = fadeImage;
                listHolder.coverView = coverView;
                listHolder.castFrame = castIconView;
                listHolder.bottomFrame = emptyView;
                // This rereads the field, so a release() during this stage stops the chain here.
                if (parentView != null) {
                    parentView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Taking and clearing the holder first means a later run of this
                            // stage, or one after release(), finds null and returns.
                            MainListView.ListViewHolder listHolder = DialogTabFind.this.listHolder;
                            DialogTabFind.this.listHolder = null;
                            WebViewActivity activity = DialogTabFind.this.activity;
                            Context context = DialogTabFind.this.context;
                            if (listHolder == null || activity == null || context == null) {
                                return;
                            }

                            // 리스트뷰 생성
                            MainListView.ListViewConfig config = new MainListView.ListViewConfig();
                            config.listType = 42;
                            config.useHeader = true;
                            config.useIcon = true;
                            config.viewHolder = listHolder;
                            // This matches the headerHeight used above for the list, fade, cover
                            // and progress margins.
                            config.topHeight = MainApp.headerHeight;
                            config.useProgress = true;
                            config.useScroll = true;
                            config.useCover = true;
                            config.isFull = isFullList;
                            // Each callback rereads the listener field, so after release() events
                            // are dropped rather than sent to a stale listener.
                            listView = new MainListView(activity, context, config, new MainListListener() {
                                @Override
                                public void onItemClick(int tabType, MainItem.ChildItem item, boolean longClick) {
                                    TabFindListener listener = DialogTabFind.this.listener;
                                    if (listener != null) {
                                        // Only the item's position is passed on; tabType and
                                        // longClick are ignored, so a long click reports the same
                                        // as a click.
                                        listener.onItemClick(item.position);
                                    }
                                }
                                @Override
                                public void onListEnd() {
                                    TabFindListener listener = DialogTabFind.this.listener;
                                    if (listener != null) {
                                        // The list-end event goes out as onFindEnd().
                                        listener.onFindEnd();
                                    }
                                }
                                @Override
                                public void onListClose() {
                                    TabFindListener listener = DialogTabFind.this.listener;
                                    if (listener != null) {
                                        // The list-close event goes out as onCloseFind().
                                        listener.onCloseFind();
                                    }
                                }
                            });
                            // else-if: when both dialogs are set, the list view gets only
                            // normalDialog.
                            if (normalDialog != null) {
                                listView.normalDialog = normalDialog;
                            } else if (bottomDialog != null) {
                                listView.bottomDialog = bottomDialog;
                            }
                            if (parentView != null) {
                                parentView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // listView is null here only if release() ran after the
                                        // list was created.
                                        if (listView == null) {
                                            return;
                                        }
                                        // initView() runs one pass before the root is attached.
                                        listView.initView();
                                        if (parentView != null) {
                                            parentView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Both are checked because release() clears
                                                    // parentView and rootView together; either null
                                                    // means the panel is gone.
                                                    if (parentView == null || rootView == null) {
                                                        return;
                                                    }
                                                    // The root is attached only after initView has run,
                                                    // and startList is posted after attaching, so loading
                                                    // never starts on a detached list.
                                                    parentView.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                    if (parentView != null) {
                                                        parentView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A release() between attaching and this stage
                                                                // leaves listView null, so loading never starts.
                                                                if (listView == null) {
                                                                    return;
                                                                }
                                                                listView.startList(null);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing until the list exists and updateView() reports true. The short-circuit
     * order means updateView is never called on a null list. Night mode uses black, otherwise the
     * opaque light colour 0xfff8f8f8.
     */
    public final void setWindowColor() {
        if (listView == null || !listView.updateView() || rootView == null) {
            return;
        }
        rootView.setWindowColor(activity.getWindow(), MainApp.nightMode ? Color.BLACK : 0xfff8f8f8);
    }

    /**
     * Stops and destroys the list before detaching the root, then clears every reference. A second
     * call finds all fields null and does nothing.
     */
    public final void release() {
        if (listView != null) {
            // Loading is stopped before destroy(), so the list does no more work while being torn
            // down.
            listView.stopLoad(true);
            listView.destroy();
            listView = null;
        }
        if (parentView != null) {
            if (rootView != null) {
                // If the root was never attached, removeView finds no such child and changes
                // nothing.
                parentView.removeView(rootView);
            }
            parentView = null;
        }
        // Clearing these ends any posted stage still queued, since each stage checks them before
        // doing work.
        activity = null;
        context = null;
        // With the listener null, later list events reach no one.
        listener = null;
        rootView = null;
        normalDialog = null;
        bottomDialog = null;
    }

    /**
     * The three methods map to the list's onListClose, onItemClick (position only) and onListEnd
     * callbacks.
     */
    public interface TabFindListener {
        void onCloseFind();
        void onItemClick(int position);
        void onFindEnd();
    }
}
