/*
 * Creates the dialog's whole view hierarchy in one pass and then copies every view into the
 * dialog's fields. Four inputs decide the shape. mType decides whether the round backdrop, the
 * new-url button and the menu button exist. mUseAd adds a hidden ad frame and places the content
 * below it. mTopBar adds a two-row bar with paired edit fields, and mHideIcon drops the site icon
 * and its cover. Views that a configuration leaves out are stored as null. After the fields are
 * set, the next step is posted to the dialog's handler as DialogWebView$2, so that step runs after
 * the stored fields are in place.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdFrame;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyEditPure;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundItem;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyScrollNavi;

// Builds the dialog's view tree and stores the views in the dialog
class DialogWebView$1 implements Runnable {
    /**
     * Dialog whose context, flags and handler are read, and whose view fields are filled in at the
     * end of run().
     */
    public final DialogWebView dialog;

    public DialogWebView$1(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogWebView dialog = this.dialog;
        Context context = dialog.mContext;
        // Without a context no view can be created, so nothing is built and DialogWebView$2 is
        // never posted.
        if (context != null) {
            // mType picks the optional parts. Type 2 keeps the round backdrop and the new-url
            // button but drops the menu. Type 3 drops all three, and type 4 keeps only the round
            // backdrop. Any other value, type 1 included, keeps all three.
            int type = dialog.mType;
            boolean showRound;
            boolean showNewUrl;
            boolean showMenu;
            if (type == 2) {
                showMenu = false;
                showRound = true;
                showNewUrl = true;
            } else if (type == 3) {
                showRound = false;
                showNewUrl = false;
                showMenu = false;
            } else if (type == 4) {
                showNewUrl = false;
                showMenu = false;
                showRound = true;
            } else {
                showRound = true;
                showNewUrl = true;
                showMenu = true;
            }
            // Root of the tree: it becomes mMainLayout, and every other view hangs under it.
            MyDialogRelative topLineView = new MyDialogRelative(context);
            MyAdFrame adFrame;
            MyRoundItem mainItem;
            // With ads on, an ad frame sits at the top, starting GONE and at least 144dp tall. The
            // MyRoundItem that holds the rest of the content is placed relative to the ad frame
            // through its id, which is why the frame is given an id.
            if (dialog.mUseAd) {
                int adsId = R.id.web_view_ads;
                adFrame = new MyAdFrame(context);
                adFrame.setId(adsId);
                adFrame.setMinimumHeight((int) MainUtil.dpToPx(context, 144.0f));
                adFrame.setVisibility(View.GONE);
                topLineView.addView(adFrame, -1, -2);
                mainItem = new MyRoundItem(context);
                topLineView.addView(mainItem, androidx.recyclerview.widget.RowUtil.relativeParams(-1, -1, 3, adsId));
            } else {
                mainItem = null;
                adFrame = null;
            }
            // All later content goes into group, so the same code serves both layouts: the round
            // item below the ad, or the root itself.
            ViewGroup group;
            if (dialog.mUseAd) {
                group = mainItem;
            } else {
                group = topLineView;
            }
            // 14dp of padding on every side of the image buttons, so each icon draws centred and
            // smaller than its touch area.
            int imageSize = (int) MainUtil.dpToPx(context, 14.0f);
            LinearLayout topLayout;
            MyRoundView roundRight;
            MyRoundView roundLeft;
            MyButtonImage topButton;
            MyEditPure editRight;
            MyEditPure editLeft;
            // The top bar is two rows, each barHeight tall. The first holds two round backdrops of
            // equal weight. The second holds two equal-weight edit fields and a button of width
            // iconSize at the end.
            if (dialog.mTopBar) {
                topLayout = new LinearLayout(context);
                topLayout.setPaddingRelative(0, MainApp.padSmall + MainApp.padTiny, MainApp.iconSize, MainApp.padTiny);
                topLayout.setBaselineAligned(false);
                // Orientation 0 is horizontal, so the two backdrops sit side by side.
                topLayout.setOrientation(0);
                group.addView(topLayout, -1, MainApp.barHeight);
                roundLeft = new MyRoundView(context);
                roundLeft.mInset = MainApp.padSmall;
                roundLeft.mMode = 0;
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(-1, -1);
                leftParams.weight = 1.0f;
                leftParams.setMarginStart(MainApp.padSmall);
                topLayout.addView(roundLeft, leftParams);
                roundRight = new MyRoundView(context);
                roundRight.mInset = MainApp.padSmall;
                roundRight.mMode = 0;
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(-1, -1);
                rightParams.weight = 1.0f;
                rightParams.setMarginStart(MainApp.padSmall);
                topLayout.addView(roundRight, rightParams);
                LinearLayout editLayout = new LinearLayout(context);
                editLayout.setPaddingRelative(0, MainApp.padSmall, 0, 0);
                editLayout.setBaselineAligned(false);
                editLayout.setOrientation(0);
                group.addView(editLayout, -1, MainApp.barHeight);
                editLeft = new MyEditPure(context);
                // Gravity 16 is center_vertical and text direction 3 forces left-to-right. Size
                // unit 1 is dp, so the text is 16dp.
                editLeft.setGravity(16);
                editLeft.setSingleLine(true);
                editLeft.setTextDirection(3);
                editLeft.setTextSize(1, 16.0f);
                // setTextCursorDrawable(int) exists only from API 29, so older devices keep the
                // default cursor.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 29) {
                    editLeft.setTextCursorDrawable(R.drawable.edit_cursor);
                }
                editLeft.setHintTextColor(-8289919);
                // Disables the full-screen extract editor in landscape and shows the keyboard's
                // action key as search.
                editLeft.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
                editLeft.setSelectAllOnFocus(true);
                editLeft.setBackground(null);
                LinearLayout.LayoutParams editLeftParams = new LinearLayout.LayoutParams(-1, -1);
                editLeftParams.weight = 1.0f;
                editLeftParams.setMarginStart(MainApp.sideMargin);
                editLeftParams.setMarginEnd(MainApp.padSmall);
                editLayout.addView(editLeft, editLeftParams);
                // Set up exactly like editLeft so both fields look and behave alike.
                editRight = new MyEditPure(context);
                editRight.setGravity(16);
                editRight.setSingleLine(true);
                editRight.setTextDirection(3);
                editRight.setTextSize(1, 16.0f);
                if (sdk >= 29) {
                    editRight.setTextCursorDrawable(R.drawable.edit_cursor);
                }
                editRight.setHintTextColor(-8289919);
                editRight.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
                editRight.setSelectAllOnFocus(true);
                editRight.setBackground(null);
                LinearLayout.LayoutParams editRightParams = new LinearLayout.LayoutParams(-1, -1);
                editRightParams.weight = 1.0f;
                editRightParams.setMarginStart(MainApp.sideMargin);
                editRightParams.setMarginEnd(MainApp.padSmall);
                editLayout.addView(editRight, editRightParams);
                topButton = new MyButtonImage(context);
                topButton.setPadding(imageSize, imageSize, imageSize, imageSize);
                topButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                editLayout.addView(topButton, MainApp.iconSize, -1);
            } else {
                editLeft = null;
                roundLeft = null;
                roundRight = null;
                topButton = null;
                topLayout = null;
                editRight = null;
            }
            // frameLayout holds the URL bar, the web area and the overlays. It fills the group
            // between the top bar, when present, and the bottom button bar, whose height is
            // iconSize.
            FrameLayout frameLayout = new FrameLayout(context);
            RelativeLayout.LayoutParams frame = new RelativeLayout.LayoutParams(-1, -1);
            if (dialog.mTopBar) {
                frame.topMargin = MainApp.barHeight;
            }
            frame.bottomMargin = MainApp.iconSize;
            group.addView(frameLayout, frame);
            // The web area starts one barHeight down, so the URL field drawn above it stays
            // uncovered.
            FrameLayout webLayout = new FrameLayout(context);
            FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(-1, -1);
            webParams.topMargin = MainApp.barHeight;
            frameLayout.addView(webLayout, webParams);
            // Hidden 130x24dp view pinned to the bottom-right corner of the web area (gravity 85
            // is bottom|right); it is stored as mInfoView.
            View view = new View(context);
            view.setVisibility(View.GONE);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) MainUtil.dpToPx(context, 130.0f), (int) MainUtil.dpToPx(context, 24.0f));
            params2.gravity = 85;
            webLayout.addView(view, params2);
            // Hidden overlay progress line: its view is 2dp tall, its line is drawn 1.5dp thick,
            // and it sits 51dp below the top of frameLayout.
            MyProgressBar myProgressBar = new MyProgressBar(context);
            int lineSize = (int) MainUtil.dpToPx(context, 1.5f);
            myProgressBar.mEnabled = true;
            myProgressBar.mAnimated = true;
            myProgressBar.mLineSize = lineSize;
            myProgressBar.mOverlay = true;
            myProgressBar.setVisibility(View.GONE);
            FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(-1, (int) MainUtil.dpToPx(context, 2.0f));
            barParams.topMargin = (int) MainUtil.dpToPx(context, 51.0f);
            frameLayout.addView(myProgressBar, barParams);
            // A 10dp strip across the top of frameLayout, stored as mLoadView.
            View loadView = new View(context);
            frameLayout.addView(loadView, -1, (int) MainUtil.dpToPx(context, 10.0f));
            MyRoundView roundView;
            // Rounded backdrop behind the URL field, created only for the types that keep it.
            if (showRound) {
                roundView = new MyRoundView(context);
                frameLayout.addView(roundView, -1, MainApp.barHeight);
            } else {
                roundView = null;
            }
            MyEditPure editView = new MyEditPure(context);
            editView.setGravity(16);
            editView.setSingleLine(true);
            editView.setTextDirection(3);
            editView.setTextSize(1, 16.0f);
            if (Build.VERSION.SDK_INT >= 29) {
                editView.setTextCursorDrawable(R.drawable.edit_cursor);
            }
            editView.setHintTextColor(-8289919);
            // URI input variation, so the keyboard offers URL-friendly keys.
            editView.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
            editView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
            editView.setSelectAllOnFocus(true);
            editView.setBackground(null);
            FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(-1, MainApp.barHeight);
            editParams.setMarginStart(MainApp.sideMargin);
            // The end margin leaves room for the buttons on the right. It is one iconSize for the
            // action button when the icon is hidden, and otherwise a fixed 112dp that also covers
            // the icon slot.
            if (dialog.mHideIcon) {
                editParams.setMarginEnd(MainApp.iconSize);
            } else {
                editParams.setMarginEnd((int) MainUtil.dpToPx(context, 112.0f));
            }
            frameLayout.addView(editView, editParams);
            MyCoverView coverView;
            MyButtonImage iconView;
            // The site icon and its cover share one slot placed one iconSize in from the end
            // (gravity 8388613 is end), next to the action button. The cover starts hidden, and
            // its color follows night mode.
            if (!dialog.mHideIcon) {
                iconView = new MyButtonImage(context);
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.barHeight);
                iconParams.gravity = 8388613;
                iconParams.setMarginEnd(MainApp.iconSize);
                frameLayout.addView(iconView, iconParams);
                int color = MainApp.nightMode ? -328966 : -13022805;
                int round = (int) MainUtil.dpToPx(context, 2.0f);
                coverView = new MyCoverView(context, color, round, MainApp.lineSize);
                coverView.setVisibility(View.GONE);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.barHeight);
                coverParams.gravity = 8388613;
                coverParams.setMarginEnd(MainApp.iconSize);
                frameLayout.addView(coverView, coverParams);
            } else {
                coverView = null;
                iconView = null;
            }
            // Action button in the last slot at the end of the URL bar.
            MyButtonImage buttonView = new MyButtonImage(context);
            buttonView.setPadding(imageSize, imageSize, imageSize, imageSize);
            buttonView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.barHeight);
            buttonParams.gravity = 8388613;
            frameLayout.addView(buttonView, buttonParams);
            // The clear button takes the same end slot as the action button and starts hidden.
            MyButtonImage clearView = new MyButtonImage(context);
            clearView.setPadding(imageSize, imageSize, imageSize, imageSize);
            clearView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            clearView.setVisibility(View.GONE);
            FrameLayout.LayoutParams clearParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.barHeight);
            clearParams.gravity = 8388613;
            frameLayout.addView(clearView, clearParams);
            // Back and forward arrows, naviSize square, centred vertically at the left (gravity
            // 19) and right (gravity 21) edges. INVISIBLE keeps them in layout while they are not
            // shown.
            MyScrollNavi backView = new MyScrollNavi(context);
            backView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(MainApp.naviSize, MainApp.naviSize);
            backParams.gravity = 19;
            frameLayout.addView(backView, backParams);
            MyScrollNavi forwardView = new MyScrollNavi(context);
            forwardView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams forwardParams = new FrameLayout.LayoutParams(MainApp.naviSize, MainApp.naviSize);
            forwardParams.gravity = 21;
            frameLayout.addView(forwardView, forwardParams);
            // Bottom bar, iconSize tall, aligned to the bottom of the group (rule 12); the bottom
            // margin of frameLayout keeps content out of it.
            MyLineFrame lineFrame = new MyLineFrame(context);
            lineFrame.setLinePad(MainApp.sideMargin);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-1, MainApp.iconSize);
            params3.addRule(12);
            group.addView(lineFrame, params3);
            MyButtonImage menuView;
            // When the menu exists, its button takes the end slot of the bottom bar.
            if (showMenu) {
                menuView = ViewHelper.createImageButton(context, ImageView.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
                menuParams.gravity = 8388613;
                lineFrame.addView(menuView, menuParams);
            } else {
                menuView = null;
            }
            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setBaselineAligned(false);
            buttonLayout.setOrientation(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, MainApp.iconSize);
            // With a menu, the button row stops one iconSize short of the end so it does not
            // overlap the menu button.
            if (showMenu) {
                layoutParams.setMarginEnd(MainApp.iconSize);
            }
            lineFrame.addView(buttonLayout, layoutParams);
            // Close and new-url each get weight 1, so they split the row when both exist. Close
            // alone takes the whole row otherwise.
            MyLineText closeView = new MyLineText(context);
            closeView.setGravity(17);
            closeView.setTextSize(1, 16.0f);
            LinearLayout.LayoutParams closeParams = ViewHelper.createLineTextLayoutParams(closeView, R.string.close, context, 0, -1);
            closeParams.weight = 1.0f;
            buttonLayout.addView(closeView, closeParams);
            MyLineText newUrlView;
            if (showNewUrl) {
                newUrlView = ViewHelper.createLineText(context, 17, 1, 16.0f);
                LinearLayout.LayoutParams newUrlParams = ViewHelper.createLineTextLayoutParams(newUrlView, R.string.new_url, context, 0, -1);
                newUrlParams.weight = 1.0f;
                buttonLayout.addView(newUrlView, newUrlParams);
            } else {
                newUrlView = null;
            }
            // Custom scroll bar, 32dp wide, on the right edge (rule 11). It starts INVISIBLE, and
            // its top padding keeps it below the URL bar while its bottom padding of scrollPad
            // keeps it above the bottom edge.
            MyScrollBar myScrollBar = new MyScrollBar(context);
            myScrollBar.refresh();
            myScrollBar.mTopPad = MainApp.barHeight;
            myScrollBar.mBotPad = MainApp.scrollPad;
            myScrollBar.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) MainUtil.dpToPx(context, 32.0f), -1);
            params4.addRule(11);
            group.addView(myScrollBar, params4);
            // Hands every view to the dialog; any part not built for this type or these flags is
            // stored as null.
            dialog.mMainLayout = topLineView;
            dialog.mRoundItem = mainItem;
            dialog.mAdFrame = adFrame;
            dialog.mTopLayout = topLayout;
            dialog.mRoundLeft = roundLeft;
            dialog.mRoundRight = roundRight;
            dialog.mEditLeft = editLeft;
            dialog.mEditRight = editRight;
            dialog.mTopButton = topButton;
            dialog.mFrameLayout = frameLayout;
            dialog.mLoadView = loadView;
            dialog.mRoundView = roundView;
            dialog.mEditView = editView;
            dialog.mButtonView = buttonView;
            dialog.mClearView = clearView;
            dialog.mWebFrame = webLayout;
            dialog.mProgressBar = myProgressBar;
            dialog.mNaviLeft = backView;
            dialog.mNaviRight = forwardView;
            dialog.mCloseView = closeView;
            dialog.mNewUrlView = newUrlView;
            dialog.mScrollBar = myScrollBar;
            dialog.mMenuView = menuView;
            dialog.mIconView = iconView;
            dialog.mInfoView = view;
            dialog.mCoverView = coverView;
            // The next setup step runs as a separate message after this pass, and only when a
            // handler exists; without one, setup stops here.
            if (dialog.handler != null) {
                dialog.handler.post(new DialogWebView$2(dialog));
            }
        }
    }
}
