/*
 * Holds the state shared by the numbered DialogWebView pieces, which read and write these public
 * fields from posted runnables and listeners. The host receives page events through
 * DialogWebListener. Ads load through loadAd and show through updateAdLayout. The translation
 * control is added by $45 and taken down by closeTrans. dismiss tears down the popup, the web view
 * and the ad before the base dismiss.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyAdFrame;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyEditPure;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundItem;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyScrollNavi;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebTransControl;

/**
 * A web page in a bottom dialog. The constructor posts DialogWebView$1 (views), which posts $2
 * (listeners, show through $16); $16 posts $17 (web view), which posts $27 (clients, load).
 */
public class DialogWebView extends MyDialogBottom {
    /**
     * Callbacks to the host. DialogWebView$27 fires onError (main frame only), onClose and
     * onDownload, and the menu piece fires the two tab calls; each caller first checks that a
     * listener is set.
     */
    public interface DialogWebListener {
        void onError(int code, String description, String failingUrl);

        void onClose();

        void onDownload(String url, String userAgent, String contentDisposition, long contentLength);

        void onNewWindow(WebNestView nestView, String url);

        void onOpenTab();

        void onOpenBackTab();
    }

    public MainActivity mActivity;
    public Context mContext;
    public DialogWebListener mListener;
    public String mUrl;
    /**
     * When non-null it is what the web view loads; when non-empty it is also what the address
     * field first shows. Otherwise mUrl is used in both places.
     */
    public String mLoadUrl;
    /**
     * Type 1 limits the popup menu to the translation toggle.
     */
    public int mType;
    public boolean mTopBar;
    /**
     * Read once at construction; it decides whether $2 starts the ad.
     */
    public boolean mUseAd;
    public boolean mHideIcon;
    public boolean mIsRtl;
    public boolean mBusy;
    public boolean mAdShown;
    public boolean mAdLoading;
    public int mMarginType;
    /**
     * 0 for an ordinary touch, 1 for one that began at the left edge and 2 for the right edge; set
     * on each down event in $27.
     */
    public int mNaviType;
    public int mTouchState;

    public MyDialogRelative mMainLayout;
    public MyRoundItem mRoundItem;
    public MyAdFrame mAdFrame;
    public MyAdNative mNativeAd;
    public LinearLayout mTopLayout;
    public MyRoundView mRoundLeft;
    public MyRoundView mRoundRight;
    public MyEditPure mEditLeft;
    public MyEditPure mEditRight;
    public MyButtonImage mTopButton;
    public FrameLayout mFrameLayout;
    public View mLoadView;
    public MyRoundView mRoundView;
    public MyEditPure mEditView;
    public MyButtonImage mButtonView;
    public MyButtonImage mClearView;
    public FrameLayout mWebFrame;
    public MyProgressBar mProgressBar;
    public MyScrollNavi mNaviLeft;
    public MyScrollNavi mNaviRight;
    public MyLineText mCloseView;
    public MyLineText mNewUrlView;
    public MyScrollBar mScrollBar;
    public MyButtonImage mMenuView;
    public MyButtonImage mIconView;
    public View mInfoView;
    public MyCoverView mCoverView;
    public MyPopupMenu mPopupMenu;
    /**
     * Always cleared together with mPopupMenu, both by dismiss and by the menu's onDismiss.
     */
    public MyPopupMenu mCurPopup;
    public WebNestView mWebView;
    public GestureDetector mGestureDetector;

    public DialogWebView(MainActivity activity, String url, String loadUrl, boolean topBar, int type, DialogWebListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mUrl = url;
        mLoadUrl = loadUrl;
        mTopBar = topBar;
        mType = type;
        mListener = listener;
        mUseAd = MainApp.isAdEnabled(mContext);
        mHideIcon = false;
        mIsRtl = MainUtil.isRtl(mContext);
        // Without a handler nothing is posted, so no views are built and the dialog stays empty.
        if (handler == null) {
            return;
        }
        handler.post(new DialogWebView$1(this));
    }

    /**
     * The mAdLoading flag turns repeat calls into no-ops once one load has been posted.
     */
    public static void loadAd(DialogWebView dialog) {
        if (dialog.mAdLoading || dialog.handler == null) {
            return;
        }
        dialog.mAdLoading = true;
        dialog.handler.post(new DialogWebView$19(dialog));
    }

    /**
     * The ad frame is visible only while a native ad is held; the ad listener calls this after
     * each load, failure or close.
     */
    public void updateAdLayout() {
        if (mAdFrame != null) {
            mAdFrame.setVisibility(mNativeAd != null ? View.VISIBLE : View.GONE);
        }
    }

    // the page's translation in the window: the icon ($13) lays the control under it ($45); state 1 is a
    // translation under way
    public WebTransControl mTransControl;
    public View mTransView;

    /**
     * True only while a control exists and its state is 1.
     */
    public boolean isTransBusy() {
        return mTransControl != null && mTransControl.mState == 1;
    }

    /**
     * The control is removed from the layout and released before the reference is dropped, and the
     * page's translation script is removed after it. mTransView is cleared even when no control
     * existed.
     */
    public void closeTrans() {
        if (mTransControl != null) {
            if (mMainLayout != null) {
                mMainLayout.removeView(mTransControl);
            }
            mTransControl.release();
            mTransControl = null;
            MainUtil.removeTransScript(mWebView);
        }
        mTransView = null;
    }

    /**
     * Does nothing when there is no web view or no history in that direction; goForward below
     * follows the same rule.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void goForward() {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * The popup goes first, then the web view is detached from its frame, destroyed and nulled, so
     * later callers such as goBack or the menu see null and fall back. A held native ad is closed
     * through MainApp before the base dismiss runs.
     */
    @Override
    public void dismiss() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
            mCurPopup = null;
        }
        if (mWebView != null) {
            if (mWebFrame != null) {
                mWebFrame.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        if (mNativeAd != null) {
            MainApp.closeNativeAd(mContext, 1);
            mNativeAd = null;
        }
        super.dismiss();
    }
}
