package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyEditAuto;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.view.MyMainRelative;

import java.net.URLEncoder;

public class WebViewActivity extends CastActivity {
    // the capture mode dialog (normal or scroll capture) of menu command 9: ShowBottomDialogTask builds it
    public com.mycompany.app.view.MyDialogBottom settingDialog;
    public com.mycompany.app.view.MyDialogLinear settingLinear;
    public com.mycompany.app.view.MyRecyclerView settingRecycler;
    public com.mycompany.app.setting.SettingListAdapter settingAdapter;

    public void resetSettingDialog() {
        if (settingAdapter != null) {
            settingAdapter.releaseAdapter();
            settingAdapter = null;
        }
        if (settingDialog != null) {
            settingDialog.dismiss();
            settingDialog = null;
        }
        settingLinear = null;
        settingRecycler = null;
    }

    // menu commands: the page source dialog, the TTS bar switch, the night state before the dark dialog
    public com.mycompany.app.dialog.DialogViewSrc dialogViewSrc;
    public com.mycompany.app.dialog.DialogDownPage downPageDialog;
    public boolean isDarkView;

    public void saveDarkState(boolean dark) {
        isDarkView = dark;
    }

    public void showTtsBar() {
        com.mycompany.app.pref.PrefTts.ttsBar = true;
        com.mycompany.app.pref.PrefSet.putBoolean(12, appContext, "mTtsBar", true);
        startTts(this);
        updateTtsFlt();
    }

    public void hideTtsBar() {
        com.mycompany.app.pref.PrefTts.ttsBar = false;
        com.mycompany.app.pref.PrefSet.putBoolean(12, appContext, "mTtsBar", false);
        releaseTts();
        updateTtsFlt();
    }

    // the TTS float button while the TTS bar is on ($611): a tap reads the page aloud, or stops the speech
    public com.mycompany.app.wview.WebFltView ttsFltView;

    public void updateTtsFlt() {
        if (com.mycompany.app.pref.PrefTts.ttsBar && ttsFltView == null && webBody != null) {
            ttsFltView = new com.mycompany.app.wview.WebFltView(this, 1);
            ttsFltView.initView();
            ttsFltView.setFltListener(new WebViewActivity$611(this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize,
                    Gravity.BOTTOM | Gravity.START);
            params.setMargins(MainApp.padSize, 0, 0, MainApp.padSize);
            webBody.addView(ttsFltView, params);
        } else if (!com.mycompany.app.pref.PrefTts.ttsBar && ttsFltView != null) {
            ttsFltView.release();
            if (webBody != null) {
                webBody.removeView(ttsFltView);
            }
            ttsFltView = null;
        }
    }

    public void onTtsFltClick() {
        if (ttsSpeaking) {
            stopTts();
        } else {
            startRead(com.mycompany.app.dialog.DialogSetRead.getSpeedText(), null, false);
        }
    }

    // the page rows of $415: the settings, the page on the home screen, the site's own settings; without
    // setting mode $415 sets the sound's level
    public void showMainSetting() {
        Intent intent = new Intent(appContext, com.mycompany.app.setting.SettingMain.class);
        intent.putExtra("EXTRA_PATH", getSettingPath(getPageUrl(false)));
        startIntentResult(intent, 1);
    }

    public static void showAddShortcut(WebViewActivity activity, String url) {
        String path = TextUtils.isEmpty(url) ? activity.getPageUrl(true) : url;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MainUtil.createWebShortcut(activity, path, activity.getPageTitle(activity.webView, path));
    }

    public void showPageSetting() {
        Intent intent = new Intent(appContext, com.mycompany.app.setting.SettingCustom.class);
        intent.putExtra("EXTRA_PATH", getSettingPath(getPageUrl(false)));
        intent.putExtra("EXTRA_NOTI", true);
        startActivity(intent);
    }

    public static void onAudioSeek(WebViewActivity activity, int level) {
        activity.setAudioLevel(activity.getAudioStream(), level);
    }

    // the volume of the page's sound (command 37): DialogSeekAudio sets it through $586
    public void toggleSound() {
        if (isPaused || isDialogShown()) {
            return;
        }
        dismissSeekDialog();
        seekDialog = new com.mycompany.app.dialog.DialogSeekAudio(this, getAudioStream(), new WebViewActivity$586(this));
        seekDialog.setOnDismissListener(new WebViewActivity$416(this));
    }

    // main menu commands, run by WebViewCommandTask: the command id and the view it was picked from
    public int menuCommand, tabMoveSrc;
    public View menuAnchor, urlAnchor;
    public android.app.Dialog menuDialog;
    public boolean skipReload, syncRunning, albumStarted, layoutPending, checkBusy, checkEnabled, fullChanged, deskStateBackup;
    public boolean savedFullStatus, savedFullNavi, savedFullTop, savedFullBottom;
    public String checkUrl, urlPopupTarget;
    public com.mycompany.app.dialog.DialogListBook historyDialog;
    public com.mycompany.app.view.MyPopupMenu urlPopup;

    // the main menu (DialogMenuList over webBody, its listener $508): its items are the menu commands of
    // PrefWeb.mMenuItems, every command when unset; a picked item runs through runMenuItem
    public com.mycompany.app.dialog.DialogMenuList menuList;
    public com.mycompany.app.view.MyPopupMenu mPopupMenu;
    public boolean mMenuShown, mMenuPending, mClosing;
    public int mMenuPendingItem;
    public com.mycompany.app.dialog.DialogConfirm mDialogConfirm;
    public com.mycompany.app.dialog.DialogSetMsg mDialogSetMsg;

    public void closeMainMenu() {
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        // a menu that closes by itself has told $508 already (mMenuShown off); else it goes now and tells it
        if (menuList != null) {
            com.mycompany.app.dialog.DialogMenuList list = menuList;
            menuList = null;
            if (mMenuShown) {
                list.release();
            }
        }
    }

    public void showMenuPopup(View anchor) {
        if (mMenuShown) {
            closeMainMenu();
            return;
        }
        menuAnchor = anchor;
        showMenuList(this, false);
    }

    // expanded opens the menu as the full sheet; else PrefMain.mMenuType picks the panel or the sheet (2)
    public static void showMenuList(WebViewActivity activity, boolean expanded) {
        if (activity.isBlocked() || activity.webBody == null) {
            return;
        }
        View anchor = activity.menuAnchor;
        activity.menuAnchor = null;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            anchor = activity.bottomBar != null && activity.bottomBar.getVisibility() == View.VISIBLE
                    ? activity.bottomBar : activity.topIconBar;
        }
        int[] items = getMenuItems();
        boolean sheet = expanded || com.mycompany.app.pref.PrefMain.mMenuType == 2;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        boolean left = location[0] + anchor.getWidth() / 2 > MainApp.screenWidth / 2;
        activity.mMenuShown = true;
        activity.menuList = new com.mycompany.app.dialog.DialogMenuList(activity, activity, activity.webBody, anchor,
                items, null, !sheet, expanded, left, 0, !MainApp.isAdFree(activity), new WebViewActivity$508(activity));
    }

    public void onMenuItemClick(View view, int item) {
        menuAnchor = view;
        runMenuItem(item);
    }

    // runs a menu command by its number (WebViewCommandTask)
    public void runMenuItem(int item) {
        mMenuPending = false;
        menuCommand = item;
        new WebViewCommandTask(this).run();
    }

    // a bar swipe or a floating icon runs its command, anchored at the icon
    public void runIconAction(com.mycompany.app.view.MyIconView icon, int action) {
        menuAnchor = icon;
        runMenuItem(action);
    }

    // the menu shows the switched state of an item again when it is open
    public void updateMenuItem(int item) {
        if (menuList != null && menuList.adapter != null) {
            menuList.adapter.notifyDataSetChanged();
        }
    }

    public void hideMenus() {
        closeMainMenu();
        closeMenus();
    }

    public void hideDialogs() {
        hideMenus();
        dismissConfirmDialog();
        dismissSeekDialog();
        closeClearDialog();
    }

    // the restart of the main menu's reset button: RestartTask saves, stops the downloads and starts the screen again
    public void restartScreen() {
        mClosing = true;
        new RestartTask(this).run();
    }

    public void dismissHistoryDialog() {
        if (historyDialog != null) {
            historyDialog.dismiss();
            historyDialog = null;
        }
    }

    public void dismissUrlPopup() {
        if (urlPopup != null) {
            urlPopup.dismiss();
            urlPopup = null;
        }
    }

    // a list dialog goes over the page: menus and popups close first
    public void prepareListDialog() {
        dismissPopups();
        closeMenus();
    }

    // click lock: a command that comes again within half a second is dropped; $25 frees the lock
    public boolean checkLocked() {
        if (clickLocked) {
            return true;
        }
        if (mainLayout != null) {
            clickLocked = true;
            mainLayout.postDelayed(new WebViewActivity$25(this), 500);
        }
        return false;
    }

    public void openExternal(String url, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (chooser) {
            com.mycompany.app.main.MainUtil.startChooser(this, intent, null);
        } else {
            startIntent(intent);
        }
    }

    public void shareUrl(String url, boolean withTitle) {
        com.mycompany.app.main.MainUtil.shareUrl(this, url, withTitle && webView != null ? webView.getTitle() : null);
    }

    public void applyHideImage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void addBookmark(String url, String title) {
        com.mycompany.app.db.book.DbBookWeb.insertUrl(appContext, "/", url, title, webView == null ? null : webView.getFavicon());
        com.mycompany.app.main.MainUtil.showToast(this, R.string.added);
    }

    public int getWebScroll() {
        return webView == null ? 0 : webView.getScrollY();
    }

    // the night theme changed: views take the new colours, and a page of another theme takes its dark setting as at
    // the start (initContent), loads again (ReloadTask) and keeps its place (ScrollRestoreTask)
    public void applyTheme(int scrollY, boolean sysDark, boolean darkWeb) {
        nightMode = com.mycompany.app.main.MainApp.darkUi;
        com.mycompany.app.main.MainApp.nightMode = nightMode;
        refreshBarItems();
        refreshViews();
        setThemeColors();
        updateBack(this);
        if (webView != null && darkWeb != com.mycompany.app.main.MainApp.darkWeb) {
            webView.setNightMode(com.mycompany.app.main.MainApp.darkWeb);
            setForcedMode(forcedMode);
            scrollPosY = scrollY;
            postRun(new ReloadTask(this));
            postRun(new ScrollRestoreTask(this));
        }
    }

    public void setSyncEnabled(boolean sync) {
        changeSyncMode(sync);
    }

    public void addNewTab(TabAddListener listener) {
        openNewTab(null, getNewTabUrl(), true, listener);
    }

    // the home page (PrefWeb.mHomePage3, set by $415) loads in the current tab
    public void goHomeTab() {
        loadUrl(webView, getHomePage(), true, null);
    }

    public static String getQuickUrl() {
        return "file:///android_asset/shortcut.html";
    }

    // up or down, to the page's end or by a page
    public void switchTab(boolean up, boolean toEnd) {
        if (webView == null) {
            return;
        }
        if (up && !toEnd) {
            viewHeight = webBody != null ? webBody.getHeight() : webView.getHeight();
            postRun(new WebViewActivity$16(this));
        } else if (up) {
            webView.pageUp(true);
        } else {
            webView.pageDown(toEnd);
        }
    }

    public void recoverPage() {
        if (webView != null) {
            loadUrl(webView, getPageUrl(true), true, null);
        }
    }

    public void enterPip() {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().build());
        }
    }

    public static String getSettingPath(String url) {
        return com.mycompany.app.main.MainUtil.getUrlHost(url, false);
    }

    public void loadStartPage(String url) {
        loadUrl(webView, url, true, null);
    }

    // page downloads: startDownload stages the request, DownloadPrepareTask/DownloadPrepareRunnable work out
    // the dialog's values, ShowDownloadDialogTask opens DialogDownUrl with DownUrlCallback; casting goes by castUtil;
    // itemList, the page's images picked for download in the image list (DialogLoadImg), makes the dialog list them
    public boolean isPopup, isHidden, isBulk, pendingBlob, isBlobBusy, castActive, isSendPending, sendFlag, castRequested;
    public String url, disposition, mimeType, parentUrl, title, fileName, downPageUrl, downPageTitle, hostName, defaultName;
    public String dialogUrl, dialogDisposition, dialogMimeType, dialogTitle, dialogFileName, dialogParentUrl, sendName;
    public long contentLength, dialogSize;
    public int mediaType, frameIndex, sendType, dialogType, dialogMediaType, dialogFrameIndex, dialogMode;
    public java.util.ArrayList frameList, itemList, dialogFrameList, dialogItemList;
    public java.util.List dialogPubList;
    public boolean dialogIsBulk, dialogIsReel;
    public com.mycompany.app.dialog.DialogDownBlob blobDialog;
    public com.mycompany.app.cast.CastUtil castUtil;
    public com.google.android.gms.cast.framework.media.RemoteMediaClient castClient;

    /**
     * A download the page asks for (its DownloadListener): isMain is false for the popup web dialog's page.
     */
    public static void startDownload(WebViewActivity activity, String url, String disposition, String mimeType,
                                     long contentLength, boolean isMain) {
        if (activity == null || activity.isBlocked() || TextUtils.isEmpty(url)) {
            return;
        }
        if (com.mycompany.app.dialog.DialogDownFont.isFont(url, mimeType)) {
            activity.fontUrl = url;
            activity.postRun(new WebViewActivity$257(activity));
            return;
        }
        activity.isPopup = !isMain;
        activity.url = url;
        activity.disposition = disposition;
        activity.mimeType = mimeType;
        activity.contentLength = contentLength;
        activity.mediaType = 0;
        activity.downPageUrl = activity.mPageUrl;
        activity.downPageTitle = activity.pageTitle;
        activity.hostName = TextUtils.isEmpty(activity.mPageUrl) ? null : Uri.parse(activity.mPageUrl).getHost();
        activity.defaultName = activity.pageTitle;
        activity.castClient = activity.castSession != null && activity.castSession.isConnected()
                ? activity.castSession.getRemoteMediaClient() : null;
        new DownloadPrepareTask(activity).run();
    }

    public void postUi(Runnable runnable) {
        postRun(runnable);
    }

    // the download settings of a link (DownUrlCallback.onSetDown): setDown* wait for ShowDownloadDialogTask2, which
    // opens DialogSetDown; pending* wait for its SetDownSaveListener
    public String setDownUrl, setDownCookie, setDownMime, pendingCookie, pendingMime;
    public boolean setDownPending, customViewActive;
    public com.mycompany.app.dialog.DialogSetDown setDownDialog;
    public android.app.Dialog saveDialog;

    public void clearSetDown() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
    }

    public boolean isHttps() {
        return mPageUrl != null && mPageUrl.startsWith("https:");
    }

    public boolean isDownloadAllowed() {
        return !com.mycompany.app.pref.PrefSync.mSecretMode;
    }

    public int getDownMode() {
        return isPopupWindow() ? 2 : 0;
    }

    // the download dialog's file preview ($547): a tap on the shown file plays it here, or on the cast device
    public com.mycompany.app.dialog.DialogPreview previewDialog;
    public com.mycompany.app.dialog.DialogVideoList videoListDialog;
    public String previewUserAgent, pendingLinkUrl, pendingLinkReferer;
    public boolean previewFromVideo;

    public void closePreviewDialog() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }

    public void closeDownUrlDialog() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
        }
    }

    public void closeVideoListDialog() {
        if (videoListDialog != null) {
            videoListDialog.dismiss();
            videoListDialog = null;
        }
    }

    // the page's media: addMediaUrl keeps what the page loads (the page client's onLoadResource, the disguised-stream
    // check $258, a site's marker $259) on webView and tells of it once a page ($189, per PrefZone.downNotiType);
    // the video button (onIconClick: the notices, the video frame) checks ($188) and takes the video ($186): one
    // address to the download dialog, several to the video list ($542-$544), a site's marker to the page's script,
    // which answers through onVideoDown ($WebAppInterface$3) or onVideoList ($WebAppInterface$10)
    public int downVideoMode, videoFrameState, downNotiCount, iconFlag, failCount, pendingVideoIndex;
    public boolean downVideoBusy, hasVideoDown, hideDownNoti, videoItemBusy, pendingVideoFlag, downListDone;
    public String pendingVideoUrl, checkReferer, listMediaType, downVideoUrl, downThumbUrl;
    public java.util.List vkvList;
    public java.util.ArrayList downList;
    public java.util.ArrayList<com.mycompany.app.main.MainDownAdapter.DownListItem> downVideoList;
    public com.mycompany.app.view.MyIconView downNotiTop, downNotiBottom;
    public com.mycompany.app.wview.WebDownView downNotiFloat;

    public static boolean isMediaUrl(String url, String mimeType) {
        if (mimeType != null && (mimeType.startsWith("video/") || mimeType.contains("mpegurl"))) {
            return true;
        }
        String path = url == null ? "" : url.split("[?#]")[0].toLowerCase(java.util.Locale.US);
        return path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".webm") || path.endsWith(".mpd")
                || path.endsWith(".m4v");
    }

    public void addMediaUrl(final String url, final String referer, final String mimeType, final String title) {
        postRun(() -> {
            WebNestView view = webView;
            if (view == null || TextUtils.isEmpty(url)) {
                return;
            }
            String page = mPageUrl;
            if (!TextUtils.equals(view.mediaPage, page)) {
                forgetMedia(view, page);
            }
            if (url.endsWith("_dummy")) {
                view.downVideo = url;
            } else if (!view.downList.contains(url)) {
                view.downList.add(url);
                FaceItem face = new FaceItem();
                face.url = url;
                face.name = title;
                face.detail = mimeType;
                face.path = referer;
                view.mediaList.add(face);
                if (view.downVideo == null || !view.downVideo.endsWith("_dummy")) {
                    view.downVideo = url;
                }
                view.downFound = true;
            } else {
                return;
            }
            view.mediaFound = true;
            if (!view.mediaChecked) {
                view.mediaChecked = true;
                initDownNoti();
                postRun(new WebViewActivity$189(this));
            }
        });
    }

    // a new page forgets the media found on the page before (the view's, found on mediaPage), and their notice goes
    public void forgetMedia(WebNestView view, String page) {
        view.mediaPage = page;
        view.mediaList = new java.util.ArrayList<>();
        view.downList = new java.util.ArrayList<>();
        view.downVideo = null;
        view.mediaFound = false;
        view.mediaChecked = false;
        view.downFound = false;
        view.setDownNoti(false);
        hasVideoDown = false;
        hideDownNoti(0);
        updateDownIcon(false);
    }

    // every notice but the one of type (PrefZone.downNotiType: 1 top bar, 2 bottom bar, 3 floating) goes
    public void hideDownNoti(int type) {
        if (downNotiTop != null && type != 1) {
            downNotiTop.setVisibility(View.GONE);
        }
        if (downNotiBottom != null && type != 2) {
            downNotiBottom.setVisibility(View.GONE);
        }
        if (downNotiFloat != null && type != 3) {
            downNotiFloat.setDownShown(false);
        }
    }

    /**
     * The floating download button (hidden until the notice shows) and the notice of found media the setting asks
     * for: an icon at the end of the top or the bottom bar ($190, $191), or a floating one; each is the video button.
     * Only the notice of the chosen place shows.
     */
    public void initDownNoti() {
        if (mainLayout == null) {
            return;
        }
        if (downView == null) {
            new WebViewActivity$192(this).run();
        }
        int type = com.mycompany.app.pref.PrefZone.downNotiType;
        if (type == 1) {
            new WebViewActivity$190(this).run();
        } else if (type == 2) {
            new WebViewActivity$191(this).run();
        } else if (type == 3 && downNotiFloat == null) {
            downNotiFloat = new com.mycompany.app.wview.WebDownView(this, true);
            downNotiFloat.initView();
            downNotiFloat.setVisibility(View.GONE);
            downNotiFloat.setListener(new com.mycompany.app.wview.WebFltView.FltViewListener() {
                @Override
                public void onFltClick(View view, int index) {
                    onIconClick(WebViewActivity.this, view);
                }

                @Override
                public void onMenu(View view) {
                }

                @Override
                public void onClose() {
                    downNotiFloat.setDownShown(false);
                }
            });
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    com.mycompany.app.main.MainApp.viewSize, com.mycompany.app.main.MainApp.viewSize);
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END);
            params.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
            mainLayout.addView(downNotiFloat, params);
        }
        hideDownNoti(type);
    }

    // the icon at the end of the top or the bottom bar ($190, $191): where it sits and whether it shows
    public float iconX, iconY;

    public float getIconX() {
        return iconX;
    }

    public float getIconY() {
        return iconY;
    }

    public void setIconPosition(float x, float y) {
        iconX = x;
        iconY = y;
        for (View icon : new View[]{downNotiTop, downNotiBottom}) {
            if (icon != null) {
                icon.setTranslationX(x);
                icon.setTranslationY(y);
            }
        }
    }

    public void setIconShown(boolean shown) {
        for (View icon : new View[]{downNotiTop, downNotiBottom}) {
            if (icon != null) {
                icon.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public boolean isNotiHidden() {
        return customView != null;
    }

    public boolean isLayoutBusy() {
        return insetAnimating;
    }

    // the floating download button over the page ($192): a tap is the video button, a long tap opens the video
    // menu (DialogVideoMenu: the page's videos to download, full screen, picture-in-picture), its close takes it away
    public com.mycompany.app.wview.WebDownView downView;
    public ViewGroup contentFrame, mainHolder;
    public com.mycompany.app.dialog.DialogVideoMenu videoMenu;

    public static void onDownViewLong(WebViewActivity activity, View view) {
        if (activity.videoMenu != null || activity.webBody == null) {
            return;
        }
        activity.videoMenu = new com.mycompany.app.dialog.DialogVideoMenu(activity, activity.webBody, view, false,
                !activity.mIsRtl, new com.mycompany.app.dialog.DialogVideoMenu.VideoMenuListener() {
            @Override
            public void onMenuClick(int value) {
                if (activity.videoMenu != null) {
                    activity.videoMenu.startHideAnimation();
                }
                if (value == 0) {
                    activity.showVideoList(activity.downVideoMode);
                } else if (value == 1) {
                    activity.setFullScreen(true, true);
                } else if (value == 2) {
                    activity.enterPip();
                } else {
                    activity.showRateDialog();
                }
            }

            @Override
            public void onClose() {
                activity.videoMenu = null;
            }
        });
    }

    public void closeDownView() {
        if (downView != null) {
            if (contentFrame != null) {
                contentFrame.removeView(downView);
            }
            downView = null;
        }
    }

    public void updateDownIcon(boolean show) {
        if (show && mainLayout != null) {
            mainLayout.post(new WebViewActivity$192(this));
        } else if (!show && downView != null) {
            downView.setVisibility(View.GONE);
        }
        if (videoFrame != null) {
            videoFrame.setVideoDown(show);
        }
        if (webVideoFull != null) {
            webVideoFull.setVideoDown(show);
        }
    }

    public void refreshVideoButton(boolean show) {
        updateDownIcon(show && hasVideoDown);
    }

    /** The video button: the page's video is checked and taken ($188, $186). */
    public static void onIconClick(WebViewActivity activity, View view) {
        if (activity.downVideoBusy || activity.mainLayout == null) {
            return;
        }
        activity.mainLayout.post(new WebViewActivity$188(activity));
    }

    public void runWithCheck(Runnable task) {
        if (!isBlocked() && webView != null) {
            checkPermission(task);
        }
    }

    public static void onCheckDone(WebViewActivity activity) {
        activity.downVideoBusy = true;
        activity.postRun(new WebViewActivity$186(activity));
    }

    /**
     * The video of the page to the download dialog; a site's marker asks the page's script for the video it shows.
     */
    public void downloadVideo(String url, String referer) {
        if ("insta_dummy".equals(url) || "twit_dummy".equals(url)) {
            com.mycompany.app.main.MainUtil.evaluateJs(webView, "(function(){"
                    + com.mycompany.app.main.MainUtil.getVideoScript(null)
                    + ("twit_dummy".equals(url)
                    ? "var l=[];if(ele){var s=ele.querySelectorAll('source');for(var i=0;i<s.length;i++){l.push(s[i].src);}"
                    + "if(ele.src){l.push(ele.src);}}android.onVideoList(JSON.stringify(l));"
                    : "var img=document.querySelector('article img');android.onVideoDown(ele?(ele.currentSrc||ele.src):"
                    + "(img?location.href:null),ele?null:(img?img.src:null));")
                    + "})();", true);
            return;
        }
        startDownload(url, null, "video/*", 0L, 5, null);
    }

    public void openVideoDown(String url, int mode, boolean isYoutube) {
        if (isYoutube) {
            com.mycompany.app.main.MainUtil.showToast(this, R.string.video_down_guide_3);
            return;
        }
        downloadVideo(url, mPageUrl);
    }

    public void showVideoList(int mode) {
        closeVideoListDialog();
        if (webView == null) {
            return;
        }
        java.util.List items = webView.mediaList != null && !webView.mediaList.isEmpty() ? webView.mediaList
                : webView.getDownList();
        videoListDialog = new com.mycompany.app.dialog.DialogVideoList(this, mPageUrl, items, "video/*", mode,
                new WebViewActivity$542(this));
        videoListDialog.setOnDismissListener(new WebViewActivity$543(this));
    }

    public void showVideoDownDialog(String url, int position, boolean isYoutube) {
        openVideoDown(url, downVideoMode, isYoutube);
    }

    /** A video of the list previewed; its save comes back to the list's item ($547, $550). */
    public void showVideoViewer(String url, String referer, boolean fromList) {
        closePreviewDialog();
        previewFromVideo = fromList;
        previewDialog = new com.mycompany.app.dialog.DialogPreview(this, url, referer != null ? referer : mPageUrl,
                userAgent, "video/*", new WebViewActivity$547(this));
        previewDialog.setOnDismissListener(new WebViewActivity$548(this));
    }

    public void showImageViewer(String url, String title) {
        openImageFile(url, userAgent, false);
    }

    public void openUrl(String url, String referer) {
        loadUrl(webView, url, true, referer);
    }

    public void openNewTab(String url, String referer, String title) {
        mTabReferer = referer;
        openNewTab(null, url, true, added -> mTabReferer = null);
    }

    public void openLink(Object frame, String url, boolean newTab, Object listener) {
        if (newTab) {
            openNewTab(null, url, true, null);
        } else {
            loadUrl(webView, url, true, null);
        }
    }

    /**
     * A download the app starts itself (a found video, image or font): mediaType 4 image, 5 video.
     */
    public void startDownload(String url, String disposition, String mimeType, long contentLength, int mediaType,
                              String fileName) {
        if (isBlocked() || TextUtils.isEmpty(url)) {
            return;
        }
        isPopup = false;
        this.url = url;
        this.disposition = disposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.mediaType = mediaType;
        this.fileName = fileName;
        downPageUrl = mPageUrl;
        downPageTitle = pageTitle;
        defaultName = pageTitle;
        new DownloadPrepareTask(this).run();
    }

    public void startDownUrl(String url, String disposition, String mimeType, int mediaType, int length,
                             String fileName) {
        startDownload(url, disposition, mimeType != null ? mimeType : listMediaType, length, mediaType, fileName);
    }

    // a web font the page pointed at ($257, DialogDownFont, its list pieces $545 and $546)
    public String fontUrl;
    public com.mycompany.app.dialog.DialogDownFont downFontDialog;
    public android.app.Dialog activeDialog;

    public void closeMediaListDialog() {
        if (downFontDialog != null) {
            downFontDialog.dismiss();
            downFontDialog = null;
        }
    }

    public void closeDialogs() {
        dismissPopups();
        closeVideoListDialog();
        closeMediaListDialog();
        closePreviewDialog();
        closeLinkPreviewDialog();
        clearSetDown();
    }

    public boolean isDownSecret() {
        return com.mycompany.app.pref.PrefSync.mSecretMode;
    }

    // a video over the page: the native video frame (openVideoFrame, PrefZtwo.useVideoFrame) and the overlay of the
    // page's full-screen video (webVideoFull); the page's playing video (videoActive, videoSelector, from the page's
    // listeners) is moved by the notification's controls (EventReceiver $3 - $6); the playback speed ($193 - $195)
    public WebVideoFull videoFrame, webVideoFull;
    public boolean videoActive, videoFull, rateApplied, layoutDelayed;
    public String videoSelector;
    public com.mycompany.app.dialog.DialogSetRate rateDialog;
    public final Runnable layoutTask = () -> applyRate(this, true, false);

    public void openVideoFrame(String url, String pageUrl, boolean finish) {
        closeVideoFrame();
        if (mainLayout == null || TextUtils.isEmpty(url)) {
            return;
        }
        videoFrame = new WebVideoFull(this, url, pageUrl);
        mainLayout.addView(videoFrame, new ViewGroup.LayoutParams(-1, -1));
    }

    public void closeVideoFrame() {
        if (videoFrame != null) {
            videoFrame.release();
            videoFrame = null;
            videoFrameState = 0;
        }
    }

    /**
     * The page's video in or out of full screen (isVideo), else the page.
     */
    public void setFullScreen(boolean isVideo, boolean full) {
        if (!full && customView != null) {
            hideCustomView();
            return;
        }
        if (webView == null) {
            return;
        }
        StringBuilder builder = com.mycompany.app.main.MainUtil.getVideoScript(isVideo ? videoSelector : null);
        builder.append(full ? "if(ele){if(ele.requestFullscreen){ele.requestFullscreen();}"
                + "else if(ele.webkitEnterFullscreen){ele.webkitEnterFullscreen();}}"
                : "if(document.fullscreenElement){document.exitFullscreen();}");
        builder.insert(0, "(function(){");
        com.mycompany.app.main.MainUtil.evaluateJs(webView, builder.append("})();").toString(), false);
    }

    public void showRateDialog() {
        if (rateDialog != null || mainLayout == null) {
            return;
        }
        rateApplied = com.mycompany.app.pref.PrefZtwo.rateEnabled;
        rateDialog = new com.mycompany.app.dialog.DialogSetRate(this, new WebViewActivity$194(this));
        rateDialog.setOnDismissListener(new WebViewActivity$195(this));
        mainLayout.post(new WebViewActivity$193(this));
    }

    /**
     * The page's videos play at the chosen speed (1 when the setting is off); show tells it.
     */
    public static void applyRate(WebViewActivity activity, boolean apply, boolean show) {
        if (activity.webView == null || !apply) {
            return;
        }
        float rate = com.mycompany.app.pref.PrefZtwo.rateEnabled ? com.mycompany.app.pref.PrefZtwo.rateValue : 1.0f;
        com.mycompany.app.main.MainUtil.evaluateJs(activity.webView, "(function(){var eles=document.querySelectorAll("
                + "\"video\");for(var i=0;i<eles.length;i++){eles[i].playbackRate=" + rate + ";}})();", false);
        if (show) {
            com.mycompany.app.main.MainUtil.showToast(activity,
                    com.mycompany.app.dialog.DialogSetRate.getRateText(rate));
        }
    }

    /** The download dialog for a link of the page. */
    public void showDownUrlDialog(String url, String referer) {
        startDownload(this, url, null, null, 0, true);
    }

    /** A local video plays in the page view. */
    public void openVideoFile(String path, String userAgent, boolean finish) {
        if (!TextUtils.isEmpty(path)) {
            loadUrl(webView, path.contains("://") ? path : Uri.fromFile(new java.io.File(path)).toString(), true, null);
        }
    }

    /** A downloaded file goes to the connected cast device. */
    public void castMedia(long downloadId, String path) {
        if (castSession == null || !castSession.isConnected()) {
            return;
        }
        if (castUtil == null) {
            castUtil = new com.mycompany.app.cast.CastUtil(appContext, castSession, nightMode, new CastSendCallback(this));
        }
        castUtil.castFile(com.mycompany.app.main.MainUtil.getFileType(path), path, null);
    }

    /** The address bar lets go of the focus and the keyboard closes. */
    public void resetFocus() {
        if (editAuto != null && editAuto.hasFocus()) {
            editAuto.clearFocus();
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editAuto.getWindowToken(), 0);
            }
        }
    }

    /** The popup web dialog is up. */
    public boolean isPopupWindow() {
        return webDialog != null;
    }

    public String getTitleFor(String url) {
        return getPageTitle(webView, url);
    }

    /** The address bar goes away while the download dialog is up. */
    public void setUiVisible(boolean visible) {
        if (editAuto != null) {
            editAuto.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The page's selection menu is hidden by a dialog and comes back after it. */
    public void setMenuShown(boolean shown) {
        if (areaMenu != null) {
            areaMenu.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void clearDismissState() {
        blobDialog = null;
        isBlobBusy = false;
        castActive = false;
    }

    public void clearDownloadState() {
        dlUrl = null;
        dlFileName = null;
        dlMimeType = null;
        pendingBlob = false;
    }

    /** A page address chosen in the download dialog opens in the tab. */
    public void openDownload(String url, String mimeType) {
        loadUrl(webView, url, true, null);
    }

    public void showText(String url, String disposition) {
        loadUrl(webView, url, true, null);
    }

    public void openLink(String url, String mimeType, boolean newTab) {
        loadUrl(webView, url, true, null);
    }

    /** Saved under the name given, in the default place. */
    public static void downloadWithName(WebViewActivity activity, String url, String name, boolean isOnload) {
        activity.dismissPopups();
        com.mycompany.app.main.MainUtil.startDownload(activity, null, name, url, activity.mPageUrl, null, null);
    }

    // the page's script bridge, registered as "android" on webView in initContent; its methods run on the
    // page's script thread and hand UI work to the main thread
    public WebAppInterface webAppInterface;

    public static class WebAppInterface {
        public final WebViewActivity activity;

        public WebAppInterface(WebViewActivity activity) {
            this.activity = activity;
        }

        // a page script's answer by tag: 'onCheckPass' is 1 when the page has a password input ($492): the saved
        // logins of the site are read and their key button shown ($497), else the button goes ($498)
        @android.webkit.JavascriptInterface
        public void onJsResult(String tag, String val) {
            if ("onCheckLang".equals(tag)) {
                activity.detectedLang = TextUtils.isEmpty(val) || "0".equals(val) ? null : val;
                activity.postRun(new TransExistRunnable(activity));
                activity.postRun(activity::onLangChecked);
            } else if ("onTransText".equals(tag)) {
                activity.onTransText(val);
            } else if ("onActionTrans".equals(tag)) {
                activity.transText = val;
                activity.postRun(new WebTransRunnable(activity));
            } else if ("onCheckPass".equals(tag)) {
                if ("1".equals(val)) {
                    activity.preparePassPopup();
                    activity.postRun(new WebViewActivity$497(activity));
                    activity.postRun(() -> com.mycompany.app.main.MainUtil.evaluateJs(activity.webView, PASS_SUBMIT_SCRIPT, true));
                } else {
                    activity.postRun(new WebViewActivity$498(activity));
                }
            }
        }

        // the area picker's page outlined a touched element, named by its selector: the name shows at the touch
        @android.webkit.JavascriptInterface
        public void onAreaTouch(String name) {
            activity.postRun(() -> {
                if (activity.areaView != null && !TextUtils.isEmpty(name)) {
                    activity.areaShowText = name;
                    new WebAreaShowRunnable(activity).run();
                }
            });
        }

        // a tapped text (tap-to-speak, LangCheckScriptRunnable) is spoken in the page's language
        @android.webkit.JavascriptInterface
        public void onTextDet(String text) {
            activity.postRun(() -> {
                if (activity.mTts != null && !TextUtils.isEmpty(text)) {
                    if (!TextUtils.isEmpty(activity.pageLang)) {
                        activity.mTts.setLanguage(java.util.Locale.forLanguageTag(activity.pageLang));
                    }
                    activity.speakText(text);
                }
            });
        }

        // a login the page's form sent (PASS_SUBMIT_SCRIPT): the user, the password and the user input's name wait
        // in mCheck* for the background check $494, under the page's host
        @android.webkit.JavascriptInterface
        public void onPassSubmit(String user, String pass, String extra) {
            activity.postRun(() -> {
                activity.mCheckPath = activity.webView == null ? null : activity.webView.getBackHost();
                activity.mCheckUser = user;
                activity.mCheckPass = pass;
                activity.mCheckExtra = extra;
                activity.runBackground(new WebViewActivity$494(activity));
            });
        }

        // the blob a link pointed at, read by the page (BlobDownloadScriptTask) under the name typed in the download
        // dialog ("null" when none): DialogDownBlob saves its object address (DownUrlCallback, mode 3)
        @android.webkit.JavascriptInterface
        public void onBlobDown(String url, String name, String mimeType, String size) {
            com.mycompany.app.main.MainUri.UriItem item = new com.mycompany.app.main.MainUri.UriItem();
            item.name = TextUtils.isEmpty(name) || "null".equals(name) ? null : name;
            item.fileName = item.name;
            item.dirPath = com.mycompany.app.pref.PrefMain.userPath;
            activity.postRun(() -> new DownUrlCallback(activity).onDownloadItem(url, item, 3, false, null, item.name));
        }

        // the page's playing video (MainUtil.getVideoScript's listeners, VideoListenerScriptRunnable): the
        // notification's controls move it while it is active
        @android.webkit.JavascriptInterface
        public void onVideoPlay() {
            activity.postRun(() -> activity.setVideoActive(true));
        }

        @android.webkit.JavascriptInterface
        public void onVideoPause() {
            activity.postRun(() -> activity.setVideoActive(true));
        }

        @android.webkit.JavascriptInterface
        public void onVideoPaused(String src, boolean paused) {
            activity.postRun(() -> activity.setVideoActive(true));
        }

        @android.webkit.JavascriptInterface
        public void onVideoAddListener(String src, boolean isFrame, boolean playing) {
            activity.postRun(() -> {
                activity.videoSelector = TextUtils.isEmpty(src) || src.startsWith("blob:") ? null
                        : "video[src=\"" + src + "\"]";
                activity.setVideoActive(playing);
            });
        }

        // the video the page shows (downloadVideo's script): its address and poster, else a picture's
        @android.webkit.JavascriptInterface
        public void onVideoDown(String videoUrl, String thumbUrl) {
            activity.downVideoUrl = "null".equals(videoUrl) ? null : videoUrl;
            activity.downThumbUrl = "null".equals(thumbUrl) || TextUtils.equals(videoUrl, thumbUrl) ? null : thumbUrl;
            activity.postRun(new WebViewActivity$WebAppInterface$3(this));
        }

        // the sources of the video the page shows (downloadVideo's script), as a JSON array
        @android.webkit.JavascriptInterface
        public void onVideoList(String json) {
            java.util.ArrayList<com.mycompany.app.main.MainDownAdapter.DownListItem> list = new java.util.ArrayList<>();
            try {
                org.json.JSONArray array = new org.json.JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    com.mycompany.app.main.MainDownAdapter.DownListItem item =
                            new com.mycompany.app.main.MainDownAdapter.DownListItem(i, null, null);
                    item.url = array.getString(i);
                    list.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.downVideoList = list;
            activity.postRun(new WebViewActivity$WebAppInterface$10(this));
        }

        // the name (address) of the video button the page's script found on a marked page ($186), null when none
        @android.webkit.JavascriptInterface
        public void onFaceDet(String name, int mode) {
            activity.postRun(() -> {
                if (TextUtils.isEmpty(name) || "null".equals(name)) {
                    com.mycompany.app.main.MainUtil.showToast(activity, R.string.no_down_video);
                } else if (mode == 0) {
                    activity.downloadVideo(name, null);
                } else {
                    activity.openVideoDown(name, mode, false);
                }
            });
        }

        // a comic page found by the page's script ($613): the comic button floats over the page ($615) and joins the
        // page's own bar ($614)
        @android.webkit.JavascriptInterface
        public void onComicDet(int type) {
            activity.postRun(() -> {
                activity.comicViewType = type;
                activity.comicButtonType = type;
                activity.postRun(new WebViewActivity$615(activity));
                activity.postRun(new WebViewActivity$614(activity));
            });
        }

        // the comic button on the page ($614) was tapped
        @android.webkit.JavascriptInterface
        public void onComicView(int type) {
            activity.postRun(() -> WebViewActivity.openComicView(activity, type));
        }

        // the speed the page's video plays at ($193), shown in the speed dialog
        @android.webkit.JavascriptInterface
        public void onRateGet(float rate) {
            activity.postRun(() -> {
                if (activity.rateDialog != null) {
                    activity.rateDialog.setRate(rate);
                }
            });
        }
    }

    // saved logins: the login a page submitted waits in mCheck* for the background check $494, which offers
    // it in mDialogPassInfo ($494$1) unless stored or last skipped (mSkipPassPath); the site's saved logins
    // (mPassList) sit behind the key button mPassFltView ($497) and its popup mPassPopup ($497$1, $499, $500)
    public String mCheckPath, mCheckUser, mCheckPass, mCheckExtra, mInfoPath, mInfoUser, mInfoPass, mInfoExtra,
            mSkipPassPath;
    public com.mycompany.app.dialog.DialogPassInfo mDialogPassInfo;
    public com.mycompany.app.wview.WebFltView mPassFltView;
    public java.util.List<com.mycompany.app.main.MainItem.ChildItem> mPassList;
    public com.mycompany.app.view.MyPopupMenu mPassPopup;

    // each form of a page with a password input reports its login when it is sent
    public static final String PASS_SUBMIT_SCRIPT = "(function(){var fs=document.querySelectorAll('form');"
            + "for(var i=0;i<fs.length;i++){var f=fs[i];if(f.sbPass)continue;f.sbPass=true;"
            + "f.addEventListener('submit',function(){var p=this.querySelector(\"input[type='password']\");"
            + "if(!p||!p.value)return;var u=this.querySelector(\"input[type='email'],input[type='text'],input:not([type])\");"
            + "android.onPassSubmit(u?u.value:'',p.value,u?(u.name||u.id):'');},true);}})();";

    // asks the page whether it has a password input (its answer comes to WebAppInterface.onJsResult); false
    // takes the key button away
    public static void checkPassForm(WebViewActivity activity, boolean check) {
        activity.postRun(check ? new WebViewActivity$492(activity) : new WebViewActivity$498(activity));
    }

    // reads the saved logins of the page's site (the path of DbBookPass rows is the site's host) in this mode
    public void preparePassPopup() {
        java.util.List<com.mycompany.app.main.MainItem.ChildItem> list = new java.util.ArrayList<>();
        String path = pageHost;
        if (appContext != null && !android.text.TextUtils.isEmpty(path)) {
            try (android.database.Cursor cursor = com.mycompany.app.db.DbUtil.query(
                    com.mycompany.app.db.book.DbBookPass.getInstance(appContext).getWritableDatabase(),
                    "DbBookPass_table", new String[]{"_id", "_user_val", "_pass_val"}, "_secret=? AND _path=?",
                    new String[]{com.mycompany.app.pref.PrefSync.mSecretMode ? "1" : "0", path}, "_time DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    com.mycompany.app.main.MainItem.ChildItem item = new com.mycompany.app.main.MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.title = item.mUserName = cursor.getString(1);
                    item.passValue = item.mPassword = cursor.getString(2);
                    list.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPassList = list;
    }

    public void closePassPopup() {
        if (mPassPopup != null) {
            if (currentMenu == mPassPopup) {
                currentMenu = null;
            }
            mPassPopup.dismiss();
            mPassPopup = null;
        }
    }

    // lays the shown popup of saved logins out again once the main layout has settled
    public static void refreshPassPopup(WebViewActivity activity) {
        if (activity.mPassPopup != null && activity.mPassPopup.mPopup != null) {
            activity.mPassPopup.mPopup.update();
        }
    }

    public void closeDialogPassInfo() {
        if (mDialogPassInfo != null) {
            mDialogPassInfo.dismiss();
            mDialogPassInfo = null;
        }
    }

    // the image pager over the page: its previous button (WebViewPrevClickListener)
    public androidx.viewpager2.widget.ViewPager2 viewPager;

    // ads: the consent answer comes to setConsentState; with consent the ads service starts ($516; once up,
    // $516$1$1 sets the busy check $517 app-wide and loads the ad dialog's ad) or, when it is up already, the body's
    // native ad loads ($518, its events $519); the ad dialog DialogAdNative takes $514 and is dismissed by $515
    public com.mycompany.app.dialog.DialogAdNative mDialogAd;
    public com.mycompany.app.view.MyAdNative mNativeAd;
    public com.mycompany.app.main.MainWebDestroy mWebDestroy;
    public boolean mAdConsent, mAdLoading, mNoNativeAd, mIsAdHidden, mIsAdStopped, mAdFailPrimary, mAdFailSecondary;

    // purchase and consent: initWeb posts $17, which makes the purchase helper (billing stand-in: unpaid);
    // its answer ($17$1) has $18 record the ad-free state and, without a purchase, asks for consent ($54 success,
    // $55 failure; a form shown by showConsentForm is dismissed to $56); the answer goes to setConsentState
    public com.mycompany.app.help.PayHelper payHelper;
    public com.google.android.gms.internal.consent_sdk.zzj mConsentInfo;
    public boolean mConsentFormReady;

    public static void showConsentForm(WebViewActivity activity) {
        com.google.android.ump.ConsentForm form = activity.mConsentInfo == null ? null : activity.mConsentInfo.c.c.get();
        if (form == null || activity.isBlocked()) {
            activity.setConsentState(false);
            return;
        }
        form.show(activity, new WebViewActivity$56(activity));
    }

    public void setConsentState(boolean consent) {
        mConsentFormReady = false;
        mAdConsent = consent;
        mNoNativeAd = !consent;
        if (!consent || mAdLoading || isBlocked()) {
            return;
        }
        mWebDestroy = com.mycompany.app.main.MainApp.getWebDestroy(appContext);
        com.mycompany.app.main.MainApp app = com.mycompany.app.main.MainApp.getApp(appContext);
        if (app != null && app.mAdInit) {
            postRun(new WebViewActivity$518(this));
            return;
        }
        mAdLoading = true;
        runBackground(new WebViewActivity$516(this));
    }

    public void updateNativeAd(com.mycompany.app.view.MyAdNative ad) {
        mNativeAd = ad;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsAdStopped = false;
    }

    @Override
    protected void onStop() {
        mIsAdStopped = true;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mIsAdHidden = !hasFocus;
        // back in focus in full screen: the system bars are hidden again as the full-screen prefs say ($166)
        if (hasFocus && (PrefWeb.fullStatus || PrefWeb.fullNavi) && mainLayout != null) {
            mainLayout.post(new WebViewActivity$166(this));
        }
    }

    // at start (initWeb): ExitCleanupTask clears what the exit settings name, then CheckPageLoader puts the current
    // tab's saved page state back; BundleLoadListener -> FinishRunnable, or DelayedFinishTask after 1 s, end it
    public boolean noRestore, restoring;

    public void endRestore() {
        if (!restoring) {
            return;
        }
        restoring = false;
        WebTabAdapter.WebTabItem item = getTabItem(tabIndex);
        if (webView != null && TextUtils.isEmpty(webView.getUrl()) && item != null && !TextUtils.isEmpty(item.url)) {
            loadUrl(webView, item.url, true, null);
        }
    }

    public void closeEngineMenu() {
        if (engineMenu != null) {
            engineMenu.dismiss();
        }
        clearEnginePopup();
    }

    // system bars' mode: 1 hidden by the full-screen prefs, 0 shown (StatusBarRunnable)
    public int getStatusBarMode() {
        return hideStatusBar ? 1 : 0;
    }

    public int getNaviBarMode() {
        return hideNavBar ? 1 : 0;
    }

    // forced darkening of the page where the web view has no dark mode of its own (CheckWebStateRunnable)
    public boolean forcedMode;

    public void setForcedMode(boolean forced) {
        forcedMode = forced;
        darkForceValue = MainApp.darkWeb && (forced || PrefWeb.darkForce);
        darkAlgoValue = MainApp.darkWeb && PrefWeb.darkAlgo;
        if (webView != null) {
            webView.applyDarkSetting(darkForceValue, darkAlgoValue);
        }
    }


    // the right edge guide (DialogConfirm with GuideDialogListener, closed by GuideRestRunnable or RefreshDismissListener)
    public com.mycompany.app.dialog.DialogConfirm guideDialog;

    public void closeGuideDialog() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    // the quick page (file:///android_asset/shortcut.html): the tab's web view shows the quick items over it
    // (WebNestView.updateQuick), its clicks come through WebViewQuickViewListener and the rest of the page through
    // $198; the item menu ($198 -> showQuickItemDialog -> selectQuickItem), the edit dialog ($468, $469), the delete
    // dialog ($466, $467), the quick menu ($320, $321) and the edit control (WebViewQuickControlRunnable)
    public WebNestView.WebQuickListener webQuickListener;
    public WebViewQuickViewListener quickViewListener;
    public com.mycompany.app.quick.QuickControl quickControl;
    public boolean quickControlStarting, quickOpenFlag, quickAddOpen, settingOpened, actionLocked, menuOption;
    public int quickPosition, quickCount, quickState;
    public com.mycompany.app.view.MyPopupMenu quickPopup, quickItemPopup;
    public com.mycompany.app.dialog.DialogDeleteItem quickPanel;
    public com.mycompany.app.dialog.DialogQuickEdit quickEditDialog;
    public com.mycompany.app.quick.QuickAdapter.QuickItem quickItem;
    public com.mycompany.app.quick.QuickSubView quickSubView;
    public WebNestView quickSchEdit;
    // the screen opened as an album's viewer, where back is always allowed (PrefAlbum.albumBack)
    public boolean albumMode;

    public void setQuickPage(boolean quick) {
        quickPage = isQuickPage = quick;
        if (webView == null) {
            return;
        }
        if (webQuickListener == null) {
            webQuickListener = new WebViewActivity$198(this);
            quickViewListener = new WebViewQuickViewListener(this);
        }
        webView.quickListener = quickViewListener;
        webView.webQuickListener = webQuickListener;
        webView.updateQuick(quick);
        if (quick && newsFltView == null && mainLayout != null) {
            mainLayout.post(new WebViewActivity$627(this));
        } else {
            updateFltViews();
        }
    }

    public boolean isQuickMode() {
        return quickPage;
    }

    public boolean isLoadingBlocked() {
        return tabSwitching;
    }

    public boolean isUiLocked() {
        return actionLocked || isFinishing();
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean isWideScreen() {
        return com.mycompany.app.main.MainUtil.isLargeScreen();
    }

    public static void openQuickItem(WebViewActivity activity, com.mycompany.app.quick.QuickAdapter.QuickItem item) {
        if (activity.webQuickListener != null) {
            activity.webQuickListener.onQuickItemOpen(item, false);
        }
    }

    public static void showQuickItemMenu(WebViewActivity activity, com.mycompany.app.quick.QuickAdapter.QuickItem item, int index) {
        if (activity.webQuickListener != null) {
            activity.webQuickListener.onQuickItemMenu(item);
        }
    }

    // option 1 opens a new tab, else the text opens here as the address bar opens it
    public static void openQuickUrl(WebViewActivity activity, String url, int option, boolean back, CharSequence title, boolean anim) {
        if (option == 1) {
            activity.openNewTab(null, url, true, null);
        } else {
            activity.loadInput(url, null);
        }
    }

    // modes of the quick open setting: 1 here, 3 a tab behind, else a new tab
    public void openWithMode(int mode, String url, CharSequence title) {
        if (mode == 1) {
            loadUrl(null, url, true, null);
        } else if (mode == 3) {
            openBackTab(url, null);
        } else {
            openNewTab(null, url, true, null);
        }
    }

    public static void runQuickAction(WebViewActivity activity, int type, int viewId, int color, int id, String value) {
        activity.openWithMode(type + 1, value, null);
    }

    // the item's menu: a new tab, edit, delete
    public void showQuickItemDialog(View anchor, com.mycompany.app.quick.QuickAdapter.QuickItem item, boolean z) {
        if (quickItemPopup != null) {
            quickItemPopup.dismiss();
        }
        java.util.ArrayList<com.mycompany.app.view.MyPopupAdapter.PopMenuItem> list = new java.util.ArrayList<>();
        if (!item.isFolder) {
            list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(0, R.string.normal_tab));
        }
        list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(1, R.string.edit));
        list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(2, R.string.delete));
        quickItemPopup = new com.mycompany.app.view.MyPopupMenu(this, webBody, anchor, list, com.mycompany.app.main.MainUtil.getPopupType(quickPage),
                new com.mycompany.app.view.MyPopupMenu.MyPopupListener() {
                    @Override
                    public boolean onMenuItemClick(View view, int which) {
                        if (webQuickListener != null) {
                            webQuickListener.onQuickItemSelect(item, which);
                        }
                        return true;
                    }

                    @Override
                    public void onDismiss() {
                        quickItemPopup = null;
                    }
                });
    }

    public static void selectQuickItem(WebViewActivity activity, com.mycompany.app.quick.QuickAdapter.QuickItem item, int which) {
        if (which == 0) {
            activity.openNewTab(null, TextUtils.isEmpty(item.path) ? item.url : item.path, true, null);
        } else if (which == 1 && activity.webQuickListener != null) {
            activity.webQuickListener.onQuickItemEdit(item);
        } else if (which == 2) {
            activity.showQuickDelete(item);
        }
    }

    public static void editQuickItem(WebViewActivity activity, com.mycompany.app.quick.QuickAdapter.QuickItem item) {
        activity.showQuickEdit(item);
    }

    // item null adds an item or a folder to the folder shown
    public void showQuickEdit(com.mycompany.app.quick.QuickAdapter.QuickItem item) {
        hideQuickEditDialog();
        long parent = item != null ? item.parent : webView != null && webView.quickView != null
                && webView.quickView.quickAdapter != null ? webView.quickView.quickAdapter.parentId : 0;
        quickEditDialog = new com.mycompany.app.dialog.DialogQuickEdit(this, item, parent, new WebViewActivity$468(this));
        quickEditDialog.setOnDismissListener(new WebViewActivity$469(this));
    }

    public void hideQuickEditDialog() {
        com.mycompany.app.dialog.DialogQuickEdit dialog = quickEditDialog;
        quickEditDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showQuickDelete(com.mycompany.app.quick.QuickAdapter.QuickItem item) {
        hideQuickView();
        if (webView != null && webView.quickView != null) {
            webView.quickView.menuItem = item;
        }
        quickItem = item;
        quickCount = 1;
        quickPanel = new com.mycompany.app.dialog.DialogDeleteItem(this, new WebViewActivity$466(this));
        quickPanel.setOnDismissListener(new WebViewActivity$467(this));
    }

    // closes the delete dialog of the quick items
    public void hideQuickView() {
        com.mycompany.app.dialog.DialogDeleteItem panel = quickPanel;
        quickPanel = null;
        if (panel != null) {
            panel.dismiss();
        }
    }

    // state 1: the edit control is shown, 2: the items are being moved
    public void setQuickState(int type, boolean on) {
        quickState = on ? quickState | (1 << type) : quickState & ~(1 << type);
    }

    public void updateQuickBar(int type, boolean on) {
        setQuickState(type, on);
    }

    // the address bar gives its place to the edit control while the quick items are moved
    public void updateTopBar(boolean anim) {
        if (editAuto != null) {
            editAuto.setVisibility((quickState & 2) != 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void updateQuickAdd(boolean open) {
        quickAddOpen = open;
    }

    public void showQuickMenu() {
        if (webQuickListener != null && webView != null && webView.quickView != null) {
            webQuickListener.showQuickMenu(webView.quickView.menuView);
        }
    }

    public void hideQuick(boolean anim) {
        if (webView != null) {
            webView.updateQuick(false);
        }
    }

    public void reloadQuick(boolean reload, boolean scroll) {
        if (webView != null && webView.quickView != null) {
            webView.quickView.refreshView(reload);
        }
    }

    public void startForResult(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    public void startActivityCode(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    // the news of the quick page: loaded by $198.loadGoogleNews (QuickNewsCustom or QuickNewsGoogle) into
    // WebViewNewsListListener, shown 200 ms on ($458); the news button ($627) opens the news menu ($322)
    public com.mycompany.app.quick.QuickNews quickNews;
    public com.mycompany.app.main.MainTransNews transNews;
    public WebViewNewsRunnable newsRefreshRunnable;
    public com.mycompany.app.dialog.DialogNewsMenu newsMenu;
    public com.mycompany.app.quick.QuickAdapter.QuickItem newsItem;
    public boolean newsLoading, newsMenuOpen;
    public int newsProgress;

    public void loadQuickNews() {
        if (webQuickListener != null) {
            webQuickListener.loadGoogleNews();
        }
    }

    // a new load in place of the one running
    public void refreshNews() {
        if (quickNews != null) {
            quickNews.release();
            quickNews = null;
        }
        loadQuickNews();
    }

    public static void setNewsLoading(WebViewActivity activity, boolean loading) {
        activity.newsLoading = loading;
        if (activity.newsFltView != null) {
            activity.newsFltView.setLoad(loading);
            activity.newsFltView.setHideBlocked(false);
        }
        if (!loading) {
            java.util.List list = com.mycompany.app.data.DataNews.getInstance(activity.appContext).list;
            activity.newsItem = list == null || list.isEmpty() ? null : (com.mycompany.app.quick.QuickAdapter.QuickItem) list.get(0);
            setNewsFltBadge(activity, activity.newsItem != null);
        }
    }

    public boolean isNewsEnabled() {
        return PrefZtwo.newsEnabled;
    }

    public static void setNewsFltBadge(WebViewActivity activity, boolean on) {
        if (activity.newsFltView != null) {
            activity.newsFltView.setActive(on);
        }
    }

    public boolean isMenuShown() {
        return currentMenu != null;
    }

    public void closeNewsMenu() {
        com.mycompany.app.dialog.DialogNewsMenu menu = newsMenu;
        newsMenu = null;
        if (menu != null) {
            menu.hideMenu();
        }
    }

    // the news button is shown on the quick page with the news on
    public void updateFltViews() {
        if (newsFltView != null) {
            newsFltView.setVisibility(quickPage && !PrefZtwo.newsFltHidden && isNewsEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    public static void handleFltTouch(WebViewActivity activity, View view) {
        if (activity.newsFltView == view && activity.newsMenu != null) {
            activity.closeNewsMenu();
        }
    }

    // the search panel over the page while the address bar has the focus: QuickSearch with
    // WebViewQuickSearchListener and the rows' listener $250; opened by WebViewQuickSearchStartRunnable ->
    // WebViewQuickSearchLoadRunnable (recent pages) -> WebViewSearchPostRunnable -> WebViewSearchTaskRunnable (SearchTask)
    public com.mycompany.app.quick.QuickSearch quickSearch;
    public boolean quickSearchShown, quickSearchStarted, quickPage;
    public SearchTask searchTask;
    // the quick items over the page that match a typed address (QuickSubView)
    public boolean isSubViewShown() {
        return quickSubView != null && quickSubView.getVisibility() == View.VISIBLE;
    }

    public void showQuickSearch(boolean show) {
        if (show == quickSearchStarted || webBody == null) {
            return;
        }
        quickSearchStarted = show;
        quickSearchShown = show;
        if (show) {
            if (quickSearch == null) {
                quickSearch = new com.mycompany.app.quick.QuickSearch(this, new WebViewQuickSearchListener(this),
                        new WebViewActivity$250(this));
                webBody.addView(quickSearch, -1, -1);
            }
            quickSearch.setPadding(0, 0, 0, insetShown ? insetHeight : 0);
            quickSearch.searchText = editAuto == null ? null : editAuto.getAutoText();
            postRun(new WebViewQuickSearchStartRunnable(this));
            return;
        }
        stopSearchTask();
        setSearchMode(false);
        if (webView != null) {
            webView.setQuickSearch(false);
        }
        if (quickSearch != null) {
            quickSearch.showSearch(false, quickPage, false);
        }
        // the screen's layout takes the focus back, so the next tap on the address bar opens the panel again
        if (editAuto != null && editAuto.hasFocus() && mainLayout != null) {
            mainLayout.requestFocus();
        }
    }

    // typed text: the panel's rows follow it
    public void updateSearchInput() {
        if (!quickSearchStarted || quickSearch == null || editAuto == null) {
            return;
        }
        quickSearch.searchText = editAuto.getAutoText();
        quickSearch.foundList = null;
        quickSearch.updateList();
        if (mMainHandler != null) {
            mMainHandler.post(new WebViewSearchTaskRunnable(new WebViewSearchPostRunnable(this)));
        }
    }

    public void setSearchMode(boolean mode) {
        isSearchMode = mode;
        if (mode) {
            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
        } else if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$246(this));
        }
    }

    public void stopSearchTask() {
        if (searchTask != null) {
            searchTask.stopped = true;
            searchTask = null;
        }
    }

    public static void openSearchItem(WebViewActivity activity, WebSearchAdapter.SearchItem item) {
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }
        activity.showQuickSearch(false);
        if (item.type == WebSearchAdapter.TYPE_CLIP) {
            activity.loadInput(item.url.trim(), null);
        } else {
            activity.loadUrl(null, item.url, true, null);
        }
    }

    // a key of the panel goes into the address bar at the cursor
    public void handleSearchKey(String key) {
        if (editAuto == null || editAuto.getText() == null || TextUtils.isEmpty(key)) {
            return;
        }
        int start = Math.max(0, editAuto.getSelectionStart());
        int end = Math.max(start, editAuto.getSelectionEnd());
        editAuto.getText().replace(start, end, key);
    }

    // the search panel follows a change: a picked engine (type 0 or more) becomes the search engine, the quick
    // items are read again (type -1 after they were edited)
    public static void updateQuickSearch(WebViewActivity activity, boolean save, int type) {
        if (type >= 0 && type < MainConst.searchEngineUrls.length) {
            PrefZtwo.engineIndex = type;
            PrefZtwo.engineUrl = null;
            if (save) {
                PrefZtwo.save(activity.appContext);
            }
        }
        if (activity.quickSearch != null) {
            activity.quickSearch.refresh();
        }
    }

    // an action of the panel on a row: its value (an address or text) is opened
    public static void runQuickSearchAction(WebViewActivity activity, int code, int type, int action, int state, String value) {
        activity.showQuickSearch(false);
        if (!TextUtils.isEmpty(value)) {
            activity.loadInput(value.trim(), null);
        }
    }

    // the address a quick item keeps for the page: none for the app's own start page
    public static String toPathUrl(String url) {
        return TextUtils.isEmpty(url) || url.equals(getDefaultPage()) ? null : url;
    }

    // the recent pages that hold the typed text, when the suggestion flags ask for them; shown by WebViewQuickSearchRunnable
    public static class SearchTask {
        public final WebViewActivity activity;
        public volatile boolean stopped;

        public SearchTask(WebViewActivity activity) {
            this.activity = activity;
        }

        public void start(Context context) {
            final String text = activity.editAuto == null ? null : activity.editAuto.getAutoText();
            activity.runBackground(() -> {
                java.util.ArrayList<com.mycompany.app.main.MainItem.ChildItem> found = new java.util.ArrayList<>();
                if (!TextUtils.isEmpty(text) && (PrefWeb.suggestFlags & 2) == 2) {
                    java.util.List<com.mycompany.app.main.MainItem.ChildItem> recents =
                            com.mycompany.app.data.book.DataBookRecent.getInstance(context).list;
                    if (recents == null) {
                        recents = com.mycompany.app.db.book.DbBookRecent.getList(context);
                    }
                    String key = text.toLowerCase(java.util.Locale.ROOT);
                    for (com.mycompany.app.main.MainItem.ChildItem child : new java.util.ArrayList<>(recents)) {
                        if ((child.path != null && child.path.toLowerCase(java.util.Locale.ROOT).contains(key))
                                || (child.title != null && child.title.toLowerCase(java.util.Locale.ROOT).contains(key))) {
                            found.add(child);
                        }
                    }
                }
                com.mycompany.app.quick.QuickSearch panel = activity.quickSearch;
                if (stopped || panel == null) {
                    return;
                }
                panel.searchText = text;
                panel.foundList = found;
                activity.postRun(new WebViewQuickSearchRunnable(activity));
            });
        }
    }

    // a page's file input: LocalChromeClient.onShowFileChooser keeps the request, $302 works out the media
    // kinds it accepts, $303 opens DialogWebSelect; its pick ($501) starts the camera or a file app, whose result
    // (codes 9 - 11) handleActivityResult hands to the waiting callback; no pick answers null
    public android.webkit.ValueCallback<Uri[]> pendingFileCallback, mPendingCallback, mPickCallback, mAppCallback;
    public android.webkit.WebChromeClient.FileChooserParams pendingFileParams;
    public Uri mCaptureUri;
    public String fileCapturePath;
    public int fileChooseType;
    public boolean mWaitSelect;
    public com.mycompany.app.dialog.DialogWebSelect mDialogWebSelect;

    public void setFileResult(Uri[] result) {
        android.webkit.ValueCallback<Uri[]> callback = mPendingCallback != null ? mPendingCallback
                : mPickCallback != null ? mPickCallback : mAppCallback;
        mPendingCallback = mPickCallback = mAppCallback = null;
        mCaptureUri = null;
        mWaitSelect = false;
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // a quick item added (QuickAdd)
        if (requestCode == 0 && resultCode == RESULT_OK) {
            reloadQuick(true, true);
            return;
        }
        // back from the clean settings (SettingClean, code 33): the cleaner reads its lists and rules again
        if (requestCode == 33) {
            postRun(new WebCleanTask(this, false));
            return;
        }
        if (setDownDialog != null && setDownDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // the scanned text of the QR code (command 34) loads as an address or a search
        if (requestCode == 17) {
            if (resultCode == RESULT_OK && data != null) {
                loadOutsideInput(data.getStringExtra("EXTRA_PATH"), null);
            }
            return;
        }
        // the lock screen (code 3) of the secret tabs, from command 21 or a tab dialog's locked page: once passed
        // the secret tabs show, in the tab dialog when one was open
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                openSecretTabs();
            }
            return;
        }
        // back from the settings (code 1): they are read again and the screen shows them ($58); a filter list saved
        // there is read by the cleaner
        if (requestCode == 1) {
            runBackground(new WebViewActivity$58(this));
            if (WebClean.sListChanged) {
                WebClean.sListChanged = false;
                updateClean();
            }
            return;
        }
        // a bookmark page picked for import in the bookmark list
        if (bookListDialog != null && bookListDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode < 9 || requestCode > 11 || !mWaitSelect) {
            return;
        }
        Uri[] result = null;
        if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
            result = new Uri[data.getClipData().getItemCount()];
            for (int i = 0; i < result.length; i++) {
                result[i] = data.getClipData().getItemAt(i).getUri();
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        } else if (resultCode == RESULT_OK && requestCode == 9 && mCaptureUri != null) {
            result = new Uri[]{mCaptureUri};
        }
        setFileResult(result);
    }

    // a wide screen takes the compact dialog theme
    public boolean isDialogCompact() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    // the space the bars take over and under the page, left free by a dialog sized to the page
    public int getTopMode() {
        return mainLayout == null ? 0 : mainLayout.getPaddingTop() + (editAuto == null ? 0 : editAuto.getHeight());
    }

    public int getBottomMode() {
        return mainLayout == null ? 0 : mainLayout.getPaddingBottom();
    }

    // another dialog of the screen is up, so no second one opens over it
    public boolean isDialogShown() {
        android.app.Dialog[] dialogs = {jsDialog, mDialogPermission, msgDialog, confirmDialog, deskDialog, tabMenuDialog,
                seekDialog, mDialogOpenType, dialogTabMain, dialogTabMini, downUrlDialog, setFullDialog, seekBrightDialog,
                editMemoDialog, listBookDialog, clearDialog, guideDarkDialog, dialogUrlLink, mDialogWebSelect,
                historyDialog, settingDialog, downPageDialog, printPageDialog, seekWebTextDialog, setDarkDialog,
                dialogSetUseTts, dialogSetAdblock, dialogSetJava, dialogSetTmem, dialogSetPrivacy, dialogSetVpn,
                dialogSetCookie, readDialog, dialogViewSrc, bookListDialog, scrFilDialog, viewIpDialog, mDialogConfirm,
                mDialogSetMsg, captureDialog, dialogViewTrans};
        for (android.app.Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }
        return dialogView != null;
    }

    public boolean isBusy() {
        return isDialogShown();
    }

    // page overlays: area text, area menu and move text shown at the touch point (WebAreaTextRunnable,
    // WebAreaMenuRunnable, WebMoveTextRunnable, each then shown by its Show piece), the area tool bar areaView with
    // its scripts and touch hook (WebAreaViewShowRunnable, ...Inject..., WebViewTouchListener, WebAreaViewRemoveRunnable)
    public com.mycompany.app.wview.WebAreaMenu areaMenu;
    public com.mycompany.app.wview.WebAreaText areaText;
    public com.mycompany.app.wview.WebMoveText moveText;
    public com.mycompany.app.wview.WebAreaView areaView;
    public boolean areaMenuBusy, areaTextBusy, moveTextBusy, areaViewBusy, areaScriptBusy, areaAtTouch, areaTouching;
    public boolean textSelected, linkShown;
    public int areaMenuX, areaMenuY, areaTextX, areaTextY, moveTextX, moveTextY;
    public float touchX, touchY;
    public String areaShowText, areaLinkText, areaTouchScript, areaUpScript, areaDownScript;
    public com.mycompany.app.dialog.DialogUrlLink dialogUrlLink;

    // a long press on the page (WebLoadCheckRunnable): its link (pendingAddress), image (pendingUrl) or text
    // (pendingText, shown at the touch) becomes the link popup (WebLinkPopupRunnable, DialogUrlLink with the popup
    // values); on no link the page's source is parsed once for its image or video (WebUrlParseRunnable: parseUrl,
    // parseVideoUrl), the press waiting for it (pendingFlag)
    public String pendingAddress, pendingText, parseSource, parseUrl, parseVideoUrl;
    public String popupAddress, popupUrl, popupText;
    public boolean pendingFlag, parseDone, parseVideo, popupShown, popupVideo, popupAuto;

    public boolean onPageLongPress() {
        if (webView == null || isBlocked()) {
            return false;
        }
        android.webkit.WebView.HitTestResult hit = webView.getHitTestResult();
        int type = hit == null ? 0 : hit.getType();
        String extra = hit == null ? null : hit.getExtra();
        if (TextUtils.isEmpty(extra)) {
            type = 0;
        }
        if (type == android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            pendingAddress = extra;
        } else if (type == android.webkit.WebView.HitTestResult.IMAGE_TYPE
                || type == android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            pendingUrl = extra;
        } else if (type == android.webkit.WebView.HitTestResult.PHONE_TYPE
                || type == android.webkit.WebView.HitTestResult.EMAIL_TYPE
                || type == android.webkit.WebView.HitTestResult.GEO_TYPE) {
            pendingText = extra;
        } else if (!parseDone && !pendingFlag) {
            pendingFlag = true;
            webView.evaluateJavascript("document.documentElement.outerHTML", value -> {
                try {
                    parseSource = new org.json.JSONArray("[" + value + "]").getString(0);
                } catch (Exception e) {
                    parseSource = null;
                }
                runBackground(new WebUrlParseRunnable(this));
            });
            return false;
        }
        postRun(new WebLoadCheckRunnable(this));
        return type != 0;
    }

    public void onParseDone() {
        postRun(() -> {
            if (pendingFlag) {
                pendingFlag = false;
                new WebLoadCheckRunnable(this).run();
            }
        });
    }

    public void closeUrlLink() {
        if (dialogUrlLink != null) {
            dialogUrlLink.dismiss();
            dialogUrlLink = null;
        }
        popupShown = false;
        linkShown = false;
    }

    // an item of the link popup, as the link menu numbers it (MainConst.linkMenuTitleIds)
    public void onLinkItem(int which, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (which == 1) {
            // an image or a video shows in the preview over the menu, a page in the web dialog
            String mime = MainUtil.getUrlMime(url, true);
            if (mime == null || !(mime.startsWith("image") || mime.startsWith("video"))) {
                closeUrlLink();
                openWebDialog(url);
                return;
            }
            closeLinkPreviewDialog();
            linkPreviewReferer = mPageUrl;
            linkPreviewDialog = new com.mycompany.app.dialog.DialogPreview(this, url, linkPreviewReferer, userAgent,
                    mime, new WebViewActivity$551(this));
            linkPreviewDialog.setOnDismissListener(new WebViewActivity$552(this));
        } else if (which == 2) {
            loadUrl(null, url, true, mPageUrl);
        } else if (which == 3) {
            mTabReferer = mPageUrl;
            openNewTab(null, url, true, added -> mTabReferer = null);
        } else if (which == 5) {
            openBackTab(url, null);
        } else if (which == 7) {
            copyLinkUrl(url, true);
        } else if (which == 8) {
            shareLinkUrl(url, true);
        } else if (which == 100 || which == 101) {
            startDownload(this, url, null, null, 0, true);
        }
    }

    // the area picker (from page info, 73): WebAreaViewRunnable lays the tool bar areaView over the page; a
    // touched element is outlined by the page (MainUtil.getAreaTouchScript, told back to onAreaTouch), the check
    // button reads it (WebViewEvaluateScriptCallback) into DialogEditArea, which blocks it on the site
    // (editAreaTag, the host of editAreaKey); the guide DialogGuideArea shows once by itself
    public com.mycompany.app.dialog.DialogGuideArea guideAreaDialog;
    public com.mycompany.app.dialog.DialogEditArea editAreaDialog;
    public String editAreaText, editAreaTag, editAreaKey;

    public void startAreaView(boolean atTouch) {
        if (webView == null || areaView != null || areaViewBusy || isBlocked()) {
            return;
        }
        editAreaKey = getPageUrl(false);
        editAreaTag = getHostName(editAreaKey);
        areaAtTouch = atTouch;
        areaViewBusy = true;
        if (mainLayout != null) {
            mainLayout.post(new WebAreaViewRunnable(this));
        }
        if (PrefRead.mGuideArea && !isPaused && !isDialogShown()) {
            dismissGuideArea();
            guideAreaDialog = new com.mycompany.app.dialog.DialogGuideArea(this, 0, new WebViewGuideAreaListener(this));
            guideAreaDialog.setOnDismissListener(new WebViewGuideAreaDismissListener(this));
        }
    }

    // clear also ends the picker on the page: its outline goes and its clicks work again
    public void closeAreaView(boolean clear) {
        if (areaView == null) {
            return;
        }
        if (clear) {
            MainUtil.loadScript(webView, MainUtil.getAreaEndScript(), true);
        }
        new WebAreaViewRemoveRunnable(this).run();
        if (areaText != null) {
            areaText.setVisibility(View.INVISIBLE);
        }
        if (editAreaDialog != null) {
            editAreaDialog.dismiss();
            editAreaDialog = null;
        }
    }

    public void dismissGuideArea() {
        if (guideAreaDialog != null) {
            guideAreaDialog.dismiss();
            guideAreaDialog = null;
        }
    }

    // a guide that showed by itself has been seen
    public void onGuideClosed() {
        if (guideAreaDialog != null && !guideAreaDialog.fromArea && PrefRead.mGuideArea) {
            PrefRead.mGuideArea = false;
            PrefSet.putBoolean(8, appContext, "mGuideArea", false);
        }
        dismissGuideArea();
    }

    // the area menu's link button: the address of the link at the touch point is shown there (WebAreaShowRunnable)
    public void showAreaLink(boolean atTouch) {
        if (webView == null) {
            return;
        }
        android.webkit.WebView.HitTestResult result = webView.getHitTestResult();
        String link = result == null ? null : result.getExtra();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        areaShowText = link;
        if (!atTouch) {
            touchX = touchY = -1234;
        }
        postRun(new WebAreaShowRunnable(this));
    }

    public static String getHostName(String url) {
        return MainUtil.getUrlHost(url, false);
    }

    // the text selection's action mode; its content rect follows layout changes (WebActionModeRunnable)
    public android.view.ActionMode actionMode;

    @Override
    public void onActionModeStarted(android.view.ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
        mode.getMenu().add(R.string.translate).setOnMenuItemClickListener(new WebLangMenuListener(this));
    }

    // the selection's translation: the page's language (WebLangValueCallback) and the selected text ('onActionTrans')
    // go to DialogViewTrans (WebTransRunnable), into transConfig, the language chosen for translation
    public String transText, transLang, transConfig;
    public com.mycompany.app.dialog.DialogViewTrans dialogViewTrans;

    public void prepareTrans() {
        if (actionMode != null) {
            actionMode.finish();
        }
        transConfig = com.mycompany.app.dialog.DialogViewTrans.getTargetLang();
    }

    public void endTrans() {
        MainUtil.evaluateJs(webView, "(function(){var s=window.getSelection();if(s){s.removeAllRanges();}})();", true);
    }

    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        super.onActionModeFinished(mode);
        if (actionMode == mode) {
            actionMode = null;
        }
    }

    // the page client: WebViewActivity$116 with the page steps posted on start (PageStartedRunnable), on finish
    // (PageFinishedRunnable, $LocalWebViewClient$1, ViewportRunnable), on an in-page address change (ResetStartRunnable,
    // ResetRunnable) and on a certificate error (SslErrorRunnable)
    public class LocalWebViewClient extends WebViewActivity$116 {
        public LocalWebViewClient() {
            super(WebViewActivity.this);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (view != null && view == webView) {
                setQuickPage(getQuickUrl().equals(url));
                // the page's image and video are looked for again at the next long press
                parseUrl = parseVideoUrl = null;
                parseDone = false;
                if (webView.mediaPage != null && !webView.mediaPage.equals(url)) {
                    forgetMedia(webView, null);
                }
                // a translated page's next page waits to be translated when it finishes ($403)
                if (mTransState != 0) {
                    setTransWait(true);
                }
                // a site of the JavaScript list (DialogSetJava) runs without it
                webView.setEnableJs(!com.mycompany.app.dialog.DialogSetJava.isBlocked(appContext,
                        com.mycompany.app.main.MainUtil.getUrlHost(url, false)));
                postRun(new PageStartedRunnable(this));
                // the comic button of the page before goes
                postRun(new WebViewActivity$616(WebViewActivity.this));
                runScripts(url, true);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            if (view == null || view != webView) {
                return;
            }
            postRun(new PageFinishedRunnable(this));
            checkPageLang(url);
            // a page whose video its own script finds: its marker
            if (pageHost != null && pageHost.endsWith("facebook.com")) {
                postRun(new WebViewActivity$259(WebViewActivity.this));
            }
            // the saved logins' key button when the page has a password input
            postRun(new WebViewActivity$491(WebViewActivity.this));
            detectComic();
            postRun(new WebViewActivity$LocalWebViewClient$1(this));
            if (!widthPending && view.getWidth() != appliedWidth) {
                viewWidth = view.getWidth();
                widthPending = true;
                postRun(new ViewportRunnable(this));
            }
            runScripts(url, false);
        }

        // a media file the page loads is kept as the page's media
        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            super.onLoadResource(view, url);
            if (view == null || view != webView || TextUtils.isEmpty(url)) {
                return;
            }
            if (isMediaUrl(url, null)) {
                addMediaUrl(url, mPageUrl, null, null);
            } else if (failCount < 3 && checkUrl == null
                    && url.split("[?#]")[0].matches(".*/[^/]*\\d+\\.(png|jpg|jpeg|gif|webp|html|js|css)")) {
                // a numbered file may be a stream's segment under another name: its first bytes tell ($258)
                checkUrl = url;
                checkReferer = mPageUrl;
                runBackground(new WebViewActivity$258(WebViewActivity.this));
            }
        }

        // an address changed by the page's script (no start or finish comes): the page state is taken again
        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (view != null && view == webView && !pageLoading && !TextUtils.isEmpty(url) && !url.equals(mPageUrl)) {
                postRun(new ResetStartRunnable(this));
                postRun(new ResetRunnable(this));
                // the page the script moved to may hold a login form
                postRun(new WebViewActivity$493(WebViewActivity.this));
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                android.net.http.SslError error) {
            postRun(new SslErrorRunnable(this, handler, error, view));
        }

        @Override
        public void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler,
                String host, String realm) {
            showAuthDialog(handler, host, realm);
        }
    }

    // the site's user name and password (HTTP authentication): OK answers the page's handler, a cancel or any other
    // dismiss ($483, $484) cancels it; the dialog goes with $485
    public com.mycompany.app.dialog.DialogWebAuth authDialog;
    public android.webkit.HttpAuthHandler authHandler;
    // the page's certificate shown from the address popup, cleared by WebCertiDismissListener
    public com.mycompany.app.dialog.DialogWebCerti certiDialog;

    public void showAuthDialog(android.webkit.HttpAuthHandler handler, String host, String realm) {
        if (isBlocked() || authDialog != null) {
            handler.cancel();
            return;
        }
        authHandler = handler;
        authDialog = new com.mycompany.app.dialog.DialogWebAuth(this, host, realm, () -> {
            android.webkit.HttpAuthHandler auth = authHandler;
            authHandler = null;
            if (auth != null && authDialog != null) {
                auth.proceed(authDialog.mUserEdit.getText().toString(), authDialog.mPassEdit.getText().toString());
            }
            hideAuthDialog();
        });
        authDialog.setOnCancelListener(new WebViewActivity$483(this));
        authDialog.setOnDismissListener(new WebViewActivity$484(this));
    }

    public void hideAuthDialog() {
        android.webkit.HttpAuthHandler auth = authHandler;
        authHandler = null;
        if (auth != null) {
            auth.cancel();
        }
        new WebViewActivity$485(this).onDismiss(authDialog);
    }

    // state of the current page, kept by the page client's steps
    public String pageHost, checkedUrl;
    public boolean adsSkip, urlChecked, pageLoading, pageDone, pageRefresh, pageStopped, widthPending;
    public int viewWidth, appliedWidth;
    public com.google.android.material.appbar.AppBarLayout appBar;

    public static void handlePageStarted(WebViewActivity activity) {
        WebNestView view = activity.webView;
        if (view == null) {
            return;
        }
        // a new page shows the bars again ($169)
        if (activity.mainLayout != null) {
            activity.mainLayout.post(new WebViewActivity$169(activity));
        }
        activity.setPageUrl(view.getUrl());
        activity.pageLoading = true;
        activity.pageDone = false;
    }

    public static void handlePageFinished(WebViewActivity activity) {
        WebNestView view = activity.webView;
        if (view == null) {
            return;
        }
        activity.setPageUrl(view.getUrl());
        activity.pageTitle = activity.getPageTitle(view, activity.mPageUrl);
        activity.pageLoading = false;
    }

    public void setPageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mPageUrl = url;
            pageHost = Uri.parse(url).getHost();
            isSpecialPage = url.startsWith("file:///android_asset/");
        }
    }

    // the current tab keeps the page's address and title
    public static void updatePageState(WebViewActivity activity) {
        WebTabAdapter.WebTabItem item = activity.getTabItem(activity.tabIndex);
        if (item == null || TextUtils.isEmpty(activity.mPageUrl)) {
            return;
        }
        if (!activity.mPageUrl.equals(item.url) || (activity.pageTitle != null && !activity.pageTitle.equals(item.title))) {
            item.url = activity.mPageUrl;
            if (activity.pageTitle != null) {
                item.title = activity.pageTitle;
            }
            activity.updateTabItem(item);
        }
    }

    // the address bar shows the page's address unless the user is typing in it (none for the start page)
    public void refreshPageViews() {
        String shown = TextUtils.isEmpty(mPageUrl) ? null : toPathUrl(mPageUrl);
        if (editAuto != null && !editAuto.hasFocus() && !TextUtils.isEmpty(mPageUrl)
                && !TextUtils.equals(shown == null ? "" : shown, editAuto.getText().toString())) {
            editAuto.setText(shown);
        }
    }

    // the found-video notice is the shown view's: it shows for a view that found media and goes for one that found none
    public void refreshViews() {
        refreshPageViews();
        updateTabView(0, false);
        if (webView != null && webView.mediaFound != hasVideoDown) {
            if (webView.mediaFound) {
                initDownNoti();
                postRun(new WebViewActivity$189(this));
            } else {
                hasVideoDown = false;
                hideDownNoti(0);
                updateDownIcon(false);
            }
        }
    }

    // the settings read again ($58): the bars take their items, the address and tab views and the page's text
    // size and dark mode are shown anew, the TTS bar comes or goes, the open tabs' pages take the scroll bar setting
    // and, out of desktop mode, the user agent; a found video's notice moves to the bar now chosen
    public boolean stateChecking;

    public void refreshView(boolean anim) {
        if (mainLayout == null || isBlocked()) {
            return;
        }
        refreshBarItems();
        refreshViews();
        applySetting();
        setThemeColors();
        updateBack(this);
        if (webView != null) {
            webView.getSettings().setTextZoom(PrefWeb.textZoom);
            webView.setNightMode(MainApp.darkWeb);
        }
        for (WebTabAdapter.WebTabItem item : getTabItems()) {
            if (item.frame != null) {
                for (WebNestView page : item.frame.tabs) {
                    setWebScroll(page);
                    if (!page.getDeskMode()) {
                        page.setUserAgent(appContext, PrefZtwo.mUserAgent, null);
                    }
                }
            }
        }
        if (hasVideoDown) {
            initDownNoti();
            postRun(new WebViewActivity$189(this));
        }
    }

    // the download service, while bound, saves and shows its state again (the download settings may have changed)
    public void checkState() {
        MainApp mainApp = MainApp.getApp(appContext);
        if (mainApp != null && mainApp.serviceBound && mainApp.downService != null) {
            mainApp.downService.updateState(false, false);
        }
    }

    public void closeMenus() {
        if (currentMenu != null) {
            currentMenu.dismiss();
            currentMenu = null;
        }
    }

    public void finishLoad() {
        pageLoading = false;
        com.mycompany.app.main.MainUtil.setPageLoading(appContext, false);
    }

    public void setPageDone(boolean done) {
        pageDone = done;
    }

    public void setRefresh(boolean refresh) {
        pageRefresh = refresh;
    }

    public void setStopped(boolean stopped) {
        pageStopped = stopped;
    }


    // back key: the page goes back when it can, else PrevBackHandler asks for a second press and exits
    public interface PrevBackListener {
        void onPrevBack(boolean back);
    }

    public boolean saveOnExit, exitRunning, exitShortcut, tabSaving;
    public long backPressTime;
    public String exitUrl;

    // the listener is told whether the page went back; a page with no history left in a tab that a link opened
    // shows the tab of that link again (goBackItem), which counts as back. Without a listener (the edge swipe) a
    // page that can't go back stops loading ($75)
    public void goBackPage(PrevBackListener listener) {
        if (listener == null) {
            listener = new WebViewActivity$75(this);
        }
        final PrevBackListener told = listener;
        boolean back = webView != null && webView.canGoBack();
        if (back) {
            webView.goBack();
        } else if (goBackItem(() -> told.onPrevBack(true))) {
            return;
        }
        listener.onPrevBack(back);
    }

    // back items: a tab opened by a page's link keeps the tab of that page (addBackItem at the opening, $100); back
    // from it shows that tab through $155 - $159, the frame left keeping its back item (PrefWeb.backItemEnabled),
    // and then the listener is told
    public interface PrevPageListener {
        void onDone();
    }

    public WebTabAdapter.WebTabItem pendingItem, backItem, addBackItem;
    public PrevPageListener pendingListener, backListener, nextListener, afterListener;
    public WebNestFrame afterFrame;
    public int pendingWebPref;

    public boolean goBackItem(PrevPageListener listener) {
        WebTabAdapter.WebTabItem item = webFrame == null ? null : webFrame.getBackItem();
        int index = item == null || tabList == null ? -1 : tabList.indexOf(item);
        if (index < 0 || index == tabIndex || tabLoading || mainLayout == null) {
            return false;
        }
        tabLoading = true;
        setCurrentTab(index);
        pendingItem = item;
        pendingListener = listener;
        mainLayout.post(new WebViewActivity$155(this));
        return true;
    }

    // the page shown is paused while another tab takes its place
    public static void prepareWebView(WebNestView view) {
        if (view != null && !view.mReleased) {
            view.onPause();
        }
    }

    public void restoreTab(int index) {
        setCurrentTab(index);
    }

    // runs once the steps posted before it are through
    public void postAction(Runnable runnable) {
        postWhenReady(runnable);
    }

    // the frame of another tab, taken off the screen, stays with its tab, its page paused
    public void attachFrame(WebNestFrame frame) {
        if (frame == null || frame == webFrame) {
            return;
        }
        for (WebTabAdapter.WebTabItem item : getTabItems()) {
            if (item.frame == frame) {
                for (WebNestView page : frame.tabs) {
                    prepareWebView(page);
                }
                return;
            }
        }
        frame.setListener(null);
    }

    public void runOnExit(Runnable runnable) {
        runBackground(runnable);
    }

    // downloads: the page's user agent; a download on a user's album goes straight there (DownloadNameTask);
    // a blob: link is fetched by the page's script (BlobDownloadScriptTask); an image saved by SaveDownloadTask is
    // reported by DownCompleteTask; the download dialogs are closed by dismissPopups
    public String userAgent, dlUrl, dlFileName, dlMimeType, blobUrl, blobName, blobMime, saveUrl, savePath;
    public long blobSize, downId;
    public boolean isAlbumDown, saveSuccess, pressLock;
    public java.io.File saveFile;
    // an image fetched by Glide with the page's request headers (ImageLoadTask, ImageBitmapTarget, ImageFileTarget), saved
    // at imageName by SaveDownloadTask
    public String imageUrl, imageName;
    public java.util.Map<String, String> requestHeaders;
    // keyboard/bar inset animation running (WebViewActivity$13, set on mainLayout in initLayout): the quick search waits
    public boolean insetAnimating;

    // the start's background step (WebViewActivity$57, from onCreate) checks the web view's dark support again when asked
    public static void updateWebState(WebViewActivity activity) {
        if (activity.mainLayout != null) {
            activity.mainLayout.post(new CheckWebStateRunnable(activity));
        }
    }
    // first-run splash: built by $40 once the start is done while PrefSync.mSplash is on, set up by $41, the
    // fading root laid over mainLayout ($48), closed by its start button ($42) and let go when it has faded ($44);
    // its four guide pages (ViewPagerAdapter) are paged by the previous and next buttons ($46, $47) and the pager's
    // callback ($51), each shown by setSplashPage
    public com.mycompany.app.view.MyFadeRelative mSplashView;
    public androidx.viewpager2.widget.ViewPager2 mSplashPager;
    public android.widget.TextView mSplashNotice, mSplashText;
    public com.mycompany.app.view.MyButtonText mSplashApply;
    public com.mycompany.app.view.MyButtonImage mSplashPrev, mSplashNext;
    public View mSplashDots, mSplashDot1, mSplashDot2, mSplashDot3, mSplashDot4;
    public int mSplashSize, mSplashHeight;
    public androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback mSplashCallback;
    public android.graphics.Point mWindowSize;
    public boolean mIsRtl;
    public static final int[] SPLASH_TEXTS = {R.string.splash_1, R.string.splash_2, R.string.splash_3,
            R.string.splash_4};
    public static final int[] SPLASH_ICONS = {R.drawable.logo_gray, R.drawable.outline_keyboard_arrow_left_black_24,
            R.drawable.outline_vpn_key_black_24, R.drawable.outline_chrome_reader_mode_black_24};

    public void setSplashPage(int page) {
        if (mSplashView == null) {
            return;
        }
        mSplashText.setText(SPLASH_TEXTS[page]);
        View[] dots = {mSplashDot1, mSplashDot2, mSplashDot3, mSplashDot4};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i == page ? R.drawable.seek_thumb_a : R.drawable.seek_thumb_nor_b);
        }
        mSplashPrev.setVisibility(page > 0 ? View.VISIBLE : View.GONE);
        mSplashNext.setVisibility(page < 3 ? View.VISIBLE : View.GONE);
    }

    // the splash's guide pages: a picture each, as large as the blank area over them
    public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            android.widget.ImageView image = new android.widget.ImageView(parent.getContext());
            image.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mSplashSize, mSplashHeight, Gravity.CENTER);
            frame.addView(image, params);
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            android.widget.ImageView image = (android.widget.ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = mSplashSize;
            params.height = mSplashHeight;
            image.setImageResource(SPLASH_ICONS[position]);
        }

        @Override
        public int getItemCount() {
            return SPLASH_ICONS.length;
        }
    }

    // after the start: the splash on the first run, else the one-time guides (the gesture guide, GestureGuideRunnable,
    // and from Android 13 the notification one, $49), which come once the splash has gone too ($44)
    public boolean guidePending;
    public com.mycompany.app.view.MyFadeFrame gestureGuide;
    public com.mycompany.app.dialog.DialogGuideNoti mDialogGuideNoti;

    public void showStartGuide() {
        if (PrefSync.mSplash) {
            postRun(new WebViewActivity$40(this));
            return;
        }
        if (PrefRead.mGuideGesture && !guidePending) {
            guidePending = true;
            postRun(new GestureGuideRunnable(this));
        }
        postRun(new WebViewActivity$49(this, true));
    }

    // the gesture guide's sides on a wide screen: its box is no wider than the screen's short side
    public int getGuidePadding() {
        if (mainLayout == null) {
            return 0;
        }
        int width = mainLayout.getWidth();
        int height = mainLayout.getHeight();
        return width > height ? (width - height) / 2 : 0;
    }

    public void downloadBlobPage(String url, String fileName, String mimeType) {
        blobUrl = url;
        blobName = fileName;
        blobMime = mimeType;
        postRun(new BlobDownloadScriptTask(this));
    }

    public void dismissPopups() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
        }
    }

    // menu dialogs' pieces: page reload ($569), tabs read again after the privacy dialog deleted some
    // ($580), media volume of the seek dialog ($586), memo marks ($621, $622), list dialog ($623), clear dialog
    // (ClearDataApplyListener chain), dark guide ($561, $562)
    public String editPath, editMemo;
    public com.mycompany.app.dialog.DialogEditMemo editMemoDialog;
    public com.mycompany.app.dialog.DialogListBook listBookDialog;
    public com.mycompany.app.dialog.DialogSetMsg clearDialog;
    public com.mycompany.app.dialog.DialogConfirm guideDarkDialog;
    public boolean guideDarkShown;
    public static int sViewMode;
    // settings dialogs of the menu commands (WebViewCommandTask) and the tab menu ($316), each dismissed and cleared by
    // its piece ($555, $559, $564, $566, $570, $571, $581, $583, $585); the read settings ($573), the delete dialog
    // ($620) and the link preview of the link dialog ($552) are closed through their methods
    public com.mycompany.app.dialog.DialogSeekWebText seekWebTextDialog;
    public com.mycompany.app.dialog.DialogSetDark setDarkDialog;
    public com.mycompany.app.dialog.DialogSetUseTts dialogSetUseTts;
    public com.mycompany.app.dialog.DialogSetAdblock dialogSetAdblock;
    // the hiding rule typed in the ad block dialog, taken by WebViewAdsTextRunnable to hide its elements on the page
    public String hiddenApplyText;
    public com.mycompany.app.dialog.DialogSetJava dialogSetJava;
    public com.mycompany.app.dialog.DialogSetTmem dialogSetTmem;
    public com.mycompany.app.dialog.DialogSetVpn dialogSetVpn;
    public com.mycompany.app.dialog.DialogSetCookie dialogSetCookie;
    public com.mycompany.app.dialog.DialogSetRead readDialog;
    public android.app.Dialog dialogSetPrivacy, deleteDialog, linkPreviewDialog;
    // the page that showed the link whose preview (linkPreviewDialog, $551) is open
    public String linkPreviewReferer;

    public void dismissSetRead() {
        if (readDialog != null) {
            readDialog.dismiss();
            readDialog = null;
        }
    }

    // the text shown while it is read aloud (command 31 with the text shown): the page's request is posted to $574,
    // which lays DialogViewRead over the page with $575; the read rate, pitch and language come from PrefTts
    public com.mycompany.app.dialog.DialogViewRead dialogViewRead;
    public String readTitle, readPath, pendingRead;
    public com.mycompany.app.quick.QuickAdapter.QuickItem readItem;
    public boolean readNight, readWeb, readPending, readChanged;
    public int readSpeed, readPitch, readLang;

    public static void onReadPageLoad(WebViewActivity activity, android.webkit.WebView view, String path) {
        if (view != null) {
            view.getSettings().setTextZoom(PrefWeb.textZoom);
        }
    }

    public void updateReadLang() {
        readLang = com.mycompany.app.pref.PrefTts.ttsLang;
        if (mTts != null) {
            mTts.setLanguage(com.mycompany.app.dialog.DialogViewRead.getLocale(readLang));
        }
    }

    // the page's floating controls go while a view covers the page, and come back with it
    public void hideControls() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        if (ttsView != null) {
            ttsView.setVisibility(View.GONE);
        }
    }

    public void restoreView() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.requestFocus();
        }
    }

    public int getAudioLevel() {
        android.media.AudioManager manager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return manager == null ? 0 : manager.getStreamVolume(getAudioStream());
    }

    // the capture of command 9 (ShowBottomDialogTask: normal or scroll mode, CaptureTask / ScrollModeSwitchTask):
    // the scroll mode lays the page out at its whole height under a cover and draws it; captureLimit and
    // maxCoverHeight are the memory a capture may take (rows = limit / (width * 32))
    public boolean scrollMode, isSpecialPage, destroyed;
    public long captureLimit, maxCoverHeight;
    public int savedScrollY;
    public com.mycompany.app.view.MyCoverView coverView;
    public com.mycompany.app.dialog.DialogCapture captureDialog;

    public boolean isClosing() {
        return mClosing || isFinishing();
    }

    public void prepareCaptureDialog() {
        hideMenus();
    }

    public void clearCaptureDialog() {
        setCaptureDialog(null, false);
    }

    public String makeCaptureName(WebNestView view, String url) {
        String title = getPageTitle(view, url);
        return (TextUtils.isEmpty(title) ? "capture" : title.replaceAll("[\\\\/:*?\"<>|]", "_")) + ".png";
    }

    // the page that the scroll capture laid out whole under the cover is drawn once its height holds still:
    // CoverCheckTask compares its scroll range with the one kept here (again while it changes), and CoverDelayTask
    // draws it by CaptureTask in scroll mode; without the cover or the page the cover goes
    public int lastScrollRange;

    public static void updateCover(WebViewActivity activity) {
        if (activity.coverView == null || activity.webView == null || activity.mainLayout == null) {
            activity.finishCoverCheck();
            return;
        }
        activity.lastScrollRange = activity.webView.computeVerticalScrollRange();
        activity.mainLayout.postDelayed(new CoverCheckTask(activity), 200);
    }

    // the cover goes and the page takes its place and its scroll again
    public void finishCoverCheck() {
        if (coverView != null) {
            if (mainLayout != null) {
                mainLayout.removeView(coverView);
            }
            coverView = null;
        }
        if (scrollMode && webView != null) {
            setWebLayout(webView, -1);
            webView.scrollTo(0, savedScrollY);
        }
        scrollMode = false;
    }

    // dialogs of the menu commands written with them: bookmarks (29), print (16), screen filter (54)
    public com.mycompany.app.dialog.DialogWebBookList bookListDialog;
    public com.mycompany.app.dialog.DialogPrintPage printPageDialog;
    public com.mycompany.app.dialog.DialogSetScrFil scrFilDialog;

    public void dismissBookListDialog() {
        if (bookListDialog != null) {
            bookListDialog.dismiss();
            bookListDialog = null;
        }
    }

    public void dismissPrintDialog() {
        if (printPageDialog != null) {
            printPageDialog.dismiss();
            printPageDialog = null;
        }
    }

    // the screen filter: a warm tint over the whole screen that takes no touches, while PrefWeb.scrFilter is on
    public View scrFilView;

    public void applyScreenFilter() {
        if (mainLayout == null) {
            return;
        }
        if (PrefWeb.scrFilter && scrFilView == null) {
            scrFilView = new View(this);
            scrFilView.setBackgroundColor(0x40FF8F00);
            scrFilView.setClickable(false);
            scrFilView.setFocusable(false);
            mainLayout.addView(scrFilView, new RelativeLayout.LayoutParams(-1, -1));
        } else if (!PrefWeb.scrFilter && scrFilView != null) {
            mainLayout.removeView(scrFilView);
            scrFilView = null;
        }
    }

    // the float button over the page (command 30, PrefZone.floatShown): a tap opens the main menu at it; the one-hand
    // button above it opens or closes one-handed mode, a long tap offers its menu (FltViewActionListener)
    public View floatView;
    public com.mycompany.app.wview.WebFltView handFltView;

    public void showFloatView() {
        PrefZone.floatShown = true;
        PrefSet.putBoolean(15, appContext, "mFloatShown", true);
        if (floatView == null && webBody != null) {
            com.mycompany.app.view.MyButtonImage button = new com.mycompany.app.view.MyButtonImage(this);
            button.setImageResource(MainUtil.getMenuIconRes(2, nightMode ? 1 : 0));
            button.setContentDescription(getString(R.string.list_menu));
            button.setBgNorColor(nightMode ? 0xFF3F3F3F : 0xFFFAFAFA);
            button.setOnClickListener(view -> runIconAction(null, 2));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize,
                    Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, MainApp.padSize, MainApp.padSize);
            webBody.addView(button, params);
            floatView = button;
            handFltView = new com.mycompany.app.wview.WebFltView(this, 4);
            handFltView.initView();
            handFltView.setFltListener(new FltViewActionListener(this));
            params = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize, Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, MainApp.padSize, MainApp.padSize * 2 + MainApp.iconSize);
            webBody.addView(handFltView, params);
        }
        updateMenuItem(30);
    }

    public void hideFloatView() {
        PrefZone.floatShown = false;
        PrefSet.putBoolean(15, appContext, "mFloatShown", false);
        if (floatView != null) {
            if (webBody != null) {
                webBody.removeView(floatView);
            }
            floatView = null;
        }
        if (handFltView != null) {
            handFltView.release();
            if (webBody != null) {
                webBody.removeView(handFltView);
            }
            handFltView = null;
        }
        updateMenuItem(30);
    }

    // find in page (command 14): the find bar over the top of the page searches the web view; a page up
    // ($16, command 57) leaves what the bar covers, and findGap more, in view
    public com.mycompany.app.wview.WebFindView findView;
    public int findGap = MainApp.padSize, viewHeight;

    public void showFindBar(String text) {
        if (webView == null || webBody == null) {
            return;
        }
        if (findView == null) {
            findView = new com.mycompany.app.wview.WebFindView(this);
            webBody.addView(findView, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        }
        findView.showFind(webView, text);
    }

    public boolean hideFindBar() {
        if (findView == null || findView.hidden) {
            return false;
        }
        findView.hideFind();
        return true;
    }

    // a popup of menu commands at the menu's anchor (or a bar), each run through runMenuItem
    public void showCommandPopup(int[] items) {
        closeMenus();
        View anchor = menuAnchor;
        menuAnchor = null;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            anchor = bottomBar != null && bottomBar.getVisibility() == View.VISIBLE ? bottomBar : topIconBar;
        }
        java.util.ArrayList<com.mycompany.app.view.MyPopupAdapter.PopMenuItem> list = new java.util.ArrayList<>();
        for (int item : items) {
            list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(item, MainConst.pageMenuTitleIds[item]));
        }
        currentMenu = new com.mycompany.app.view.MyPopupMenu(this, mainLayout, anchor, list, MainUtil.isNightMode(nightMode),
                new com.mycompany.app.view.MyPopupMenu.MyPopupListener() {
                    @Override
                    public void onDismiss() {
                        currentMenu = null;
                    }

                    @Override
                    public boolean onMenuItemClick(View view, int which) {
                        closeMenus();
                        runMenuItem(which);
                        return true;
                    }
                });
    }

    // the page tools (command 47): find, capture, save, print, source, images and info of the page
    public void showPageTools() {
        showCommandPopup(new int[]{14, 9, 15, 16, 32, 67, 73});
    }

    // the other commands (command 11): the whole main menu as the expanded sheet
    public void showExtraMenu() {
        showMenuList(this, true);
    }

    // the theme popup (command 13): follow the system, light or dark for the screen and the pages at once
    public void showThemeMenu() {
        closeMenus();
        View anchor = bottomBar != null && bottomBar.getVisibility() == View.VISIBLE ? bottomBar : topIconBar;
        java.util.ArrayList<com.mycompany.app.view.MyPopupAdapter.PopMenuItem> list = new java.util.ArrayList<>();
        list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(0, R.string.system_name, PrefWeb.themeSys));
        list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(1, R.string.light_mode,
                !PrefWeb.themeSys && PrefWeb.themeUi == 0));
        list.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(2, R.string.dark_mode,
                !PrefWeb.themeSys && PrefWeb.themeUi != 0));
        currentMenu = new com.mycompany.app.view.MyPopupMenu(this, mainLayout, anchor, list, MainUtil.isNightMode(nightMode),
                new com.mycompany.app.view.MyPopupMenu.MyPopupListener() {
                    @Override
                    public void onDismiss() {
                        currentMenu = null;
                    }

                    @Override
                    public boolean onMenuItemClick(View view, int which) {
                        closeMenus();
                        saveDarkState(MainUtil.isNightMode(nightMode));
                        PrefWeb.themeSys = which == 0;
                        PrefWeb.themeUi = which == 2 ? 1 : 0;
                        PrefWeb.themeWeb = PrefWeb.themeUi;
                        PrefSet.getShared(appContext, 14).edit().putBoolean("mThemeSys", PrefWeb.themeSys)
                                .putInt("mThemeUi", PrefWeb.themeUi).putInt("mThemeWeb", PrefWeb.themeWeb).apply();
                        MainUtil.resetDarkCache();
                        new WebViewActivity$560(WebViewActivity.this).run();
                        return true;
                    }
                });
    }

    // page info (command 73): DialogViewIp with the page's title and address and its host's IP addresses, looked up
    // in the background for viewIpTarget (an answer for another host is dropped); its last row starts the area picker
    public com.mycompany.app.dialog.DialogViewIp viewIpDialog;
    public String viewIpTarget;

    public void showPageInfo(boolean copy) {
        if (webView == null || isDialogShown()) {
            return;
        }
        final String url = getPageUrl(false);
        if (viewIpDialog != null) {
            viewIpDialog.dismiss();
        }
        final String host = getHostName(url);
        viewIpTarget = host;
        viewIpDialog = new com.mycompany.app.dialog.DialogViewIp(this, getPageTitle(webView, url), url,
                () -> startAreaView(false));
        viewIpDialog.setOnDismissListener(new WebViewActivity$626(this));
        runBackground(() -> {
            String ip = null;
            if (!TextUtils.isEmpty(host)) {
                try {
                    StringBuilder builder = new StringBuilder();
                    for (java.net.InetAddress address : java.net.InetAddress.getAllByName(host)) {
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        builder.append(address.getHostAddress());
                    }
                    ip = builder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final String found = ip;
            postRun(() -> {
                if (viewIpDialog != null && host != null && host.equals(viewIpTarget)) {
                    viewIpDialog.setIp(found);
                }
            });
        });
    }

    // the page's images (command 67): the page lists its image addresses into DialogLoadImg (list, 2, $530/$531: one
    // opens in a new tab; view or download the checked ones); the viewer loads them into temporary files first (load,
    // 1, $528/$529, where they can be cast), then shows WebEmgDialog for one ($537 - $539) or WebGridDialog for more
    // ($534 - $536), either over the web image view (pagerFrame); save writes them to the download folder (3, $532/$533)
    public com.mycompany.app.dialog.DialogLoadImg mImgLoadDialog, mImgListDialog, mImgSaveDialog;
    public WebGridDialog mWebGridDialog;
    public WebEmgDialog mWebEmgDialog;
    public int mImgDialogType, mWebImgLoad, pagerOffset;
    public boolean mImgDialogDone;
    public java.util.List<String> mImgUrls, mImgPaths;
    public com.mycompany.app.view.MySizeFrame pagerFrame;
    public LinearLayout pagerHeader, pagerFooter;
    // a pop-up window's view kept over the page and its dialogs
    public View mPopupView;

    public void showImageList(String url) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("(function(){var a=[];var l=document.images;for(var i=0;i<l.length&&a.length<100;i++)"
                + "{if(l[i].src&&a.indexOf(l[i].src)<0)a.push(l[i].src);}return a;})();", value -> {
            java.util.List<String> images = new java.util.ArrayList<>();
            try {
                org.json.JSONArray array = new org.json.JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    images.add(array.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (images.isEmpty()) {
                MainUtil.showToast(this, R.string.image_list_empty);
                return;
            }
            closeMainMenu();
            if (isBlocked() || isPaused || isDialogShown()) {
                return;
            }
            closeImgListDialog();
            mImgDialogType = com.mycompany.app.dialog.DialogLoadImg.TYPE_LIST;
            mImgDialogDone = false;
            mImgListDialog = new com.mycompany.app.dialog.DialogLoadImg(this, mImgDialogType, images, null,
                    new WebViewActivity$530(this));
            mImgListDialog.setOnDismissListener(new WebViewActivity$531(this));
        });
    }

    public void showImgLoad() {
        if (isBlocked() || mImgUrls == null || mImgUrls.isEmpty()) {
            return;
        }
        closeImgLoadDialog();
        mImgDialogType = com.mycompany.app.dialog.DialogLoadImg.TYPE_LOAD;
        mImgDialogDone = false;
        mImgLoadDialog = new com.mycompany.app.dialog.DialogLoadImg(this, mImgDialogType, mImgUrls, null,
                new WebViewActivity$528(this));
        mImgLoadDialog.setOnDismissListener(new WebViewActivity$529(this));
    }

    // index -1 saves all the images shown, else the one at index
    public void showImgSave(int index) {
        if (isBlocked() || mImgUrls == null || mImgUrls.isEmpty() || index >= mImgUrls.size()) {
            return;
        }
        java.util.List<String> urls = index < 0 ? mImgUrls : java.util.Collections.singletonList(mImgUrls.get(index));
        java.util.List<String> files = mImgPaths == null || index >= mImgPaths.size() ? null
                : index < 0 ? mImgPaths : java.util.Collections.singletonList(mImgPaths.get(index));
        closeImgSaveDialog();
        mImgDialogType = com.mycompany.app.dialog.DialogLoadImg.TYPE_SAVE;
        mImgSaveDialog = new com.mycompany.app.dialog.DialogLoadImg(this, mImgDialogType, urls, files,
                new WebViewActivity$532(this));
        mImgSaveDialog.setOnDismissListener(new WebViewActivity$533(this));
    }

    public void closeImgLoadDialog() {
        if (mImgLoadDialog != null) {
            mImgLoadDialog.dismiss();
            mImgLoadDialog = null;
        }
    }

    public void closeImgListDialog() {
        if (mImgListDialog != null) {
            mImgListDialog.dismiss();
            mImgListDialog = null;
        }
    }

    public void closeImgSaveDialog() {
        if (mImgSaveDialog != null) {
            mImgSaveDialog.dismiss();
            mImgSaveDialog = null;
        }
    }

    public void clearImgLoad() {
        if (mImgDialogType == com.mycompany.app.dialog.DialogLoadImg.TYPE_LOAD) {
            mImgDialogType = 0;
        }
    }

    public void clearImgList() {
        if (mImgDialogType == com.mycompany.app.dialog.DialogLoadImg.TYPE_LIST) {
            mImgDialogType = 0;
        }
    }

    public void clearImgSave() {
        if (mImgDialogType == com.mycompany.app.dialog.DialogLoadImg.TYPE_SAVE) {
            mImgDialogType = 0;
        }
    }

    // the viewer opens once an image dialog is done with the images: they are loaded first when they are not yet
    public static void openImageViewer(WebViewActivity activity) {
        if (activity.isBlocked() || !activity.mImgDialogDone || activity.mImgUrls == null || activity.mImgUrls.isEmpty()) {
            return;
        }
        activity.mImgDialogDone = false;
        if (activity.mImgPaths == null) {
            activity.showImgLoad();
            return;
        }
        if (activity.mImgPaths.size() == 1) {
            if (activity.mWebEmgDialog == null) {
                activity.mWebEmgDialog = new WebEmgDialog(activity, 0, new WebViewActivity$537(activity));
                activity.mWebEmgDialog.mUserShowListener = new WebViewActivity$539(activity);
                activity.mWebEmgDialog.setOnDismissListener(new WebViewActivity$538(activity));
            }
        } else if (activity.mWebGridDialog == null) {
            activity.mWebGridDialog = new WebGridDialog(activity, activity.mImgPaths, new WebViewActivity$534(activity));
            activity.mWebGridDialog.mUserShowListener = new WebViewActivity$536(activity);
            activity.mWebGridDialog.setOnDismissListener(new WebViewActivity$535(activity));
        }
    }

    // the web image view: the loaded images one at a time in viewPager over parent, the index over them
    // (pagerHeader) and the buttons under them (pagerFooter), both hidden where the frame is too short for them
    public View openWebImgView(android.widget.FrameLayout parent, int index) {
        closeWebImgView();
        pagerFrame = new com.mycompany.app.view.MySizeFrame(this);
        pagerFrame.setBackgroundColor(android.graphics.Color.BLACK);
        pagerFrame.setListener(new WebViewImageSizeListener(this));
        viewPager = new androidx.viewpager2.widget.ViewPager2(this);
        viewPager.setAdapter(new WebGridDialog.WebImgAdapter(this, mImgPaths, false, null));
        pagerFrame.addView(viewPager, -1, -1);
        pagerHeader = WebGridDialog.addHeader(this, pagerFrame, null);
        addPagerButton(pagerHeader, MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18)
                .setOnClickListener(view -> {
                    if (mWebEmgDialog != null) {
                        mWebEmgDialog.dismiss();
                    } else {
                        closeWebImgView();
                    }
                });
        pagerFooter = new LinearLayout(this);
        pagerFooter.setGravity(Gravity.CENTER);
        pagerFooter.setBackgroundColor(MainApp.nightMode ? 0xE0202020 : 0xE0FFFFFF);
        boolean dark = MainApp.nightMode;
        addPagerButton(pagerFooter, dark ? R.drawable.outline_keyboard_arrow_left_dark_24
                : R.drawable.outline_keyboard_arrow_left_black_24).setOnClickListener(new WebViewPrevClickListener(this));
        addPagerButton(pagerFooter, dark ? R.drawable.outline_download_dark_24 : R.drawable.outline_download_black_24)
                .setOnClickListener(view -> showImgSave(viewPager == null ? -1 : viewPager.getCurrentItem()));
        addPagerButton(pagerFooter, dark ? R.drawable.outline_keyboard_arrow_right_dark_24
                : R.drawable.outline_keyboard_arrow_right_black_24).setOnClickListener(view -> {
                    if (viewPager != null && viewPager.getCurrentItem() + 1 < mImgPaths.size()) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
        pagerFrame.addView(pagerFooter, new android.widget.FrameLayout.LayoutParams(-1, MainApp.iconSize, Gravity.BOTTOM));
        pagerOffset = MainApp.iconSize * 2;
        viewPager.setCurrentItem(index, false);
        viewPager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updatePagerItem(position);
            }
        });
        updatePagerItem(index);
        parent.addView(pagerFrame, -1, -1);
        return pagerFrame;
    }

    public static com.mycompany.app.view.MyButtonImage addPagerButton(LinearLayout bar, int res) {
        com.mycompany.app.view.MyButtonImage button = new com.mycompany.app.view.MyButtonImage(bar.getContext());
        button.setImageResource(res);
        button.setBgPreColor(MainApp.nightMode ? 0x40FFFFFF : 0x21000000);
        bar.addView(button, MainApp.iconSize, MainApp.iconSize);
        return button;
    }

    public void updatePagerItem(int position) {
        if (pagerHeader == null || mImgPaths == null) {
            return;
        }
        ((android.widget.TextView) pagerHeader.getChildAt(0)).setText((position + 1) + "/" + mImgPaths.size());
    }

    public void closeWebImgView() {
        if (pagerFrame != null && pagerFrame.getParent() instanceof ViewGroup) {
            ((ViewGroup) pagerFrame.getParent()).removeView(pagerFrame);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        viewPager = null;
        pagerFrame = null;
        pagerHeader = pagerFooter = null;
    }

    // an image file decoded off the main thread to about size, set on view unless stopWebImgLoad came since
    public void loadWebImg(final android.widget.ImageView view, final String path, final int size) {
        final int load = mWebImgLoad;
        view.setTag(path);
        view.setImageDrawable(null);
        runBackground(() -> {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            final android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
            postRun(() -> {
                if (bitmap != null && load == mWebImgLoad && path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void stopWebImgLoad() {
        mWebImgLoad++;
    }

    public void updatePopupView() {
        if (mPopupView != null) {
            mPopupView.bringToFront();
        }
    }

    // the quick page (command 28), its address kept out of the address bar
    public void loadQuickPage(String url, String referer) {
        loadUrl(null, url, false, referer);
    }

    public void showQuickAccess(boolean anim) {
        loadQuickPage(getQuickUrl(), null);
    }

    // a search for the page's title (command 31, read action 2)
    public void openSimilarSearch(String url) {
        loadSearchUrl(getPageTitle(webView, url), url);
    }

    // the reader (command 64): the page's html ($577) is cut down to its title, text and pictures by the read task
    // and loaded over the page's address ($576); closing it loads the page again; viewMode is the mode it opened
    // in, viewModeActive while it shows
    public String readerUrl, sourceHtml;
    public WebReadTask webReadTask;
    public int viewMode;
    public boolean viewModeActive;

    public void openReader(int mode) {
        if (webView == null) {
            return;
        }
        if (webReadTask != null) {
            webReadTask.cancelTask();
        }
        viewMode = mode;
        viewModeActive = true;
        readerUrl = getPageUrl(false);
        webReadTask = new WebReadTask(readerUrl, getPageTitle(webView, readerUrl), new WebViewActivity$576(this));
        PrefRead.readerOn = true;
        PrefSet.putBoolean(8, appContext, "mReaderOn", true);
        updateMenuItem(64);
        webView.evaluateJavascript("document.documentElement.outerHTML", new WebViewActivity$577(this));
    }

    // the reader's page inline as a data address, else over the page's address
    public void loadHtml(String url, String html, boolean inline) {
        if (webView == null) {
            return;
        }
        if (inline) {
            webView.loadData(android.util.Base64.encodeToString(html.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    android.util.Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
        } else {
            MainUtil.loadDataWithBase(webView, url, html);
        }
    }

    public void closeReader() {
        PrefRead.readerOn = false;
        PrefSet.putBoolean(8, appContext, "mReaderOn", false);
        viewModeActive = false;
        updateMenuItem(64);
        if (webView != null && !TextUtils.isEmpty(readerUrl)) {
            loadUrl(null, readerUrl, true, null);
        }
    }

    // the simple view of the page (commands 31 and 69): the reader, read aloud when speak is set
    public void openSimpleView(String url, String html, boolean speak) {
        openReader(0);
        if (speak) {
            startRead(com.mycompany.app.dialog.DialogSetRead.getSpeedText(), html, false);
        }
    }

    // the address bar takes the focus for an address to type (commands 45 and 51), the old one selected; the app bar
    // scrolled away comes back with it ($87)
    public void openUrlMenu(boolean select) {
        if (editAuto == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$87(this));
        }
        editAuto.requestFocus();
        if (select) {
            editAuto.selectAll();
        }
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editAuto, 0);
        }
    }

    // the page's zoom buttons
    public void setZoomBarVisible(boolean visible) {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(visible);
        }
    }

    // the page stops loading, so its source is read as it stands
    public void stopSourceLoad() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void closeViewSrc() {
        stopSourceLoad();
    }

    // an overlay view over the page is laid out again over the page's place
    public void updateOverlay() {
        if (overlayView != null) {
            overlayView.requestLayout();
        }
    }

    // the page check (command 63): on at the first run, then each run asks for the page (PageCheckTask)
    public void startPageCheck() {
        setCheckState(true);
    }

    public void setCheckState(boolean on) {
        checkEnabled = on;
        updateMenuItem(63);
    }

    // the ad blocking dialog's choice (command 62): the page loads again with it
    public static void applyAdblock(WebViewActivity activity, boolean hideAds, boolean cleanAds, boolean siteAllowed,
            boolean reload) {
        activity.adsSkip = siteAllowed;
        // with the requests cleaned, the filter lists are read again first
        if (cleanAds) {
            activity.postRun(new WebViewActivity$568(activity, false));
        }
        if (activity.webView != null) {
            activity.webView.adsChecked = false;
            if (reload) {
                activity.reloadPage();
            } else if (hideAds) {
                activity.webView.checkAds(activity.mPageUrl, activity.pageHost, false);
            }
        }
    }

    // the text-to-speech settings: its bar comes with useTts and ttsBar, else it goes unless click-to-speak keeps it
    public void applySetting() {
        if (com.mycompany.app.pref.PrefTts.useTts && com.mycompany.app.pref.PrefTts.ttsBar) {
            startTts(this);
        } else if (ttsViewOn && !com.mycompany.app.pref.PrefTts.clickTts) {
            releaseTts();
        }
        updateTtsFlt();
    }

    // text-to-speech was turned on ($563): the speech engine is bound off the main thread, then the settings are
    // applied on it
    public static void runPendingTask(WebViewActivity activity) {
        if (activity.mTts == null) {
            activity.mTts = new android.speech.tts.TextToSpeech(activity.appContext, new TtsInitListener(activity));
            activity.mTts.setOnUtteranceProgressListener(new TtsProgressListener(activity));
        }
        activity.runOnUiThread(activity::applySetting);
    }

    // read aloud (command 31): the page's text is spoken at the rate, pitch and language of the TTS settings with the
    // TTS bar up while it speaks; with the text shown, DialogViewRead shows and reads it ($574)
    public void showViewRead(String speed) {
        if (webView == null || mainLayout == null) {
            return;
        }
        readPath = getPageUrl(false);
        readTitle = getPageTitle(webView, readPath);
        readItem = null;
        readNight = MainApp.nightMode;
        readWeb = true;
        readSpeed = com.mycompany.app.pref.PrefTts.ttsSpeed;
        readPitch = com.mycompany.app.pref.PrefTts.ttsPitch;
        readLang = com.mycompany.app.pref.PrefTts.ttsLang;
        readPending = true;
        mainLayout.post(new WebViewActivity$574(this));
    }

    public void startRead(String speed, String text, boolean resume) {
        startTts(this);
        if (mTts == null) {
            return;
        }
        float rate = 1.0f;
        try {
            rate = Float.parseFloat(speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTts.setSpeechRate(rate);
        mTts.setPitch(com.mycompany.app.dialog.DialogSetTts.getRate(com.mycompany.app.pref.PrefTts.ttsPitch));
        mTts.setLanguage(com.mycompany.app.dialog.DialogViewRead.getLocale(com.mycompany.app.pref.PrefTts.ttsLang));
        if (!TextUtils.isEmpty(text)) {
            speakText(text);
        } else if (webView != null) {
            webView.evaluateJavascript("(function(){return document.body?document.body.innerText:'';})();", value -> {
                if (value != null && value.length() > 2) {
                    speakText(MainUtil.parseJsValue(value));
                }
            });
        }
    }

    public void speakText(String text) {
        if (mTts == null) {
            return;
        }
        int max = android.speech.tts.TextToSpeech.getMaxSpeechInputLength();
        mTts.speak(text.length() > max ? text.substring(0, max) : text, android.speech.tts.TextToSpeech.QUEUE_FLUSH,
                null, "read");
        updateTtsState(true, false);
    }

    // the tab menu's rows (DialogTabMenu, $316): close the current tab, open the new tab page in a new, a
    // background or the next tab, and the memory setting of the page's site
    public void restoreTab() {
        closeTabs(0, tabIndex, 2);
    }

    public static String getRecentUrl() {
        return getNewTabUrl();
    }

    public void openOtherTab(String url) {
        if (tabList != null && tabIndex + 1 < tabList.size()) {
            selectTab(tabIndex + 1, true);
            loadUrl(null, url, true, null);
            return;
        }
        openNewTab(null, url, true, null);
    }

    public String getTmemData(boolean any) {
        return MainUtil.getUrlHost(getPageUrl(any), false);
    }

    // full screen (command 20, $556): the system bars and the screen's bars as the full-screen prefs say, also at
    // the start; fullStatusHidden / fullNaviHidden and fullTopBar / fullBotBar hold what is applied
    public boolean fullStatusHidden, fullNaviHidden, fullTopBar, fullBotBar, fullModeChanged, fullMode;

    public void exitFullMode() {
        if (fullMode) {
            applyFullScreen(false, false, false);
        }
    }
    public int topBarHeight;

    public void applyFullScreen(boolean status, boolean navi, boolean anim) {
        fullStatusHidden = status;
        fullNaviHidden = navi;
        fullMode = status || navi;
        hideStatusBar = status;
        hideNavBar = navi;
        // the bar-mode chain ($162 -> $162$1 -> $162$1$1 -> $162$1$1$1 -> $163) runs one at a time
        if (appBarBusy || mainLayout == null) {
            applyHideFlags(status, navi);
            return;
        }
        appBarBusy = true;
        mainLayout.post(new WebViewActivity$162(this));
    }

    // the keyboard helper takes the hidden bars' modes ($162)
    public com.mycompany.app.help.KeyHelper keyHelper;

    // the status bar takes the bars' colour while it shows
    public static void applyBarState(WebViewActivity activity, boolean hideStatus) {
        if (!hideStatus) {
            MainUtil.applyStatusStyle(activity.themeColor, activity.getWindow(), activity.getStatusBarHeight());
        }
    }

    public int getTopBarHeight() {
        return PrefWeb.fullTop ? 0 : MainApp.barHeight;
    }

    public int getBotBarHeight() {
        return PrefWeb.fullBottom || secondBarItems == null || secondBarItems.length == 0 ? 0 : MainApp.barHeight;
    }

    public void applyBarLayout(int topHeight, int botHeight) {
        fullTopBar = PrefWeb.fullTop;
        fullBotBar = PrefWeb.fullBottom;
        topBarHeight = topHeight;
        if (appBar != null) {
            appBar.setVisibility(topHeight > 0 ? View.VISIBLE : View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(botHeight > 0 ? View.VISIBLE : View.GONE);
        }
    }

    // the screen's colours for its theme (the bars', their text's and the trays' over the page) and the page theme
    // they go with; ThemeUpdateTask gives them to the views over the page
    public int themeColor, textColor, trayColor;
    public boolean darkWeb;

    // the bars' icons and the address take the theme's text colour
    public void setIconColor(int color) {
        for (MyBarView bar : new MyBarView[] {topIconBar, bottomBar}) {
            for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof com.mycompany.app.view.MyButtonImage) {
                    ((com.mycompany.app.view.MyButtonImage) bar.getChildAt(i)).setIconColors(color, color);
                }
            }
        }
        if (editAuto != null) {
            editAuto.setTextColor(color);
        }
    }

    public void setThemeColors() {
        themeColor = nightMode ? 0xFF212121 : 0xFFFFFFFF;
        textColor = nightMode ? -328966 : -16777216;
        trayColor = nightMode ? 0xFF3F3F3F : 0xFFFAFAFA;
        darkWeb = MainApp.darkWeb;
        if (appBar != null) {
            appBar.setBackgroundColor(themeColor);
        }
        if (mainLayout != null) {
            mainLayout.post(new ThemeUpdateTask(this));
        }
    }

    // the screen's background behind the page: the theme's colour, or (backColor 1234) the image kept for the
    // theme (MainUtil.getBackFile), put on by ApplyBackgroundTask; appliedColor with backState 3 is what is on,
    // backChanging holds a second change until ResetFlagTask
    public int backColor, backState, appliedColor;
    public boolean backChanging, loadedNight;
    public android.graphics.Bitmap loadedBitmap;

    public boolean isNightBack() {
        return nightMode;
    }

    public static void updateBack(WebViewActivity activity) {
        if (activity.backChanging || activity.mainLayout == null) {
            return;
        }
        int color = MainUtil.getBackFile(activity.appContext, activity.isNightBack()).isFile() ? 1234
                : activity.themeColor;
        if (activity.backState == 3 && color == activity.appliedColor && color != 1234) {
            return;
        }
        activity.backChanging = true;
        activity.backColor = color;
        activity.mainLayout.post(new ApplyBackgroundTask(activity));
    }

    public void setBackBitmap(android.graphics.Bitmap bitmap, boolean night) {
        backChanging = false;
        if (night != isNightBack()) {
            updateBack(this);
            return;
        }
        if (MainUtil.isBitmapValid(bitmap)) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
            backState = 3;
        } else {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(themeColor));
            backState = 0;
        }
        appliedColor = 1234;
    }

    // dark mode ($558, $560): the theme of the screen and of the pages, with forced and algorithmic darkening
    public boolean pendingDarkReset, appliedDarkForce, appliedDarkAlgo, darkForceValue, darkAlgoValue;
    public Context themeContext = this;

    public int getThemeMode() {
        return PrefWeb.themeSys ? 2 : PrefWeb.themeUi;
    }

    // the screen takes the theme of mode (0 light, 1 dark, 2 the system's); true when the page was set dark or
    // light again here
    public boolean applyThemeMode(int mode, boolean wasDark, boolean wasDarkWeb) {
        darkForceValue = MainApp.darkWeb && (PrefWeb.darkForce || forcedMode);
        darkAlgoValue = MainApp.darkWeb && PrefWeb.darkAlgo;
        if (nightMode != MainApp.darkUi) {
            nightMode = MainApp.darkUi;
            MainApp.nightMode = nightMode;
            MainApp.initTheme(appContext);
            refreshBarItems();
            refreshViews();
            setThemeColors();
            updateBack(this);
        }
        if (wasDarkWeb == MainApp.darkWeb || webView == null) {
            return false;
        }
        webView.setNightMode(MainApp.darkWeb);
        webView.applyDarkSetting(darkForceValue, darkAlgoValue);
        return true;
    }

    // the page keeps its place while it takes the dark state ($567), and draws again after a pause ($239)
    public void applyDarkWeb(boolean isDark) {
        isDarkView = isDark;
        if (webView == null || mainLayout == null) {
            return;
        }
        scrollPosX = webView.getScrollX();
        scrollPosY = webView.getScrollY();
        webView.setNightMode(MainApp.darkWeb);
        webView.applyDarkSetting(darkForceValue, darkAlgoValue);
        mainLayout.post(new WebViewActivity$567(this));
        mainLayout.post(new WebViewActivity$239(this));
    }

    // the delete dialog's item: the alt text of the page's button to mark once deleted ($619$1), and its compact look
    public String deletePath;
    public boolean deleteCompact;

    public void closeDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    public void closeLinkPreviewDialog() {
        if (linkPreviewDialog != null) {
            linkPreviewDialog.dismiss();
            linkPreviewDialog = null;
        }
    }

    // the current page's address: the one last loaded or shown, else the view's (every caller passes false)
    public String getPageUrl(boolean any) {
        if (!TextUtils.isEmpty(mPageUrl)) {
            return mPageUrl;
        }
        return webView == null ? null : webView.getUrl();
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    // one-handed mode (the float view's action, FltViewActionListener; portrait only): the page moves down by a third
    // of the screen, and the band above it (mHandView, with a notice until the first touch) closes the mode when it
    // is touched (HandNotiListener)
    public android.widget.TextView mHandView;

    public void openHandMode() {
        com.mycompany.app.pref.PrefTts.handMode = true;
        PrefSet.putBoolean(12, appContext, "mHandMode", true);
        setHandVisible(isPortrait());
    }

    public void closeHandMode() {
        com.mycompany.app.pref.PrefTts.handMode = false;
        PrefSet.putBoolean(12, appContext, "mHandMode", false);
        setHandVisible(false);
    }

    // a turn of the screen: the one-handed band shows in portrait only
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mainLayout != null) {
            mainLayout.post(new TtsViewVisibilityRunnable(this));
        }
    }

    public void setHandVisible(boolean visible) {
        if (webBody == null || webFrame == null) {
            return;
        }
        int height = visible ? getResources().getDisplayMetrics().heightPixels / 3 : 0;
        if (visible && mHandView == null) {
            mHandView = new android.widget.TextView(this);
            mHandView.setGravity(android.view.Gravity.CENTER);
            mHandView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
            webBody.addView(mHandView, -1, height);
        }
        if (mHandView != null) {
            mHandView.setText(com.mycompany.app.pref.PrefTts.mHandNoti ? getString(R.string.onehand_close) : null);
            mHandView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webFrame.getLayoutParams();
        params.topMargin = height;
        webFrame.setLayoutParams(params);
        webBody.setHandListener(visible ? new HandNotiListener(this) : null, height);
    }
    // the page's popup, image and link block dialogs and the page dialog, cleared by their dismiss listeners
    // (WebViewAllowPopupDismissListener, WebViewBlockImageDismissListener, WebViewBlockLinkDismissListener,
    // WebViewDialogDismissListener)
    public android.app.Dialog allowPopupDialog, blockImageDialog, blockLinkDialog;
    public com.mycompany.app.dialog.DialogWebView webDialog;

    public void hideWebDialog() {
        com.mycompany.app.dialog.DialogWebView dialog = webDialog;
        webDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void openWebDialog(String url) {
        if (isBlocked() || isDialogShown()) {
            return;
        }
        hideWebDialog();
        webDialog = new com.mycompany.app.dialog.DialogWebView(this, url, null, true, 1, new WebViewDialogWebListener(this));
        webDialog.setOnDismissListener(new WebViewDialogDismissListener(this));
    }

    // a held back pop-up (url, opened from referer): the snackbar opens it in a new tab or shows its menu ($418)
    public com.mycompany.app.view.MySnackbar mLinkSnackbar;
    public com.mycompany.app.dialog.DialogPopupMenu mDialogPopupMenu;

    public void showLinkSnackbar(String url, String referer) {
        if (isActivityClosed() || TextUtils.isEmpty(url) || "about:blank".equals(url)) {
            return;
        }
        com.mycompany.app.view.MySnackbar.SnackItem item = new com.mycompany.app.view.MySnackbar.SnackItem();
        item.linkUrl = url;
        item.referer = referer;
        if (mLinkSnackbar != null) {
            mLinkSnackbar.hide(false);
        }
        mLinkSnackbar = new com.mycompany.app.view.MySnackbar(this);
        mLinkSnackbar.setAppBarView(appBar);
        mLinkSnackbar.setSnackItem(item);
        mLinkSnackbar.setActivity(this);
        mLinkSnackbar.show(mainLayout, R.string.pop_block, 2, new WebViewActivity$418(this));
    }

    public void dismissPopupMenu() {
        if (mDialogPopupMenu != null) {
            mDialogPopupMenu.dismiss();
            mDialogPopupMenu = null;
        }
    }

    public static void showLinkMore(WebViewActivity activity) {
        if (activity.mDialogPopupMenu != null) {
            activity.openWebDialog(activity.mDialogPopupMenu.mUrl);
        }
    }

    public void loadLinkUrl(String url, int type, String referer, boolean anim) {
        loadUrl(null, url, true, referer);
    }

    public void copyLinkUrl(String url, boolean toast) {
        MainUtil.copyText(toast ? R.string.copied_clipboard : 0, this, "Copied URL", url);
    }

    public void shareLinkUrl(String url, boolean chooser) {
        MainUtil.shareUrl(this, url, null);
    }

    public void hideMenuPopups() {
        hideMenus();
        dismissPopups();
    }

    public void showWebError(int code, String description, String failingUrl) {
        MainUtil.showToast(this, TextUtils.isEmpty(description) ? failingUrl : description);
    }

    public static void onWebDialogClosed(WebViewActivity activity) {
        afterDialogClose(activity);
    }

    public static String getDialogUrl(com.mycompany.app.dialog.DialogWebView dialog) {
        if (dialog == null) {
            return null;
        }
        return dialog.mWebView != null && !TextUtils.isEmpty(dialog.mWebView.getUrl()) ? dialog.mWebView.getUrl() : dialog.mUrl;
    }

    public void openDialogTab(com.mycompany.app.dialog.DialogWebView dialog, boolean anim) {
        String url = getDialogUrl(dialog);
        if (!TextUtils.isEmpty(url)) {
            openNewTab(null, url, anim, null);
        }
    }

    public void openDialogBackTab(com.mycompany.app.dialog.DialogWebView dialog, boolean anim) {
        String url = getDialogUrl(dialog);
        if (!TextUtils.isEmpty(url)) {
            openBackTab(url, null);
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void reloadTabs(boolean anim) {
        setTabList(PrefSync.mSecretMode ? PrefSync.mSecretIndex : PrefSync.mTabIndex,
                com.mycompany.app.db.book.DbBookTab.loadTabs(appContext, PrefSync.mSecretMode));
    }

    public int getAudioStream() {
        return android.media.AudioManager.STREAM_MUSIC;
    }

    public void setAudioLevel(int stream, int level) {
        android.media.AudioManager manager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.setStreamVolume(stream, Math.max(0, Math.min(level, manager.getStreamMaxVolume(stream))), 0);
        }
    }

    public void closeListBookDialog() {
        if (listBookDialog != null) {
            listBookDialog.dismiss();
            listBookDialog = null;
        }
    }

    public void closeClearDialog() {
        if (clearDialog != null) {
            clearDialog.dismiss();
            clearDialog = null;
        }
    }

    // a dialog's closing may bring the system bars back: the full-screen video or the hidden bars are applied again
    public static void afterDialogClose(WebViewActivity activity) {
        if (activity.customView != null) {
            activity.applyCustomView();
        } else {
            activity.hideSystemUi(true);
        }
    }

    public void showGuideDarkDialog() {
        if (isBlocked() || guideDarkDialog != null) {
            return;
        }
        guideDarkShown = true;
        guideDarkDialog = new com.mycompany.app.dialog.DialogConfirm(this, true, new WebViewActivity$561(this));
        guideDarkDialog.setOnDismissListener(new WebViewActivity$562(this));
    }

    public void closeGuideDarkDialog() {
        if (guideDarkDialog != null) {
            guideDarkDialog.dismiss();
            guideDarkDialog = null;
        }
    }

    // read aloud (PrefTts.clickTts): each resume runs ResumeRunnable, which starts the engine and its bar ttsView
    // (startTts) or releases both; the bar shows while speech runs, its stop button stops it, its close button
    // releases it
    public android.speech.tts.TextToSpeech mTts;
    public boolean ttsSpeaking, ttsViewOn, isPaused;

    @Override
    public void onResume() {
        super.onResume();
        postWhenReady(new ResumeRunnable(this));
        // back from the background editor (MainImageQuick), which cleared the images it saved anew
        if (webView != null && webView.quickView != null && MainApp.quickImageData == null) {
            webView.quickView.updateBackground();
        }
        if (mFromTrans) {
            mFromTrans = false;
            postWhenReady(this::restartTrans);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateResumeState(this, true);
    }

    // the page's timers and media stop while the screen is paused and go on when it comes back
    public static void updateResumeState(WebViewActivity activity, boolean paused) {
        activity.isPaused = paused;
        if (activity.webView != null) {
            if (paused) {
                activity.webView.onPause();
            } else {
                activity.webView.onResume();
            }
        }
    }

    public static void startTts(WebViewActivity activity) {
        if (activity.isBlocked()) {
            return;
        }
        activity.ttsViewOn = true;
        if (activity.mTts == null) {
            activity.mTts = new android.speech.tts.TextToSpeech(activity.appContext, new TtsInitListener(activity));
            activity.mTts.setOnUtteranceProgressListener(new TtsProgressListener(activity));
        }
        activity.postWhenReady(new TtsViewCreateRunnable(activity));
    }

    public void updateTtsState(boolean speaking, boolean anim) {
        ttsSpeaking = speaking;
        postWhenReady(new WebViewActivity$610(this, speaking, anim));
    }

    public void stopTts() {
        if (mTts != null) {
            runBackground(new TtsStopRunnable(this));
        }
        updateTtsState(false, false);
    }

    public void releaseTts() {
        ttsViewOn = false;
        if (mTts != null) {
            runBackground(new TtsShutdownRunnable(this));
        }
        postWhenReady(new TtsViewReleaseRunnable(this));
    }

    // a floating view's close button: speech ends and the bar goes until the next resume; the key, comic and news
    // buttons go too ($498, $616, $628)
    public void closeFltView() {
        releaseTts();
        checkPassForm(this, false);
        postRun(new WebViewActivity$616(this));
        postRun(new WebViewActivity$628(this));
    }

    // a floating view's menu button: its menu, anchored to the button, offers to close it
    public static void showFltMenu(WebViewActivity activity, View anchor) {
        if (activity.isBlocked() || activity.mainLayout == null || anchor == null) {
            return;
        }
        java.util.ArrayList<com.mycompany.app.view.MyPopupAdapter.PopMenuItem> items = new java.util.ArrayList<>();
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(0, R.string.close));
        FltMenuListener listener = new FltMenuListener(activity);
        listener.anchor = anchor;
        activity.fltMenu = new com.mycompany.app.view.MyPopupMenu(activity, activity.mainLayout, anchor, items,
                com.mycompany.app.main.MainApp.nightMode, listener);
    }

    public com.mycompany.app.view.MyPopupMenu fltMenu;

    public static class FltMenuListener implements com.mycompany.app.view.MyPopupMenu.MyPopupListener {
        public final WebViewActivity activity;
        public View anchor;

        public FltMenuListener(WebViewActivity activity) {
            this.activity = activity;
        }

        // the button's own listener closes it; a menu without one closes the floating views
        @Override
        public boolean onMenuItemClick(View view, int which) {
            if (anchor instanceof com.mycompany.app.wview.WebFltView
                    && ((com.mycompany.app.wview.WebFltView) anchor).mListener != null) {
                ((com.mycompany.app.wview.WebFltView) anchor).mListener.onClose();
                return true;
            }
            activity.closeFltView();
            return true;
        }

        @Override
        public void onDismiss() {
            activity.fltMenu = null;
        }
    }

    // the current tab's thumbnail, taken as the tab dialog opens: drawn by $241 -> $241$1 -> $242, stored in
    // DbTabThumb and handed to the open dialog by $243 -> $243$1
    public WebNestView thumbView, drawView;
    public WebTabAdapter.WebTabItem thumbItem;
    public long drawId, saveId;
    public String drawKey, saveKey;
    public android.graphics.Bitmap drawBitmap, saveBitmap;
    public android.graphics.Canvas drawCanvas;

    public void saveTabThumb() {
        WebTabAdapter.WebTabItem item = getTabItem(tabIndex);
        if (item == null || webView == null || mainLayout == null) {
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(appContext));
        }
        thumbView = webView;
        thumbItem = item;
        mainLayout.post(new WebViewActivity$241(this));
    }

    // the page client WebViewActivity$116 (set in initContent): views handed to its posted $116$1, $116$2, $116$3
    public WebNestView startedView, finishedView, backFrameView;

    public void postWhenReady(Runnable runnable) {
        if (mainLayout != null) {
            mainLayout.post(runnable);
        } else {
            postRun(runnable);
        }
    }

    // the current view's page address goes to the address bar (called off the main thread too)
    public static void onPageUrlChanged(WebViewActivity activity, android.webkit.WebView view, String url) {
        if (view == null || view != activity.webView || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("intent:")) {
            try {
                activity.blockedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                activity.blockedIntent.setComponent(null);
                activity.blockedIntent.setSelector(null);
                activity.postRun(new WebViewActivity$19(activity));
            } catch (Exception e) {
                com.mycompany.app.main.MainUtil.showToast(activity, R.string.apps_none);
            }
            return;
        }
        activity.postWhenReady(() -> {
            String page = view == activity.webView ? ((WebNestView) view).getBackUrl() : null;
            if (!TextUtils.isEmpty(page) && !page.equals(activity.mPageUrl)) {
                activity.mPageUrl = page;
                if (activity.editAuto != null) {
                    activity.editAuto.setText(page);
                }
            }
        });
    }

    // 0 leaves the page's requests alone (cleaning off, or the page's site is in the ads list); else they are cleaned
    public static int getCleanMode(WebViewActivity activity, String host) {
        if (!PrefWeb.cleanAds) {
            return 0;
        }
        return com.mycompany.app.data.book.DataBookAds.getInstance(activity.appContext).isBlockedUrl(null, host) ? 0 : 1;
    }

    // state read by single pieces: click lock ($473), saved scroll ($567), comic page type ($613/$614),
    // float views ($616/$628/$610), the download dialog and its link-preview lock ($549)
    public boolean clickLocked, previewLinkBusy;
    public int scrollPosX, scrollPosY, comicDetectType, comicButtonType, comicViewType;

    // each finished page is asked whether it is a comic's page, of either kind ($613 reports to onComicDet)
    public void detectComic() {
        for (int type = 0; type < 2; type++) {
            final int kind = type;
            postRun(() -> {
                comicDetectType = kind;
                new WebViewActivity$613(this).run();
            });
        }
    }

    // the comic's pages: the images of the page, as the page's images command (67) shows them
    public static void openComicView(WebViewActivity activity, int type) {
        if (activity.webView == null || activity.isBlocked()) {
            return;
        }
        activity.showImageList(activity.getPageUrl(false));
    }
    public com.mycompany.app.wview.WebFltView comicFltView, newsFltView;
    public com.mycompany.app.wview.WebTtsView ttsView;
    public com.mycompany.app.dialog.DialogDownUrl downUrlDialog;
    // settings dialogs of the menu, each cleared by its dismiss piece ($557, $553)
    public com.mycompany.app.dialog.DialogSetFull setFullDialog;
    public com.mycompany.app.dialog.DialogSeekBright seekBrightDialog;

    // desktop mode of the page: menu command -> DialogSetDesk with $413, $414
    public boolean mLoadedDesk;

    public WebTabAdapter.WebTabItem getTabItem(int index) {
        if (tabList == null || index < 0 || index >= tabList.size()) {
            return null;
        }
        return tabList.get(index);
    }

    public String getPageTitle(android.webkit.WebView view, String url) {
        String title = view == null ? null : view.getTitle();
        return TextUtils.isEmpty(title) ? url : title;
    }

    // the tab whose title came last ($117, $117$1 redraws its tab bar row)
    public int titleIndex;

    // a page's icon is kept in the icon cache under its host, and the tab at index shows it
    public static void setTabIcon(WebViewActivity activity, android.webkit.WebView view, android.graphics.Bitmap icon,
            int index, boolean refresh) {
        String key = view == null ? null : MainUtil.getIconKey(view.getUrl());
        if (TextUtils.isEmpty(key) || icon == null) {
            return;
        }
        MainUtil.setIconCache(key, icon);
        if (view instanceof WebNestView) {
            ((WebNestView) view).favicon = key;
        }
        WebTabAdapter.WebTabItem item = activity.getTabItem(index);
        if (item == null) {
            return;
        }
        item.icon = key;
        if (refresh && activity.tabBarAdapter != null) {
            activity.tabBarAdapter.refreshItem(activity.tabBarAdapter.getPosition(index));
        }
    }

    // with tab saving on (PrefWeb.tabSaveMode), the page state of the current tab is written as soon as its page
    // has a title (DbTabState), so the tab comes back at that page; force writes it for another address too
    public void saveTab(String url, String title, android.graphics.Bitmap icon, boolean current, boolean force) {
        WebTabAdapter.WebTabItem item = getTabItem(current ? tabIndex : titleIndex);
        if (item == null || item.id <= 0 || (!force && !TextUtils.equals(url, item.url))) {
            return;
        }
        saveTabData(item);
        if (item.tabData != null) {
            com.mycompany.app.db.book.DbTabState.saveState(appContext, item.id, title, item.tabData,
                    item.frame == null ? null : item.frame.getListToStr());
        }
    }

    public void updateTabItem(WebTabAdapter.WebTabItem item) {
        if (item == null || tabList == null) {
            return;
        }
        com.mycompany.app.db.book.DbBookTab.saveTabs(appContext, tabList);
        if (tabBarAdapter != null) {
            tabBarAdapter.updateTabs(tabIndex, tabList);
        }
    }

    public void refreshDeskState() {
        mLoadedDesk = webView != null && webView.getDeskMode();
    }

    // dialogs of the menu commands (WebViewCommandTask) and their dismiss listeners $317, $414, $416, $417, $245
    public com.mycompany.app.dialog.DialogTabMenu tabMenuDialog;
    public com.mycompany.app.dialog.DialogSetDesk deskDialog;
    public com.mycompany.app.dialog.DialogConfirm confirmDialog;
    public android.app.Dialog seekDialog, mDialogOpenType;
    public static int sInitState;

    public void clearTabMenuDialog() {
        if (tabMenuDialog != null) {
            tabMenuDialog.dismiss();
            tabMenuDialog = null;
        }
    }

    public void dismissDeskDialog() {
        if (deskDialog != null) {
            deskDialog.dismiss();
            deskDialog = null;
        }
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    public void dismissSeekDialog() {
        if (seekDialog != null) {
            seekDialog.dismiss();
            seekDialog = null;
        }
    }

    // search mode: its edit gets focus and the keyboard ($247), the back view comes back ($246)
    public com.mycompany.app.view.MyEditPure searchEdit;
    public boolean isSearchMode, barAtBottom;
    public View backView, overlayView;
    public int zoneMode;

    // page translation: control bar, logo and floating button ($399 - $412)
    public WebTransControl mTransControl, mNextTransControl;
    public View mNextTransAnchor, mTransLogo;
    public com.mycompany.app.wview.WebFltView mFltView;
    public int mTransState;
    public boolean mTransShown, mTransRetry, mTransWait, mAutoTrans, mFltActive, mFltRequest;
    public String mTransTarget, mTransLang, mTransUrl, mPageUrl, mPageReferer;

    public void setTransWait(boolean wait) {
        mTransWait = wait;
    }

    public void showTransLogo(boolean show) {
        if (mTransLogo != null) {
            mTransLogo.setVisibility(show ? View.VISIBLE : View.GONE);
            mTransLogo.setOnClickListener(this::showTransControl);
        }
    }

    // the page is translated by its script (MainUtil.startTransScript): its texts come back ('onTransText'), go to
    // the translation page (DialogViewTrans.translate) and their translations are put in their place (transApply).
    // mTransState: 0 none, 1 translating, 3 translated (mTransShown while the translation shows). The page's
    // language is checked when it finishes (TtsCheckRunnable): tap-to-speak speaks in it, and with auto translation
    // a page in another language is translated (onLangChecked)
    public String pageLang, detectedLang;
    public boolean skipLangCheck, langChecking, transCheckWait, transExist, forceTrans, mFromTrans;
    public int langCheckCount;
    public FrameLayout mTransFrame;
    public com.mycompany.app.view.MyPopupMenu mTransMenu;
    public com.mycompany.app.dialog.DialogTransLang mDialogTransLang;

    public void checkPageLang(String url) {
        if (webView != null) {
            webView.mSecure = android.webkit.URLUtil.isHttpsUrl(url);
        }
        if (mTransWait) {
            postRun(new WebViewActivity$403(this));
        }
        updateTransViews();
        if (langChecking) {
            return;
        }
        langChecking = true;
        langCheckCount++;
        postRun(new TtsCheckRunnable(this));
    }

    // the float button ($399), then the logo ($400) and the control's state ($401) follow the translation
    public void updateTransViews() {
        mFltRequest = mFltView != null;
        if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$399(this));
        }
    }

    public void onLangChecked() {
        if (transCheckWait) {
            transCheckWait = false;
            onTransCheckDone();
        } else if (canTranslate(true) && !transExist && mTransState == 0) {
            translatePage(this, null);
        }
    }

    // a translation asked for while the page's language was checked goes on once the check has ended
    public void onTransCheckDone() {
        postRun(() -> translatePage(this, mTransLang));
    }

    // a page on the web can be translated; auto asks for auto translation too
    public boolean canTranslate(boolean auto) {
        return webView != null && android.webkit.URLUtil.isNetworkUrl(mPageUrl) && (!auto || PrefRead.mTransAuto);
    }

    public boolean isTransReady() {
        return canTranslate(false);
    }

    public static void translatePage(WebViewActivity activity, String lang) {
        if (activity.webView == null) {
            return;
        }
        activity.mTransLang = TextUtils.isEmpty(lang) ? com.mycompany.app.dialog.DialogViewTrans.getTargetLang() : lang;
        activity.mTransTarget = com.mycompany.app.dialog.DialogTransLang.getName(activity.mTransLang);
        if (activity.langChecking) {
            activity.transCheckWait = true;
            return;
        }
        activity.mTransUrl = activity.mPageUrl;
        activity.mTransState = 1;
        MainUtil.startTransScript(activity.webView);
        activity.postRun(new WebViewActivity$401(activity));
    }

    public static void startTrans(WebViewActivity activity) {
        translatePage(activity, activity.mTransLang);
    }

    public void restartTrans() {
        translatePage(this, mTransLang);
    }

    // the page's texts (a JSON array) from its script
    public void onTransText(String json) {
        String lang = mTransLang;
        String url = mTransUrl;
        runBackground(() -> {
            org.json.JSONArray list = new org.json.JSONArray();
            String result = null;
            try {
                org.json.JSONArray texts = new org.json.JSONArray(json);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < texts.length(); i++) {
                    builder.append(i == 0 ? "" : "\n").append(texts.getString(i).replace('\n', ' '));
                }
                result = com.mycompany.app.dialog.DialogViewTrans.translate(builder.toString(),
                        TextUtils.isEmpty(pageLang) ? "auto" : pageLang, lang);
                String[] lines = result == null ? new String[0] : result.split("\n", -1);
                for (int i = 0; i < texts.length(); i++) {
                    list.put(i < lines.length && !lines[i].trim().isEmpty() ? lines[i] : texts.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String done = result;
            postRun(() -> {
                if (mTransState != 1 || !TextUtils.equals(lang, mTransLang) || !TextUtils.equals(url, mPageUrl)) {
                    return;
                }
                if (done == null) {
                    mTransState = 0;
                    mTransRetry = true;
                    MainUtil.showToast(this, R.string.wait_retry);
                } else {
                    MainUtil.evaluateJs(webView, "(function(){if(window.transApply){window.transApply(" + list + ");}})();", true);
                    mTransState = 3;
                    mTransShown = true;
                    if (PrefAlbum.mTransNoti && !PrefAlbum.mTransFloat) {
                        if (topIconBar != null) {
                            topIconBar.setAddrNoti(true);
                        }
                        if (bottomBar != null) {
                            bottomBar.setAddrNoti(true);
                        }
                    }
                }
                updateTransViews();
            });
        });
    }

    // the translation goes: one under way is dropped, the translated page keeps its translation for the control
    public void stopTranslate() {
        if (mTransState == 1) {
            mTransState = 0;
        }
        if (mTransWait) {
            postRun(new WebViewActivity$402(this));
        }
        mTransShown = false;
        hideTransControl();
        updateTransViews();
    }

    public void clearTransView() {
        mTransState = 0;
        mTransShown = false;
        hideTransControl();
        showTransLogo(false);
    }

    // the control over the page at its anchor (the logo or the float button; $407)
    public void showTransControl(View anchor) {
        if (mTransControl != null || mNextTransControl != null || anchor == null || webBody == null) {
            return;
        }
        mIsRtl = MainUtil.isRtl(this);
        mAutoTrans = PrefRead.mTransAuto;
        mNextTransControl = new WebTransControl(this);
        mNextTransAnchor = anchor;
        webBody.post(new WebViewActivity$407(this));
    }

    // the translation's float button ($399, type 3, with PrefAlbum.mTransFloat): shown while the page can be
    // translated; a tap opens the control at it, its close button stops the translation and hides it
    public void showFltView(boolean show) {
        if (mFltView == null) {
            return;
        }
        if (show) {
            mFltView.setVisibility(View.VISIBLE);
        } else {
            mFltView.setHideBlocked(false);
            mFltView.dismiss(false);
        }
    }

    public void handleFltClick(View view) {
        showTransControl(view);
    }

    public void handleFltClose() {
        stopTranslate();
        showFltView(false);
    }

    public void hideTransControl() {
        dismissTransMenu();
        if (mTransControl != null) {
            mTransControl.release();
            mTransControl = null;
        }
        if (mTransFrame != null) {
            if (webBody != null) {
                webBody.removeView(mTransFrame);
            }
            mTransFrame = null;
        }
    }

    public boolean isAddrTop() {
        return !barAtBottom;
    }

    public void dismissTransMenu() {
        if (mTransMenu != null) {
            if (mPopupMenu == mTransMenu) {
                mPopupMenu = null;
            }
            com.mycompany.app.view.MyPopupMenu menu = mTransMenu;
            mTransMenu = null;
            menu.dismiss();
        }
    }

    // the control's menu is shown over the control: the control goes behind it until a row is picked
    public static void showTransMenu(WebViewActivity activity) {
        if (activity.mTransControl != null) {
            activity.mTransControl.showControl(false);
        }
    }

    // the settings screen from the translation control's menu; the page is translated again on the way back
    public void openSetting() {
        Intent intent = new Intent(appContext, com.mycompany.app.setting.SettingMain.class);
        intent.putExtra("EXTRA_PATH", getSettingPath(getPageUrl(false)));
        startIntentResult(intent, 1);
    }

    public void dismissTransLangDialog() {
        if (mDialogTransLang != null) {
            mDialogTransLang.dismiss();
            mDialogTransLang = null;
        }
    }

    // popups of the address bar and tab bar, their listeners $311-$319
    public com.mycompany.app.view.MyPopupWrap currentMenu;
    public com.mycompany.app.view.MyPopupMenu tabMenu, morePopup, tabPopup;
    public com.mycompany.app.view.MyEngineMenu engineMenu;

    // the address row's engine button ($77 -> MyEngineMenu -> $310) and the edit bar shown while an address is
    // typed: $76 for its items (0 the https:// and www. menu $312, 1 the QR scanner, 2 the address popup $352), the
    // copy ($79) and delete-recent ($80) buttons
    public WebSearchBar searchBar;
    public MyBarView editBar;
    public boolean editActive, barActionPosted;

    public void initEditBar() {
        editBar = new MyBarView(this);
        int[] icons = nightMode ? new int[]{R.drawable.outline_public_dark_24, R.drawable.outline_qr_code_dark_24,
                R.drawable.outline_more_vert_dark_24} : new int[]{R.drawable.outline_public_black_24,
                R.drawable.outline_qr_code_black_24, R.drawable.outline_more_vert_black_24};
        editBar.init(this, new int[]{0, 1, 2}, icons, null, nightMode ? 1 : 0, true, 0, 0, false, 0, 0, 0, 0);
        editBar.setListener(new WebViewActivity$76(this));
        MyButtonImage copyView = new MyButtonImage(this);
        copyView.setImageResource(nightMode ? R.drawable.outline_content_copy_dark_24 : R.drawable.outline_content_copy_black_24);
        copyView.setOnClickListener(new WebViewActivity$79(this));
        editBar.addView(copyView, new LinearLayout.LayoutParams(0, -1, 1f));
        MyButtonImage deleteView = new MyButtonImage(this);
        deleteView.setImageResource(nightMode ? R.drawable.outline_delete_sweep_dark_24 : R.drawable.outline_delete_sweep_black_24);
        deleteView.setOnClickListener(new WebViewActivity$80(this));
        editBar.addView(deleteView, new LinearLayout.LayoutParams(0, -1, 1f));
        editBar.setVisibility(View.GONE);
    }

    // the edit bar goes with the typing: hidden, the address field gives up the focus
    // the page's load progress under the address row, there while it loads
    public com.mycompany.app.view.MyProgressBar progressBar;

    public void setProgressValue(int progress, boolean anim) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
    }

    public void showEditBar(boolean show) {
        if (editBar == null) {
            return;
        }
        editBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && editAuto != null && editAuto.hasFocus() && mainLayout != null) {
            mainLayout.requestFocus();
        }
    }

    public void closePopupMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        clearPrefixPopup();
    }

    // the address popup of the edit bar ($305, $306): the items of command 51's address popup that need no page
    public void showMorePopup(View anchor) {
        if (morePopup != null || anchor == null || mainLayout == null) {
            return;
        }
        closeMenus();
        java.util.ArrayList<com.mycompany.app.view.MyPopupAdapter.PopMenuItem> items = new java.util.ArrayList<>();
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(0, R.string.copy_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(1, R.string.share_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(2, R.string.paste_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(3, R.string.open_copied_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(4, R.string.open_with));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(7, R.string.set_home_page));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(8, R.string.set_start_page));
        currentMenu = morePopup = new com.mycompany.app.view.MyPopupMenu(this, mainLayout, anchor, items,
                MainUtil.isNightMode(nightMode), new WebViewActivity$305(this));
        mainLayout.post(new WebViewActivity$306(this));
    }

    public void clearMorePopup() {
        if (currentMenu == morePopup) {
            currentMenu = null;
        }
        morePopup = null;
    }

    // the address popups' items (command 51's and the edit bar's): 0 copy the page's address, 1 share it, 2 paste
    // the copied text into the address bar ($307), 3 open it ($308), 4 open the page with another app ($304 when
    // it has no address), 5 delete the site's cookies ($309), 6 the certificate, 7 and 8 the page becomes the home
    // page or the start page (the rows 3 and 4 of $415)
    public static void onMoreItem(WebViewActivity activity, int index) {
        String url = activity.getPageUrl(true);
        if (index == 7 || index == 8) {
            new WebViewActivity$415(activity, true).onSeek(index - 4);
        } else if (index == 0) {
            MainUtil.copyText(R.string.copied_clipboard, activity, "Copied URL", url);
        } else if (index == 1) {
            activity.shareUrl(url, true);
        } else if (index == 2) {
            activity.runBackground(new WebViewActivity$307(activity));
        } else if (index == 3) {
            activity.runBackground(new WebViewActivity$308(activity));
        } else if (index == 4) {
            if (TextUtils.isEmpty(url)) {
                activity.postRun(new WebViewActivity$304(activity));
            } else {
                activity.openExternal(url, true);
            }
        } else if (index == 5) {
            android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
            String cookies = manager.getCookie(activity.mPageUrl);
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    int pos = cookie.indexOf('=');
                    String name = (pos < 0 ? cookie : cookie.substring(0, pos)).trim();
                    manager.setCookie(activity.mPageUrl, name + "=; Max-Age=0");
                }
                manager.flush();
            }
            activity.runBackground(new WebViewActivity$309(activity));
        } else if (index == 6) {
            android.net.http.SslCertificate certificate = activity.webView == null ? null
                    : activity.webView.getCertificate();
            if (certificate != null) {
                if (activity.certiDialog != null) {
                    activity.certiDialog.dismiss();
                }
                activity.certiDialog = new com.mycompany.app.dialog.DialogWebCerti(activity, certificate);
                activity.certiDialog.setOnDismissListener(new WebCertiDismissListener(activity));
            }
        }
    }

    public static void onPopupShown(WebViewActivity activity) {
        if (activity.editAuto != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.editAuto.getWindowToken(), 0);
            }
        }
    }

    public void clearPrefixPopup() {
        if (currentMenu == popupMenu) {
            currentMenu = null;
        }
        popupMenu = null;
    }

    public void clearEnginePopup() {
        if (currentMenu == engineMenu) {
            currentMenu = null;
        }
        engineMenu = null;
    }

    public void clearGroupPopup() {
        if (popupMenu == tabMenu) {
            popupMenu = null;
        }
        tabMenu = null;
    }

    // "delete recent" message dialog of the address bar ($80 -> $251, $252)
    public com.mycompany.app.dialog.DialogSetMsg msgDialog;

    public void dismissMsgDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
            msgDialog = null;
        }
    }

    // clipboard text pasted into the address bar ($307) or loaded ($308)
    public String pasteText;

    public void applyPasteText(boolean select) {
        if (editAuto == null || TextUtils.isEmpty(pasteText)) {
            return;
        }
        editAuto.setText(pasteText);
        if (select) {
            editAuto.setSelection(editAuto.length());
        }
    }

    public void loadPasteText(String text, String referer) {
        loadInput(text == null ? null : text.trim(), referer);
    }

    // a scanned code's text is searched for when it would run script or open a file
    private void loadOutsideInput(String input, String referer) {
        if (input != null && (URLUtil.isJavaScriptUrl(input) || URLUtil.isFileUrl(input))) {
            loadSearchUrl(input, referer);
        } else {
            loadInput(input, referer);
        }
    }

    // posted locks cleared by $248, $249, $255, $237$1
    public boolean focusLock, barLock, refreshLock, actionLock;

    // a URL held back for the clean check ($301)
    public WebClean webClean;

    // an address about to open: while its site is cleaned, the filters check it first in the background ($301), whose
    // answer opens it directly or tells the person it is blocked (onCleanUrl)
    public void openUrl(WebNestView view, String url, boolean showUrl, String referer) {
        if (!directLoad && webClean != null && !TextUtils.isEmpty(url)
                && getCleanMode(this, Uri.parse(url).getHost()) != 0) {
            pendingUrl = url;
            if (showUrl && editAuto != null) {
                editAuto.setText(url);
            }
            runBackground(new WebViewActivity$301(this));
            return;
        }
        loadUrl(view, url, showUrl, referer);
    }

    public void onCleanUrl(String url, String title) {
        com.mycompany.app.main.MainUtil.showToast(this, R.string.blocked_url);
    }

    // the filter lists are read again once one is added or updated (DialogUpdateFilter); the hosts' commands go too
    public void updateClean() {
        postRun(new CleanCacheTask(this, true));
    }
    public String pendingUrl, pageTitle;
    public boolean directLoad;

    // page text and source handed over from the page's scripts ($397, $398)
    public String mPendingText, mPendingSource, mSourceText;

    // app links offered in a snackbar ($421 - $425)
    public com.mycompany.app.view.MySnackbar mAppSnackbar;
    public String mLaunchPackage, mMarketPackage;
    public boolean mAppOpened;

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    // a page's link into another app (intent:) is not followed by itself: a snackbar offers it ($19)
    public Intent blockedIntent;

    public boolean isActivityClosed() {
        return isClosing() || isDestroyed();
    }

    public void setBarsShown(boolean anim) {
        if (appBar != null) {
            appBar.setExpanded(true, anim);
        }
    }

    public void removeSnackbar() {
        closeNoti(false);
    }

    // the user scripts in use that take the page run when it starts (run-at document-start) or else when it finishes
    public void runScripts(String url, boolean start) {
        for (com.mycompany.app.script.Script script : com.mycompany.app.data.book.DataBookScript.getInstance(this).getScripts(this)) {
            if ("document-start".equals(script.runAt) == start && script.runsOn(url)) {
                webView.evaluateJavascript(script.source, null);
            }
        }
    }

    // the page's chrome events: a received title goes to the current tab and its tab bar row (WebViewActivity$LocalChromeClient$1)
    public class LocalChromeClient extends android.webkit.WebChromeClient {
        public final WebViewActivity this$0 = WebViewActivity.this;
        // the title and icon of a page go to the tab of its view ($117)
        public final WebViewActivity$117 tabClient = new WebViewActivity$117(WebViewActivity.this);

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            super.onReceivedTitle(view, title);
            tabClient.onReceivedTitle(view, title);
            if (view == this$0.webView && this$0.mainLayout != null) {
                this$0.mainLayout.post(new WebViewActivity$LocalChromeClient$1(this));
                // the title tells an adult page; the page's ad check and its social script follow it ($2)
                this$0.recvTitle = title;
                this$0.mainLayout.post(new WebViewActivity$LocalChromeClient$2(this));
            }
        }

        // a new window of the page, at the link under the touch: one the person opened shows in the popup web dialog
        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture,
                                      android.os.Message resultMsg) {
            android.webkit.WebView.HitTestResult hit = view == null ? null : view.getHitTestResult();
            String url = hit == null ? null : hit.getExtra();
            if (view != this$0.webView) {
                return false;
            }
            if (isUserGesture) {
                if (!TextUtils.isEmpty(url)) {
                    this$0.openWebDialog(url);
                }
                return false;
            }
            // one the page opened by itself is held back: a view of its own catches its address for the link snackbar
            if (resultMsg == null || !(resultMsg.obj instanceof android.webkit.WebView.WebViewTransport)) {
                return false;
            }
            String referer = this$0.mPageUrl;
            android.webkit.WebView catcher = new android.webkit.WebView(this$0);
            catcher.setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public void onPageStarted(android.webkit.WebView pop, String popUrl, android.graphics.Bitmap favicon) {
                    pop.stopLoading();
                    pop.destroy();
                    this$0.showLinkSnackbar(popUrl, referer);
                }
            });
            ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(catcher);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (view == this$0.webView) {
                this$0.setProgressValue(newProgress, false);
            }
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, android.graphics.Bitmap icon) {
            super.onReceivedIcon(view, icon);
            tabClient.onReceivedIcon(view, icon);
        }

        @Override
        public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
            if (this$0.customView != null || this$0.isBlocked()) {
                callback.onCustomViewHidden();
                return;
            }
            this$0.customView = view;
            this$0.customCallback = callback;
            ViewGroup decor = (ViewGroup) this$0.getWindow().getDecorView();
            decor.addView(view, new ViewGroup.LayoutParams(-1, -1));
            this$0.applyCustomView();
            this$0.videoFull = true;
            this$0.webVideoFull = new WebVideoFull(this$0, null, this$0.mPageUrl);
            this$0.webVideoFull.setVideoDown(this$0.hasVideoDown);
            decor.addView(this$0.webVideoFull, new ViewGroup.LayoutParams(-1, -1));
            this$0.postWhenReady(new WebViewActivity$12(this$0));
            this$0.postRun(new VideoListenerScriptRunnable(this$0));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                android.webkit.WebChromeClient.FileChooserParams params) {
            this$0.pendingFileCallback = callback;
            this$0.pendingFileParams = params;
            this$0.postWhenReady(new WebViewActivity$302(this$0));
            return true;
        }

        @Override
        public void onHideCustomView() {
            this$0.hideCustomView();
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return this$0.showJsDialog(message, result);
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return this$0.showJsDialog(message, result);
        }

        @Override
        public void onPermissionRequest(android.webkit.PermissionRequest request) {
            java.util.List<String> res = java.util.Arrays.asList(request.getResources());
            this$0.mReqCamera = res.contains(android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            this$0.mReqAudio = res.contains(android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE);
            this$0.mReqMedia = res.contains(android.webkit.PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
            this$0.mReqLocation = false;
            if (!this$0.mReqCamera && !this$0.mReqAudio && !this$0.mReqMedia) {
                request.deny();
                return;
            }
            this$0.mPagePath = request.getOrigin() == null ? null : request.getOrigin().getHost();
            this$0.runBackground(new WebViewActivity$486(null, request, this$0, null));
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
            this$0.mReqCamera = this$0.mReqAudio = this$0.mReqMedia = false;
            this$0.mReqLocation = true;
            this$0.mPagePath = TextUtils.isEmpty(origin) ? null : Uri.parse(origin).getHost();
            this$0.runBackground(new WebViewActivity$486(callback, null, this$0, origin));
        }
    }

    // a page's full-screen view (video), laid over the screen with the system bars hidden; applied again by $624
    public View customView;
    public android.webkit.WebChromeClient.CustomViewCallback customCallback;

    public void applyCustomView() {
        if (customView != null) {
            customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public boolean handleBackKey() {
        if (dialogViewRead != null) {
            return dialogViewRead.onBack();
        }
        if (customView != null) {
            hideCustomView();
            return true;
        }
        if (hideFindBar()) {
            return true;
        }
        if (areaView != null) {
            closeAreaView(true);
            return true;
        }
        goBackPage(new PrevBackHandler(this));
        return true;
    }

    public void hideCustomView() {
        View view = customView;
        android.webkit.WebChromeClient.CustomViewCallback callback = customCallback;
        customView = null;
        customCallback = null;
        videoFull = false;
        if (webVideoFull != null) {
            webVideoFull.release();
            webVideoFull = null;
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        postWhenReady(new WebViewActivity$12(this));
    }

    // the window and the navigation bar while a page's video is full screen ($12): full screen with the bar hidden,
    // and afterwards as the full-screen prefs say
    public static void updateWindowFlags(WebViewActivity activity) {
        if (activity.videoFull || activity.hideStatusBar) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public View getRootView() {
        return getWindow().getDecorView();
    }

    public androidx.core.view.WindowInsetsControllerCompat getWindowInsetsController() {
        return mainLayout == null ? null : androidx.core.view.WindowCompat.getInsetsController(getWindow(), mainLayout);
    }

    public void setSystemBarsHidden(boolean hidden) {
        hideSystemUi(hidden);
    }

    // a page's alert/confirm: OK confirms ($480), back or dismiss cancels ($481/$482)
    public android.webkit.JsResult jsResult;
    public com.mycompany.app.dialog.DialogSetMsg jsDialog;

    public boolean showJsDialog(String message, android.webkit.JsResult result) {
        if (isBlocked() || jsDialog != null) {
            result.cancel();
            return true;
        }
        jsResult = result;
        jsDialog = new com.mycompany.app.dialog.DialogSetMsg(this, message, R.string.ok, new WebViewActivity$480(this));
        jsDialog.setOnCancelListener(new WebViewActivity$481(this));
        jsDialog.setOnDismissListener(new WebViewActivity$482(this));
        return true;
    }

    public void hideJsDialog() {
        com.mycompany.app.dialog.DialogSetMsg dialog = jsDialog;
        jsDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (jsResult != null) {
            jsResult.cancel();
            jsResult = null;
        }
    }

    // a page's permission request ($486 reads the stored answer for mPagePath, $487 asks with DialogPermission, $488 answers and $490 stores it)
    public String mPagePath, mPmsOrigin, mPmsTitle, mPmsUrl, mPmsType, mPendOrigin, mSavePath;
    public int mPmsAllow, mPmsBlock, mPendAllow, mPendBlock, mSaveAllow, mSaveBlock;
    public boolean mReqCamera, mReqAudio, mReqMedia, mReqLocation, mAskCamera, mAskAudio, mAskMedia, mAskLocation;
    public boolean mNeedCamera, mNeedAudio, mNeedLocation, mPendPermission;
    public android.webkit.PermissionRequest mPmsRequest, mPendRequest;
    public android.webkit.GeolocationPermissions.Callback mPmsCallback, mPendCallback;
    public com.mycompany.app.dialog.DialogPermission mDialogPermission;
    public static final int REQUEST_PAGE_PMS = 41;

    public boolean isPmsBusy() {
        return mPmsRequest != null || mPmsCallback != null || mPendPermission;
    }

    public void closeDialogPermission() {
        if (mDialogPermission != null) {
            mDialogPermission.dismiss();
            mDialogPermission = null;
        }
    }

    // type 1 camera and audio, else MainUtil.getPermission(type); true when the system is asked
    public boolean requestPermission(int type) {
        String[] perms = type == 1 ? new String[]{com.mycompany.app.main.MainUtil.getPermission(2),
                com.mycompany.app.main.MainUtil.getPermission(3)} : new String[]{com.mycompany.app.main.MainUtil.getPermission(type)};
        requestPermissions(perms, REQUEST_PAGE_PMS);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PAGE_PMS || !mPendPermission) {
            return;
        }
        mPendPermission = false;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        if (mPendRequest != null) {
            if (granted) {
                mPendRequest.grant(mPendRequest.getResources());
            } else {
                mPendRequest.deny();
            }
        } else if (mPendCallback != null && !TextUtils.isEmpty(mPendOrigin)) {
            mPendCallback.invoke(mPendOrigin, granted, false);
        }
        mPendRequest = null;
        mPendCallback = null;
        mPendOrigin = null;
        if (granted) {
            mSavePath = mPagePath;
            mSaveAllow = mPendAllow;
            mSaveBlock = mPendBlock;
            runBackground(new WebViewActivity$490(this));
        }
    }

    // tab dialogs (DialogTabMain with WebViewActivity$520, DialogTabMini with $523) and the tab list they hand back
    public interface TabViewListener {
        void onTabViewReady();
    }

    public int tabIndex;
    public com.mycompany.app.view.MyWebBody webBody;
    public WebTabBarAdapter tabBarAdapter;
    public java.util.ArrayList mPendingTabList;
    public int mPendingTabIndex;

    // mode 2 opens the full tab dialog, other modes the tab list over the page
    public void openTabDialog(int mode, boolean anim) {
        if (isBlocked() || dialogTabMain != null || dialogTabMini != null) {
            return;
        }
        saveTabThumb();
        mLastZoneMode = PrefZone.mZoneMode;
        mLastZoneBasic = PrefZone.mZoneMode && PrefZone.mZoneType == 0;
        if (mode == 2) {
            dialogTabMain = new com.mycompany.app.dialog.DialogTabMain(this, new WebViewActivity$520(this));
            dialogTabMain.mUserShowListener = new WebViewActivity$522(this);
            dialogTabMain.setOnDismissListener(new WebViewActivity$521(this));
        } else {
            dialogTabMini = new com.mycompany.app.dialog.DialogTabMini(this, new WebViewActivity$523(this));
            dialogTabMini.setOnDismissListener(new WebViewActivity$524(this));
        }
    }

    // the zone mode (PrefZone.mZoneMode, basic when of type 0) as it was when a tab dialog opened; a change made
    // while it was open shows or hides the zone on its dismissal ($521, $524)
    public boolean mLastZoneMode, mLastZoneBasic;

    public void showZoneView() {
        zoneMode = PrefZone.mZoneType + 1;
        mLastZoneMode = true;
        mLastZoneBasic = PrefZone.mZoneType == 0;
    }

    public void hideZoneView() {
        zoneMode = 0;
        mLastZoneMode = false;
        mLastZoneBasic = false;
    }

    // a list handed back by a tab dialog holds copies of the tabs: each keeps the frame and page state of the tab
    // of its id, and the frames of the tabs left out are let go
    @SuppressWarnings("unchecked")
    public void setTabList(int index, java.util.ArrayList list) {
        java.util.ArrayList<WebTabAdapter.WebTabItem> old = tabList;
        java.util.ArrayList<WebTabAdapter.WebTabItem> gone = new java.util.ArrayList<>();
        tabList = list != null ? list : new java.util.ArrayList<>();
        if (old != null) {
            for (WebTabAdapter.WebTabItem prev : old) {
                WebTabAdapter.WebTabItem item = findTab(prev.id);
                if (item == null && !tabList.contains(prev)) {
                    gone.add(prev);
                }
                if (item == null || item == prev) {
                    if (item == null && prev.frame != null && prev.frame != webFrame) {
                        removeFrame(prev.frame);
                    }
                    continue;
                }
                item.frame = prev.frame;
                item.tabData = prev.tabData;
                item.tabTime = prev.tabTime;
                item.deskMode = prev.deskMode;
            }
        }
        if (tabList.isEmpty()) {
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.url = getNewTabUrl();
            tabList.add(item);
        }
        com.mycompany.app.db.book.DbBookTab.deleteTabs(appContext, gone);
        com.mycompany.app.db.book.DbBookTab.saveTabs(appContext, getTabItems());
        setCurrentTab(index);
        tabSwitching = true;
        loadTabView(null);
    }

    public WebTabAdapter.WebTabItem findTab(long id) {
        if (tabList != null && id > 0) {
            for (WebTabAdapter.WebTabItem item : tabList) {
                if (item != null && item.id == id) {
                    return item;
                }
            }
        }
        return null;
    }

    // the tab shows with its own frame and page: its back history and place stay with it
    public void selectTab(int index, boolean anim) {
        if (tabList == null || tabList.isEmpty() || isBlocked()) {
            return;
        }
        index = Math.max(0, Math.min(index, tabList.size() - 1));
        WebTabAdapter.WebTabItem item = tabList.get(index);
        if (index == tabIndex && item.frame != null && item.frame == webFrame && webFrame.getParent() != null) {
            updateTabView(0, anim);
            return;
        }
        tabSwitching = true;
        setCurrentTab(index);
        loadTabView(null);
    }

    // the tab at index becomes the current one (its frame shows through loadTabView); the views of tabs not shown
    // for a while are let go once per change ($91)
    public void setCurrentTab(int index) {
        if (tabList == null || tabList.isEmpty()) {
            return;
        }
        WebTabAdapter.WebTabItem old = getTabItem(tabIndex);
        tabIndex = Math.max(0, Math.min(index, tabList.size() - 1));
        WebTabAdapter.WebTabItem item = tabList.get(tabIndex);
        if (old != item) {
            saveTabData(old);
        }
        item.tabTime = System.currentTimeMillis();
        if (item.frame != null) {
            item.frame.frameTime = item.tabTime;
        }
        saveTabState();
        if (!expireCheckPosted && mainLayout != null) {
            expireCheckPosted = true;
            mainLayout.post(new WebViewActivity$91(this));
        }
    }

    // the page state of a tab left (its history and place), put back when its view was let go (preparePage)
    public void saveTabData(WebTabAdapter.WebTabItem item) {
        WebNestView page = item == null || item.frame == null ? null : item.frame.getPage(item.frame.currentIndex);
        if (page == null || page.mReleased || TextUtils.isEmpty(page.getUrl())) {
            return;
        }
        Bundle state = new Bundle();
        page.saveState(state);
        item.tabData = state;
        item.stateTime = System.currentTimeMillis();
        item.stateCount++;
    }

    // tab jobs: a new tab opens after the current one with a frame and view of its own ($93 - $100, the old
    // tab keeps its page); a tab shows through loadTabView ($137 saves the list, $138 takes or builds the tab's
    // frame, $139 loads its page when the view is new or was let go); closing runs $118 (the current tab),
    // $124 or $131 (other tabs), $126 (a range with the current one), $129 (a group), $130 (all but one) or
    // $134 (all), after the confirmation $474; the tabs stay in DbBookTab, the current index in PrefSync
    public interface TabAddListener {
        void onTabAdded(boolean z);
    }

    public interface TabLimitListener {
        void onTabLimit(boolean limit);
    }

    public final Object tabLock = new Object();
    public boolean tabSwitching, tabCloseBusy, tabViewBusy, tabClosing, tabReplacing, tabLoading, keepTabs,
            expireCheckPosted, webReleased, prevNightMode, pageInit;
    public String mTabReferer;
    public TabViewListener tabViewListener;
    public java.util.ArrayList<WebTabAdapter.WebTabItem> saveTabList, okTabList, errTabList;
    public int errTabSize, nextIndex, switchIndex, pendingIndex;
    public WebTabAdapter.WebTabItem itemToShow, itemToBind, itemToSet, resetTabItem;
    public WebNestFrame frameToShow, frameToSet, frameToRemove, nextFrame, switchFrame, pendingFrame;
    // a new tab's request, handed from step to step of $93 - $100
    public WebNestFrame addFrame, swapFrame, openFrame, initFrame, viewFrame, tabFrame, loadFrame;
    public String addUrl, swapUrl, openUrl, initUrl, viewUrl, tabUrl, loadUrl, nextTitle;
    public TabAddListener addListener, swapListener, openListener, initListener, viewListener, tabListener,
            loadListener, doneListener;
    public boolean addSelect, addSecret, addReload, addKeep, addAnimate, addBlack, addShortcut, addFolder, addSearch,
            addDesk, addStartExtra, addBarColor;
    public boolean swapSelect, swapSecret, swapReload, swapKeep, swapLoaded, swapPaused, swapAnimate;
    public boolean openSelect, openSecret, openReload, openKeep, openLoaded, openPaused, openAnimate;
    public boolean initBlack, initShortcut, initFolder, initSearch, initDesk, initStartExtra, initReuse, initBarColor,
            initReload, initValid;
    public boolean viewBlack, viewShortcut, viewFolder, viewSearch, viewReuse, viewBarColor, viewReload;
    public boolean tabBlack, tabShortcut, tabFolder, tabSearch, tabReuse, tabBarColor, tabReload;
    public boolean loadFolder, loadSearch, loadReuse, loadReload, doneSearch, doneReuse, doneReload, urlLoading;
    public int addDelay, addStartOff, initDelay, initStartOff, swapWidth, swapHeight, openWidth, openHeight;
    public WebNestView spareView;
    public ViewGroup spareHolder;

    public static String getDefaultPage() {
        return "file:///android_asset/shortcut.html";
    }

    public static String getHomePage() {
        return TextUtils.isEmpty(PrefWeb.mHomePage3) ? getDefaultPage() : PrefWeb.mHomePage3;
    }

    public static String getNewTabUrl() {
        return TextUtils.isEmpty(PrefWeb.mStartPage) ? getDefaultPage() : PrefWeb.mStartPage;
    }

    public static void handleTabAdded(WebViewActivity activity, boolean z) {
        if (activity != null) {
            activity.updateTabView(2, z);
        }
    }

    // with a frame (one a closed tab kept) its page comes back in the new tab; else the tab gets a new view
    public void openNewTab(WebNestFrame frame, String url, boolean anim, TabAddListener listener) {
        if (mainLayout == null || isBlocked()) {
            return;
        }
        saveTabData(getTabItem(tabIndex));
        // a link's tab (mTabReferer the page of the link) loads with that referer and goes back to this tab
        addBackItem = TextUtils.isEmpty(mTabReferer) ? null : getTabItem(tabIndex);
        mPageReferer = mTabReferer;
        addFrame = frame;
        addUrl = TextUtils.isEmpty(url) ? getNewTabUrl() : url;
        addListener = listener;
        addSelect = true;
        addSecret = PrefSync.mSecretMode;
        addReload = false;
        addKeep = true;
        addAnimate = anim;
        addBlack = "about:blank".equals(addUrl);
        addShortcut = getDefaultPage().equals(addUrl);
        addFolder = true;
        addSearch = false;
        addDesk = PrefWeb.alwaysDesktop;
        addDelay = 0;
        addStartOff = 0;
        addStartExtra = false;
        addBarColor = false;
        mainLayout.post(new WebViewActivity$93(this));
    }

    // the new tab waits behind the current one, in its group (a new group of the two when it had none), which
    // stays shown; it gets its frame when shown
    public void openBackTab(String url, TabAddListener listener) {
        WebTabAdapter.WebTabItem current = getTabItem(tabIndex);
        int index = addTabItem(tabIndex + 1, url, null, false, false);
        WebTabAdapter.WebTabItem item = getTabItem(index);
        if (current != null && item != null) {
            if (current.groupId == 0) {
                for (WebTabAdapter.WebTabItem tab : tabList) {
                    current.groupId = Math.max(current.groupId, tab.groupId);
                }
                current.groupId++;
                current.groupColor = current.groupId % (com.mycompany.app.main.MainConst.folderIconIds.length - 1);
            }
            item.groupId = current.groupId;
            item.groupName = current.groupName;
            item.groupColor = current.groupColor;
            com.mycompany.app.db.book.DbBookTab.saveTabs(appContext, getTabItems());
        }
        updateTabView(2, false);
        if (listener != null) {
            listener.onTabAdded(false);
        }
    }

    // a tab for url at pos, holding frame; its index
    public int addTabItem(int pos, String url, WebNestFrame frame, boolean black, boolean shortcut) {
        synchronized (tabLock) {
            if (tabList == null) {
                tabList = new java.util.ArrayList<>();
            }
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.url = TextUtils.isEmpty(url) ? getNewTabUrl() : url;
            item.frame = frame;
            item.tabTime = System.currentTimeMillis();
            item.parentTime = -1;
            int index = Math.max(0, Math.min(pos, tabList.size()));
            tabList.add(index, item);
            com.mycompany.app.db.book.DbBookTab.saveTabs(appContext, getTabItems());
            if (frame != null) {
                frame.tabId = item.id;
                frame.frameTime = item.tabTime;
            }
            return index;
        }
    }

    // a link's tab goes after the current one, an empty or start-page tab at the end
    public int getTabInsertPos(boolean blank) {
        return blank ? getNewTabIndex(false) : tabIndex + 1;
    }

    public int getNewTabIndex(boolean next) {
        return next || tabList == null ? tabIndex + 1 : tabList.size();
    }

    // type 0 closes every tab, 1 every tab but the one at index, 2 the tab at index, 3 the tabs from mode (the
    // first one when negative) up to the one before index; but for type 0 the confirmation dialog asks first
    public void closeTabs(int mode, int index, int type) {
        if (tabCloseBusy || tabList == null || tabList.isEmpty() || isBlocked()) {
            return;
        }
        if (type == 0) {
            tabCloseBusy = true;
            releaseFrames(null);
            new WebViewActivity$134(this, false).run();
            return;
        }
        if (index < 0 || index >= tabList.size()) {
            return;
        }
        int from = Math.max(0, mode);
        int count = type == 1 ? tabList.size() - 1 : type == 2 ? 1 : index - from;
        if (count <= 0) {
            return;
        }
        hideTabDialog();
        tabDeleteMode = type;
        tabDeleteIndex = index;
        tabDeleteFrom = from;
        tabCount = count;
        tabDeleteDialog = new com.mycompany.app.dialog.DialogDeleteItem(this, new WebViewActivity$474(this));
        tabDeleteDialog.setOnDismissListener(new WebViewActivity$475(this));
    }

    // at most PrefZtwo.tabLimit tabs (0 none): on start ($62) and after a new tab ($99$1) the tabs over it go, the
    // least lately shown first and never the current one; $135$1 writes the change, $136 tells the listener
    public TabLimitListener tabLimitListener;
    public boolean tabLimitBusy;
    public java.util.ArrayList<WebTabAdapter.WebTabItem> limitOldTabs, limitNewTabs;

    public java.util.ArrayList<WebTabAdapter.WebTabItem> getOldTabs() {
        java.util.ArrayList<WebTabAdapter.WebTabItem> old = new java.util.ArrayList<>();
        if (tabList == null || PrefZtwo.tabLimit <= 0 || tabList.size() <= PrefZtwo.tabLimit) {
            return old;
        }
        WebTabAdapter.WebTabItem current = getTabItem(tabIndex);
        java.util.ArrayList<WebTabAdapter.WebTabItem> sorted = new java.util.ArrayList<>(tabList);
        sorted.remove(current);
        java.util.Collections.sort(sorted, (a, b) -> Long.compare(a.tabTime, b.tabTime));
        old.addAll(sorted.subList(0, tabList.size() - PrefZtwo.tabLimit));
        return old;
    }

    public void checkTabLimit(TabLimitListener listener) {
        java.util.ArrayList<WebTabAdapter.WebTabItem> old = getOldTabs();
        if (old.isEmpty() || tabLimitBusy || mainLayout == null) {
            if (listener != null) {
                listener.onTabLimit(false);
            }
            return;
        }
        tabLimitBusy = true;
        tabLimitListener = listener;
        limitOldTabs = old;
        limitNewTabs = new java.util.ArrayList<>(tabList);
        limitNewTabs.removeAll(old);
        mainLayout.post(new WebViewActivity$135(this));
    }

    // memory runs short: the pages of tabs away from the current one go, but for the hosts kept (DataBookTmem);
    // they load again when shown
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            setWebUnload(this, true);
        }
    }

    // one release at a time: further warnings wait until UnloadTask ends it a second later
    public boolean webUnload;

    public static void setWebUnload(WebViewActivity activity, boolean unload) {
        if (unload && (activity.webUnload || activity.mainLayout == null)) {
            return;
        }
        activity.webUnload = unload;
        if (unload) {
            activity.mainLayout.post(new WebViewActivity$92(activity, System.currentTimeMillis()));
            activity.mainLayout.postDelayed(new UnloadTask(activity), 1000);
        }
    }

    public void removeOldTabs() {
        java.util.ArrayList<WebTabAdapter.WebTabItem> old = getOldTabs();
        if (old.isEmpty()) {
            return;
        }
        synchronized (tabLock) {
            WebTabAdapter.WebTabItem current = getTabItem(tabIndex);
            for (WebTabAdapter.WebTabItem item : old) {
                destroyTab(item);
                tabList.remove(item);
            }
            tabIndex = Math.max(0, tabList.indexOf(current));
            getTabItems();
        }
        saveTabState();
    }

    // the tab delete confirmation ($474, dismissed by $475)
    public com.mycompany.app.dialog.DialogDeleteItem tabDeleteDialog;
    public int tabDeleteMode, tabDeleteIndex, tabDeleteFrom, tabCount;

    public void hideTabDialog() {
        com.mycompany.app.dialog.DialogDeleteItem dialog = tabDeleteDialog;
        tabDeleteDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // the tab bar in the app bar's tab row (tabBarView): a chip a tab, a group's run of tabs one chip ($170 takes
    // their clicks and long presses, $171 their drags), the new-tab button ($526 once the shown tab is ready; a
    // long press adds a tab behind it, $525) and the tab list button ($527)
    public androidx.recyclerview.widget.RecyclerView tabBarList;
    public android.widget.ImageView tabAddView, tabListView;
    public androidx.recyclerview.widget.ItemTouchHelper tabTouchHelper;
    public int dragStart, dragEnd;
    public boolean tabBarPending;
    public WebTabBarSubView tabSubView;

    public void initTabBar() {
        tabBarList = new androidx.recyclerview.widget.RecyclerView(this);
        tabBarList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this,
                androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
        tabBarAdapter = new WebTabBarAdapter(this, tabBarList, new WebViewActivity$170(this));
        tabBarList.setAdapter(tabBarAdapter);
        tabTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(
                new com.mycompany.app.quick.TabDragHelper(null, null, false, new WebViewActivity$171(this)));
        tabTouchHelper.attachToRecyclerView(tabBarList);
        int size = com.mycompany.app.main.MainApp.barHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, size);
        params.setMarginEnd(size * 2);
        tabBarView.addView(tabBarList, params);
        tabAddView = new android.widget.ImageView(this);
        tabAddView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        tabAddView.setContentDescription(getString(R.string.new_url));
        // a second press within half a second is dropped: barLock ($249), pressLock ($24), focusLock ($248)
        tabAddView.setOnClickListener(v -> {
            if (!barLock) {
                barLock = true;
                tabAddView.postDelayed(new WebViewActivity$249(this), 500);
                loadTabView(new WebViewActivity$526(this));
            }
        });
        tabAddView.setOnLongClickListener(v -> {
            if (!pressLock) {
                pressLock = true;
                tabAddView.postDelayed(new WebViewActivity$24(this), 500);
                openBackTab(getNewTabUrl(), new WebViewActivity$525(this));
            }
            return true;
        });
        params = new FrameLayout.LayoutParams(size, size, Gravity.END);
        params.setMarginEnd(size);
        tabBarView.addView(tabAddView, params);
        tabListView = new android.widget.ImageView(this);
        tabListView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        tabListView.setContentDescription(getString(R.string.tab_list));
        tabListView.setOnClickListener(v -> {
            if (!focusLock) {
                focusLock = true;
                tabListView.postDelayed(new WebViewActivity$248(this), 500);
                loadTabView(new WebViewActivity$527(this));
            }
        });
        tabBarView.addView(tabListView, new FrameLayout.LayoutParams(size, size, Gravity.END));
    }

    // the tab's long-press menu ($314): close the tabs before it (from mode, the first when negative), close it
    // (allow; else the others), close all, open its address in a new tab, behind it, at the end of the list,
    // copy it, put it on the home screen, open it with another app
    public static void showMenuAt(WebViewActivity activity, View anchor, int mode, int index, boolean allow) {
        if (activity.isBlocked() || activity.mainLayout == null || activity.getTabItem(index) == null
                || activity.clickLocked) {
            return;
        }
        activity.clickLocked = true;
        activity.mainLayout.postDelayed(new WebViewActivity$473(activity), 500);
        activity.hideTabMenu();
        java.util.ArrayList<com.mycompany.app.view.MyPopupAdapter.PopMenuItem> items = new java.util.ArrayList<>();
        if (index > Math.max(0, mode)) {
            items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(0, R.string.delete_left_tab));
        }
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(1, allow ? R.string.delete_tab : R.string.delete_other_tab));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(2, R.string.delete_all_tab));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(3, R.string.new_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(4, R.string.group_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(5, R.string.back_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(6, R.string.copy_url));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(7, R.string.add_home_1));
        items.add(new com.mycompany.app.view.MyPopupAdapter.PopMenuItem(8, R.string.open_with));
        activity.tabPopup = new com.mycompany.app.view.MyPopupMenu(activity, activity.mainLayout,
                anchor != null ? anchor : activity.tabBarList, items, activity.nightMode,
                new WebViewActivity$314(activity, mode, index, allow));
        activity.mainLayout.post(new WebViewActivity$315(activity));
    }

    public static String getTabTitle(Context context, WebTabAdapter.WebTabItem item) {
        if (item == null) {
            return null;
        }
        return !TextUtils.isEmpty(item.title) ? item.title : TextUtils.isEmpty(toPathUrl(item.url))
                ? context.getString(R.string.new_url) : item.url;
    }

    public void hideTabMenu() {
        if (tabPopup != null) {
            tabPopup.dismiss();
        }
        clearTabPopup();
    }

    public void clearTabPopup() {
        tabPopup = null;
    }

    // a menu pick ends the drag its long press began
    public void resetTabAction() {
        dragEnd = dragStart;
    }

    // the group chip's tabs show in place of the menus
    public void prepareTabSwitch() {
        closeMenus();
        hideTabMenu();
        if (tabSubView != null) {
            tabSubView.dismiss();
            tabSubView = null;
        }
    }

    public int getTabStartX() {
        return tabBarList == null ? 0 : tabBarList.getLeft();
    }

    public int getTabEndX() {
        return tabBarList == null ? 0 : tabBarList.getRight();
    }

    // the bar's list came back empty: one tab is left, on the home page or the default page
    public void showEmptyState(boolean home) {
        tabCloseBusy = true;
        new WebViewActivity$134(this, home).run();
    }

    // the bar's order of tabs is kept
    public void onTabsChanged() {
        saveTabState();
        updateTabView(2, true);
    }


    // the page's layout follows the bar's height ($164)
    public void setTabBarVisible(boolean visible) {
        if (tabBarView != null && (tabBarView.getVisibility() == View.VISIBLE) != visible) {
            tabBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!layoutBusy && mainLayout != null) {
                layoutBusy = true;
                mainLayout.post(new WebViewActivity$164(this));
            }
        }
    }

    // a tab group's delete confirmation ($476 deletes its tabs through $129, $477 clears it)
    public com.mycompany.app.dialog.DialogDeleteItem groupDeleteDialog;
    public int groupDeleteIndex;
    public long groupDeleteId;

    public WebTabAdapter.WebTabItem groupItem;
    public com.mycompany.app.dialog.DialogTabEdit tabEditDialog;

    // the group menu's delete ($318): the group that starts at index goes with its tabs once confirmed
    public void removeFromGroup(int index) {
        WebTabAdapter.WebTabItem item = getTabItem(index);
        if (item == null || item.groupId == 0 || isBlocked()) {
            return;
        }
        hideGroupDialog();
        groupItem = item;
        groupDeleteIndex = index;
        groupDeleteId = item.groupId;
        groupDeleteDialog = new com.mycompany.app.dialog.DialogDeleteItem(this, new WebViewActivity$476(this));
        groupDeleteDialog.setOnDismissListener(new WebViewActivity$477(this));
    }

    // the group edit dialog ($318 -> DialogTabEdit, $478 applied, $479 dismissed) goes and the tab bar is back
    public void hideFullSettings() {
        com.mycompany.app.dialog.DialogTabEdit dialog = tabEditDialog;
        tabEditDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        setTabBarVisible(true);
    }

    public void hideGroupDialog() {
        com.mycompany.app.dialog.DialogDeleteItem dialog = groupDeleteDialog;
        groupDeleteDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // the tab views over the page go before tabs are closed
    public void hideTabView() {
        hideTabDialog();
        closeTabMainDialog();
        closeTabListDialog();
    }

    public void runAfterLayout(Runnable runnable) {
        if (mainLayout != null) {
            mainLayout.post(runnable);
        }
    }

    // the current tab closes ($118 - $123) and the one before it shows; the closed tab's frame is kept with the
    // tab as its back item while PrefWeb.showTabBackItem is on, until the next tab shows
    public boolean closeCurrentTab(boolean anim) {
        hideTabView();
        if (tabList == null || tabList.isEmpty() || tabSwitching || mainLayout == null) {
            return false;
        }
        if (tabList.size() == 1) {
            closeTabs(0, 0, 0);
            return true;
        }
        WebTabAdapter.WebTabItem item;
        synchronized (tabLock) {
            item = tabList.remove(Math.max(0, Math.min(tabIndex, tabList.size() - 1)));
            tabIndex = Math.max(0, tabIndex - 1);
            java.util.ArrayList<WebTabAdapter.WebTabItem> closed = new java.util.ArrayList<>();
            closed.add(item);
            com.mycompany.app.db.book.DbBookTab.deleteTabs(appContext, closed);
            com.mycompany.app.db.book.DbBookTab.saveTabs(appContext, getTabItems());
        }
        item.frame = null;
        tabSwitching = true;
        itemToShow = item;
        mainLayout.post(new WebViewActivity$118(this));
        return true;
    }

    // the tab at index closes: the current one through closeCurrentTab, another through $131
    public static boolean closeTabAt(WebViewActivity activity, int index) {
        WebTabAdapter.WebTabItem item = activity.getTabItem(index);
        if (item == null) {
            return false;
        }
        if (index == activity.tabIndex) {
            return activity.closeCurrentTab(false);
        }
        activity.hideTabView();
        activity.tabCloseBusy = true;
        java.util.ArrayList<WebTabAdapter.WebTabItem> tabs = new java.util.ArrayList<>();
        tabs.add(item);
        activity.getTabItems();
        new WebViewActivity$131(activity, tabs).run();
        return true;
    }

    // the tabs from `from` up to the one before index close; with the current one among them the tab at index
    // shows ($126 - $128), else the current stays ($124 - $125)
    public static boolean closeTabRangeAt(WebViewActivity activity, int from, int index) {
        java.util.ArrayList<WebTabAdapter.WebTabItem> list = activity.tabList;
        if (list == null || from < 0 || index > list.size() || from >= index || activity.mainLayout == null) {
            return false;
        }
        activity.hideTabView();
        boolean current = activity.tabIndex >= from && activity.tabIndex < index;
        java.util.ArrayList<WebTabAdapter.WebTabItem> closed = new java.util.ArrayList<>();
        synchronized (activity.tabLock) {
            for (int i = from; i < index; i++) {
                closed.add(list.get(i));
            }
            list.removeAll(closed);
            if (!current && activity.tabIndex >= index) {
                activity.tabIndex -= closed.size();
            }
            com.mycompany.app.db.book.DbBookTab.deleteTabs(activity.appContext, closed);
            com.mycompany.app.db.book.DbBookTab.saveTabs(activity.appContext, activity.getTabItems());
        }
        for (WebTabAdapter.WebTabItem item : closed) {
            if (item.frame != null && item.frame != activity.webFrame) {
                activity.removeFrame(item.frame);
            }
            item.frame = null;
        }
        if (current) {
            activity.tabReplacing = true;
            activity.nextIndex = from;
            activity.nextFrame = activity.webFrame;
            activity.mainLayout.post(new WebViewActivity$126(activity));
        } else {
            activity.tabClosing = true;
            activity.keepTabs = list.size() > 1;
            activity.saveTabState();
            activity.mainLayout.post(new WebViewActivity$124(activity));
        }
        return true;
    }

    // a closed tab's frame leaves the page and its views go
    public void removeFrame(WebNestFrame frame) {
        if (frame == null) {
            return;
        }
        com.mycompany.app.main.MainUtil.removeFromParent(frame);
        frame.setListener(null);
    }

    // the frames of every tab but keep's are let go
    public void releaseFrames(WebNestFrame keep) {
        if (tabList == null) {
            return;
        }
        for (WebTabAdapter.WebTabItem item : tabList) {
            if (item != null && item.frame != null && item.frame != keep && item.frame != webFrame) {
                removeFrame(item.frame);
            }
            if (item != null) {
                item.frame = null;
            }
        }
    }

    public void destroyTab(WebTabAdapter.WebTabItem item) {
        if (item == null) {
            return;
        }
        if (item.frame != null && item.frame != webFrame) {
            removeFrame(item.frame);
        } else if (item.frame != null && webView != null) {
            webView.stopLoading();
        }
        item.frame = null;
    }

    // the tabs with index set to their place in the list
    public java.util.ArrayList<WebTabAdapter.WebTabItem> getTabItems() {
        if (tabList == null) {
            return new java.util.ArrayList<>();
        }
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).index = i;
        }
        return tabList;
    }

    public void saveTabState() {
        if (PrefSync.mSecretMode) {
            PrefSync.mSecretIndex = tabIndex;
        } else {
            PrefSync.mTabIndex = tabIndex;
        }
        PrefSync.saveSync(appContext);
    }

    // shows the current tab in its frame ($137 - $139), then tells the listener
    public void loadTabView(TabViewListener listener) {
        tabViewListener = listener;
        tabViewBusy = true;
        saveTabList = new java.util.ArrayList<>(getTabItems());
        if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$137(this));
        }
    }

    // the tab's frame, made when the tab is first shown or its frame was let go; with create its view is made
    public WebNestFrame createPageFrame(long time, Bundle data, int state, boolean create) {
        WebNestFrame frame = new WebNestFrame(this);
        frame.frameTime = time;
        WebTabAdapter.WebTabItem item = getTabItem(tabIndex);
        frame.tabId = item == null ? 0 : item.id;
        frame.isActive = true;
        if (create) {
            frame.getPageCreate();
        }
        return frame;
    }

    public com.mycompany.app.view.MyWebBody getPageHolder() {
        return webBody;
    }

    // the shown tab's frame is the holder's page; the frames of other tabs leave it and keep their pages, a frame
    // no tab holds any more (a closed tab's, kept by no back item) lets its pages go
    public void updatePageHolder(ViewGroup holder, boolean anim, boolean show) {
        if (holder == null || webFrame == null) {
            return;
        }
        for (int i = holder.getChildCount() - 1; i >= 0; i--) {
            View child = holder.getChildAt(i);
            if (child instanceof WebNestFrame && child != webFrame) {
                holder.removeViewAt(i);
                WebNestFrame frame = (WebNestFrame) child;
                boolean held = frame.backItem != null;
                for (int j = 0; !held && tabList != null && j < tabList.size(); j++) {
                    held = tabList.get(j).frame == frame;
                }
                if (!held) {
                    frame.setListener(null);
                }
            }
        }
        if (webFrame.getParent() != holder) {
            com.mycompany.app.main.MainUtil.removeFromParent(webFrame);
            holder.addView(webFrame, 0, new android.widget.FrameLayout.LayoutParams(-1, -1));
        }
        if (show) {
            webFrame.setVisibility(View.VISIBLE);
            applyInset();
        }
    }

    public void refreshFrame() {
        updatePageHolder(getPageHolder(), false, false);
    }

    // the page of the shown tab: a new or let-go view gets the tab's saved state, else its address loads
    public void preparePage() {
        WebTabAdapter.WebTabItem item = getTabItem(tabIndex);
        if (item == null || webView == null) {
            return;
        }
        item.frame = webFrame;
        webFrame.tabId = item.id;
        if (webView.getDeskMode() != item.deskMode) {
            webView.setDeskMode(item.deskMode);
        }
        mLoadedDesk = item.deskMode;
        if (TextUtils.isEmpty(webView.getUrl())) {
            if (item.tabData != null) {
                webView.restoreBundle(webFrame, item.id, item.tabData, null);
            }
            if (TextUtils.isEmpty(webView.getUrl()) && !TextUtils.isEmpty(item.url)) {
                loadUrl(webView, item.url, true, null);
                return;
            }
        }
        mPageUrl = TextUtils.isEmpty(webView.getUrl()) ? item.url : webView.getUrl();
        pageTitle = item.title;
        pageHost = TextUtils.isEmpty(mPageUrl) ? null : Uri.parse(mPageUrl).getHost();
        if (editAuto != null && !TextUtils.isEmpty(mPageUrl)) {
            editAuto.setText(toPathUrl(mPageUrl));
        }
    }

    public void updateTabView(int mode, boolean anim) {
        if (tabBarAdapter != null && tabList != null) {
            tabBarAdapter.updateTabs(tabIndex, tabList);
            if (mode == 2) {
                tabBarAdapter.animateTo(anim);
            }
        }
    }

    public void updateTabCount() {
        tabCount = tabList == null ? 0 : tabList.size();
        updateTabView(0, false);
    }

    public void finishTabChange() {
        tabSwitching = false;
        if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$133(this));
        }
    }

    // the page's view setup, used by the shown tab's new views ($95 - $98, $138): its settings, its clients and
    // the page's script bridge, then the prefs of the page
    public void initWebView(WebNestView view) {
        if (view != null) {
            view.setDeskMode(PrefWeb.alwaysDesktop);
        }
    }

    // the view that goes from the screen keeps its page, paused
    public static void releaseWebView(WebNestView view) {
        if (view != null && !view.mReleased) {
            view.onPause();
        }
    }

    public void prepareWebView() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void setupWebView(WebNestView view, int height) {
        if (view == null) {
            return;
        }
        com.mycompany.app.main.MainUtil.prepareWebView(view);
        setWebLayout(view, height);
        setWebScroll(view);
    }

    public void setupWebClient(WebNestView view) {
        if (view == null) {
            return;
        }
        view.addJavascriptInterface(webAppInterface == null ? webAppInterface = new WebAppInterface(this)
                : webAppInterface, "android");
        view.setWebViewClient(new LocalWebViewClient());
        view.setWebChromeClient(new LocalChromeClient());
        view.setDownloadListener(new WebViewActivity$196(this));
        view.listener = new WebViewActivity$197(this);
        view.setOnLongClickListener(v -> v == webView && onPageLongPress());
        view.getSettings().setSupportMultipleWindows(true);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (!view.getDeskMode()) {
            view.setUserAgent(appContext, PrefZtwo.mUserAgent, null);
        }
        view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (v == webView && scrollBar != null) {
                scrollBar.refresh();
            }
        });
        view.preloaded = true;
    }

    public static void applyWebSetting(WebNestView view) {
        if (view != null) {
            view.onResume();
            view.setNightMode(com.mycompany.app.main.MainApp.nightMode);
        }
    }

    public static void pauseFrameContainer(ViewGroup holder) {
        if (holder != null) {
            holder.suppressLayout(true);
        }
    }

    public static void resumeFrameContainer(ViewGroup holder) {
        if (holder != null) {
            holder.suppressLayout(false);
            holder.requestLayout();
        }
    }

    public int getViewWidth() {
        return webBody == null ? 0 : webBody.getWidth();
    }

    public int getViewHeight() {
        return webBody == null ? 0 : webBody.getHeight();
    }

    // the new tab's address shows; startLoad loads it in the view
    public void updateAddress(String url, boolean loading, boolean show) {
        if (!TextUtils.isEmpty(url)) {
            mPageUrl = url;
            pageHost = Uri.parse(url).getHost();
        }
        if (show && editAuto != null && !TextUtils.isEmpty(url)) {
            editAuto.setText(toPathUrl(url));
        }
        pageLoading = loading;
    }

    public void startLoad(boolean show) {
        loadUrl(webView, mPageUrl, show, mPageReferer);
    }

    public boolean adultHost;
    public Object adultData;
    // the title the page sent last, taken by LocalChromeClient$2; snsScript: the page holds the social script (mySns)
    public String recvTitle;
    public boolean snsScript;

    // the page's host has become an adult one: the address row shows the page again
    public static void updateHost(WebViewActivity activity) {
        activity.refreshPageViews();
    }

    public void setPageData(Object data) {
        pageDone = data != null;
    }

    public void openSecretTabs() {
        int dialog = dialogTabMain != null ? 2 : dialogTabMini != null ? 1 : 0;
        closeTabMainDialog();
        closeTabListDialog();
        if (!PrefSync.mSecretMode) {
            setSyncEnabled(true);
        }
        // the dialog opens again once the closed one's dismissal ($521, $524) has run
        if (dialog != 0 && mainLayout != null) {
            mainLayout.post(() -> openTabDialog(dialog, false));
        }
    }

    public void changeSyncMode(boolean sync) {
        releaseFrames(null);
        PrefSync.mSecretMode = sync;
        PrefSync.saveSync(appContext);
        java.util.ArrayList list = mPendingTabList;
        mPendingTabList = null;
        if (list == null) {
            list = com.mycompany.app.db.book.DbBookTab.loadTabs(appContext, sync);
        }
        tabList = null;
        setTabList(sync ? PrefSync.mSecretIndex : PrefSync.mTabIndex, list);
    }

    // the tab dialog's add button: its list is taken as onTabSelect takes it, then a new tab opens at viewIdx
    @SuppressWarnings("unchecked")
    public static void addTabFromList(WebViewActivity activity, boolean hasSave, java.util.ArrayList list, int viewIdx,
            boolean changeSync) {
        if (activity.isBlocked()) {
            return;
        }
        if (PrefSync.mSecretMode != changeSync) {
            activity.releaseFrames(null);
            PrefSync.mSecretMode = changeSync;
            PrefSync.saveSync(activity.appContext);
            activity.tabList = null;
            if (!hasSave) {
                list = com.mycompany.app.db.book.DbBookTab.loadTabs(activity.appContext, changeSync);
            }
        } else if (!hasSave) {
            list = activity.tabList;
        }
        java.util.ArrayList<WebTabAdapter.WebTabItem> tabs = list != null ? new java.util.ArrayList<>(list)
                : new java.util.ArrayList<>();
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        item.url = getNewTabUrl();
        int index = Math.max(0, Math.min(viewIdx, tabs.size()));
        tabs.add(index, item);
        activity.setTabList(index, tabs);
    }

    // download states broadcast by MainDownSvc (ACTION_STATE), taken on the main thread by WebViewActivity$EventReceiver$1
    public Intent downIntent;
    public String eventDomain;
    public EventReceiver eventReceiver;

    public static class EventReceiver extends android.content.BroadcastReceiver {
        public final WebViewActivity this$0;

        public EventReceiver(WebViewActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent == null || this$0.mainLayout == null) {
                return;
            }
            // the video notification's controls: 1 back 10 s, 2 play or pause, 3 forward 10 s, 4 full screen
            if (ACTION_VIDEO.equals(intent.getAction())) {
                int mode = intent.getIntExtra("EXTRA_MODE", 0);
                this$0.mainLayout.post(mode == 1 ? new WebViewActivity$EventReceiver$3(this)
                        : mode == 2 ? new WebViewActivity$EventReceiver$4(this)
                        : mode == 3 ? new WebViewActivity$EventReceiver$5(this) : new WebViewActivity$EventReceiver$6(this));
                return;
            }
            if (!com.mycompany.app.main.MainDownSvc.ACTION_STATE.equals(intent.getAction())) {
                return;
            }
            this$0.downIntent = intent;
            this$0.mainLayout.post(new WebViewActivity$EventReceiver$1(this));
        }
    }

    public static final String ACTION_VIDEO = "com.mycompany.app.soulbrowser.ACTION_VIDEO";

    /**
     * The page's video plays (or stops): the notification with its controls shows while it is active.
     */
    public void setVideoActive(boolean active) {
        videoActive = active;
        android.app.NotificationManager manager = (android.app.NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (!active) {
            manager.cancel(R.string.video_player);
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new android.app.NotificationChannel("video",
                    getString(R.string.video_player), android.app.NotificationManager.IMPORTANCE_LOW));
        }
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this,
                "video").setSmallIcon(R.drawable.baseline_play_arrow_black_24).setContentTitle(pageTitle)
                .setOngoing(false).setSilent(true);
        int[] titles = {R.string.video_back, R.string.video_play, R.string.video_forward, R.string.video_full};
        for (int i = 0; i < titles.length; i++) {
            Intent intent = new Intent(ACTION_VIDEO).setPackage(getPackageName()).putExtra("EXTRA_MODE", i + 1);
            builder.addAction(0, getString(titles[i]), android.app.PendingIntent.getBroadcast(this, i + 1, intent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        }
        try {
            manager.notify(R.string.video_player, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerEventReceiver() {
        if (eventReceiver != null) {
            return;
        }
        eventReceiver = new EventReceiver(this);
        android.content.IntentFilter filter = new android.content.IntentFilter(com.mycompany.app.main.MainDownSvc.ACTION_STATE);
        filter.addAction(ACTION_VIDEO);
        androidx.core.content.ContextCompat.registerReceiver(this, eventReceiver, filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        super.onDestroy();
    }

    public void postRun(Runnable runnable) {
        if (mMainHandler != null && runnable != null) {
            mMainHandler.post(runnable);
        }
    }

    // a download's new state: status 3 done, -1234 failed (path is null for status 2, "live" for a live stream)
    public void onDownEvent(long id, int status, String path, String type, int extra) {
        if (status == 3 && com.mycompany.app.pref.PrefZone.isOpenAfterSave && path != null && type != null
                && type.startsWith("image")) {
            openImageFile(path, userAgent, false);
        } else if (status == 3) {
            com.mycompany.app.main.MainUtil.showToast(this, R.string.down_complete);
        } else if (status == -1234 || (status == 4 && extra == 1)) {
            com.mycompany.app.main.MainUtil.showToast(this, R.string.down_fail);
        }
    }

    // address bar: typed text (WebViewActivity$81), tap (WebViewActivity$78)
    public boolean editReady, editEmpty;

    public boolean isBlocked() {
        return isFinishing() || isDestroyed();
    }

    public void setEditEmpty(boolean empty) {
        editEmpty = empty;
    }

    public void refreshEditState() {
        if (editEmpty && editAuto != null) {
            editAuto.applyAutoItem(-1, null);
        }
        updateSearchInput();
    }

    // keyboard inset (WebViewActivity$14): the web frame ends above the keyboard
    public int insetHeight;
    public boolean insetShown, insetPending, insetChanging;
    public Runnable insetRunnable = () -> {
        insetPending = true;
        if (insetListener != null) {
            insetListener.onInsetsSettled();
        }
    };

    public boolean isInsetOpened() {
        return insetShown;
    }

    public static void beginInsetChange(WebViewActivity activity) {
        activity.insetChanging = true;
        activity.insetPending = false;
    }

    public void applyInset() {
        if (webFrame == null) {
            return;
        }
        int bottom = insetShown ? insetHeight : 0;
        if (webFrame.getPaddingBottom() != bottom) {
            webFrame.setPadding(webFrame.getPaddingLeft(), webFrame.getPaddingTop(), webFrame.getPaddingRight(), bottom);
        }
    }

    public static void endInsetChange(WebViewActivity activity) {
        activity.insetChanging = false;
    }

    // system bars hidden by the web prefs (WebViewActivity$167 -> $168 -> $165 chain)
    public boolean hideStatusBar, hideNavBar, layoutBusy;
    public View overlay;

    public int getStatusBarHeight() {
        return com.mycompany.app.main.MainUtil.getStatusBarHeight();
    }

    public int getNavBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void applyHideFlags(boolean hideStatus, boolean hideNav) {
        hideStatusBar = hideStatus;
        hideNavBar = hideNav;
        if (layoutBusy || mainLayout == null) {
            return;
        }
        layoutBusy = true;
        mainLayout.post(new WebViewActivity$165(this));
    }

    public void updateWebLayout() {
        if (mainLayout == null) {
            return;
        }
        // the content lies under the bars while any is hidden: pad for the ones still shown
        boolean under = hideStatusBar || hideNavBar;
        mainLayout.setPadding(0, under && !hideStatusBar ? getStatusBarHeight() : 0, 0,
                under && !hideNavBar ? getNavBarHeight() : 0);
        if (actionMode != null) {
            mainLayout.post(new WebActionModeRunnable(this));
        }
    }

    // bars shown again by the system while hidden by the prefs (WebViewActivity$9)
    public boolean systemUiPaused;

    public void hideSystemUi(boolean hide) {
        if (hide && (hideStatusBar || hideNavBar)) {
            applyHideFlags(hideStatusBar, hideNavBar);
        }
    }

    // the activity's night mode, given to the web view (WebViewActivity$90)

    public void openImageFile(String path, String userAgent, boolean finish) {
        startActivity(new android.content.Intent().setClassName(this, "com.mycompany.app.image.ImageViewActivity")
                .putExtra("EXTRA_PATH", path).putExtra("EXTRA_REFERER", mPageUrl));
    }

    /**
     * A video of the page offered by the download dialog: its quality (HD, SD), address, detail.
     */
    public static class FaceItem {
        public String quality;
        public String url;
        public String detail;
        public String name;
        public String path;
        public int extra;
    }

    public java.util.ArrayList<WebTabAdapter.WebTabItem> tabList;
    public com.mycompany.app.dialog.DialogTabMain dialogTabMain;
    public com.mycompany.app.dialog.DialogTabMini dialogTabMini;

    public void closeTabMainDialog() {
        if (dialogTabMain != null) {
            dialogTabMain.dismiss();
            dialogTabMain = null;
        }
    }

    public void closeTabListDialog() {
        if (dialogTabMini != null) {
            dialogTabMini.dismiss();
            dialogTabMini = null;
        }
    }

    public MyMainRelative mainLayout;
    public MyEditAuto editAuto;
    public WebNestFrame webFrame;
    public WebNestView webView;
    public boolean initRunning, viewReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        mIsRtl = MainUtil.isRtl(this);
        mainLayout = new MyMainRelative(this);
        mainLayout.setSizeListener(new ImageSizeChangeListener2(this));
        editAuto = new MyEditAuto(this);
        editAuto.setId(View.generateViewId());
        editAuto.setSingleLine(true);
        editAuto.setHint(R.string.search_url);
        editAuto.setImeOptions(EditorInfo.IME_ACTION_GO);
        editAuto.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
        initBars();
        webFrame = new WebNestFrame(this);
        // the page's frame sits in webBody, where the overlay views and the permission step ($486) go; it scrolls
        // under the app bar in webCoord
        webBody = new com.mycompany.app.view.MyWebBody(this);
        webBody.addView(webFrame, -1, -1);
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams bodyParams =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(-1, -1);
        bodyParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        webCoord.addView(webBody, bodyParams);
        initPull();
        initScrollBar();
        initNavi();
        RelativeLayout.LayoutParams params;
        contentFrame = webBody;
        mainHolder = mainLayout;
        // the cast button's host over the page's top end and the cast mini controller's along its bottom
        android.widget.FrameLayout castFrame = new android.widget.FrameLayout(this);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.BELOW, editAuto.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mainLayout.addView(castFrame, params);
        android.widget.FrameLayout miniFrame = new android.widget.FrameLayout(this);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(miniFrame, params);
        initView(mainLayout, castFrame, miniFrame);
        webView = new WebNestView(this);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        startUrl = uri == null ? null : uri.toString();
        restoreTabs = startUrl == null;
        tabIndex = PrefSync.mSecretMode ? PrefSync.mSecretIndex : PrefSync.mTabIndex;
        postRun(new WebViewActivity$2(this));
        mainLayout.post(new InitTask(this));
        registerEventReceiver();
        runBackground(new WebViewActivity$57(this));
        // the recent searches kept by PrefZtwo.recentMode: none, or the last 30 days (and no more than 100)
        runBackground(new RecentBookRunnable(this));
    }

    // the screen's bars: the app bar over the page holds the address row (the address field and the top bar's
    // items, $73) and the place of the tab bar; the bottom bar ($74) sits under the page. Their items are menu
    // command numbers, from PrefWeb.mTopBarItems / mBotBarItems
    public LinearLayout topBar;
    public MyBarView topIconBar, bottomBar;
    public FrameLayout tabBarView;
    public int[] firstBarItems, secondBarItems;

    public void initBars() {
        appBar = new AppBarLayout(this);
        appBar.setId(View.generateViewId());
        topBar = searchBar = new WebSearchBar(this);
        searchBar.engineView.setOnClickListener(new WebViewActivity$77(this));
        topBar.addView(editAuto, new LinearLayout.LayoutParams(0, -2, 1f));
        topIconBar = new MyBarView(this);
        topBar.addView(topIconBar, new LinearLayout.LayoutParams(-2, -1));
        appBar.addView(topBar, getScrollParams(MainApp.barHeight));
        progressBar = new com.mycompany.app.view.MyProgressBar(this);
        progressBar.setVisibility(View.GONE);
        appBar.addView(progressBar, new AppBarLayout.LayoutParams(-1, Math.max(2, MainApp.barHeight / 16)));
        initEditBar();
        appBar.addView(editBar, new AppBarLayout.LayoutParams(-1, MainApp.barHeight));
        tabBarView = new FrameLayout(this);
        appBar.addView(tabBarView, getScrollParams(-2));
        initTabBar();
        bottomBar = new MyBarView(this);
        bottomBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams botParams = new RelativeLayout.LayoutParams(-1, MainApp.barHeight);
        botParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(bottomBar, botParams);
        webCoord = new com.mycompany.app.view.MyWebCoord(this);
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams barParams =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(-1, -2);
        barParams.setBehavior(new AppBarLayout.Behavior() {
            @Override
            public boolean onStartNestedScroll(androidx.coordinatorlayout.widget.CoordinatorLayout parent,
                    AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
                return !appBarLocked && super.onStartNestedScroll(parent, child, directTargetChild, target,
                        nestedScrollAxes, type);
            }
        });
        webCoord.addView(appBar, barParams);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        appBar.addOnOffsetChangedListener((bar, offset) -> {
            if (com.mycompany.app.pref.PrefZtri.autoPanel) {
                updatePanelMode(true);
            }
        });
        RelativeLayout.LayoutParams coordParams = new RelativeLayout.LayoutParams(-1, -1);
        coordParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        mainLayout.addView(webCoord, coordParams);
        refreshBarItems();
        touchRange = MainApp.barHeight;
        gestureDetector = new android.view.GestureDetector(this, new WebViewGestureListener(this));
    }

    // the app bar's rows scroll away with the page and come back at the first move up (AppBarOffsetListener keeps
    // its offset in barOffset: 0 shown, minus its height hidden); appBarLocked holds it while the bars change
    // ($162 -> $163), appBarBusy while that chain runs
    public com.mycompany.app.view.MyWebCoord webCoord;
    public int barOffset;
    public boolean appBarLocked, appBarBusy;
    public com.mycompany.app.view.MyButtonImage upView;

    // the bottom bar (the panel) goes with the app bar while PrefZtri.autoPanel is on: it folds away once the app bar
    // is hidden and opens again when it comes back (collapse: CollapseAnimatorUpdateListener -> collapseUpdateTask,
    // CollapseAnimatorListener -> CollapseEndRunnable -> PanelCollapseRunnable; expand alike)
    public android.animation.ValueAnimator collapseAnimator, expandAnimator;
    public int collapseValue, expandValue;
    public boolean collapsePosted, expandPosted, panelCollapsed;
    public final Runnable collapseUpdateTask = () -> {
        collapsePosted = false;
        setPanelHeight(collapseValue);
    };
    public final Runnable expandUpdateTask = () -> {
        expandPosted = false;
        setPanelHeight(expandValue);
    };

    public void setPanelHeight(int height) {
        if (bottomBar != null) {
            bottomBar.getLayoutParams().height = height;
            bottomBar.requestLayout();
        }
    }

    public void updatePanelMode(boolean anim) {
        if (appBar == null || bottomBar == null || bottomBar.getVisibility() != View.VISIBLE) {
            return;
        }
        int range = appBar.getTotalScrollRange();
        if (range > 0 && barOffset == -range && !panelCollapsed && collapseAnimator == null) {
            if (expandAnimator != null) {
                expandAnimator.cancel();
            }
            collapseAnimator = android.animation.ValueAnimator.ofInt(bottomBar.getLayoutParams().height, 0);
            collapseAnimator.setDuration(anim ? 200 : 0);
            collapseAnimator.addUpdateListener(new CollapseAnimatorUpdateListener(this));
            collapseAnimator.addListener(new CollapseAnimatorListener(this));
            collapseAnimator.start();
        } else if (barOffset == 0 && (panelCollapsed || collapseAnimator != null) && expandAnimator == null) {
            if (collapseAnimator != null) {
                collapseAnimator.cancel();
            }
            panelCollapsed = false;
            expandAnimator = android.animation.ValueAnimator.ofInt(bottomBar.getLayoutParams().height,
                    MainApp.barHeight);
            expandAnimator.setDuration(anim ? 200 : 0);
            expandAnimator.addUpdateListener(new ExpandAnimatorUpdateListener(this));
            expandAnimator.addListener(new ExpandAnimatorListener(this));
            expandAnimator.start();
        }
    }

    public void onPanelCollapsed() {
        panelCollapsed = true;
        setPanelHeight(0);
    }

    public static AppBarLayout.LayoutParams getScrollParams(int height) {
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(-1, height);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        return params;
    }

    // the app bar comes back at once, where it was not left hidden on purpose ($163, $169)
    public static void resetAppBar(WebViewActivity activity) {
        if (activity.appBar != null) {
            activity.appBar.setExpanded(true, false);
        }
    }

    // the bars take their items again, as the prefs hold them now, and the tab row its buttons, in the theme
    public void refreshBarItems() {
        firstBarItems = getBarItems(PrefWeb.mTopBarItems, "2");
        secondBarItems = getBarItems(PrefWeb.mBotBarItems, "3,29,5,70,65");
        int theme = nightMode ? 1 : 0;
        topIconBar.init(this, firstBarItems, null, getBarNames(firstBarItems), theme, true, 0, 0, true, 0, 0, 0, 0);
        topIconBar.setLayoutParams(new LinearLayout.LayoutParams(MainApp.iconSize * firstBarItems.length, -1));
        topIconBar.setListener(new WebViewActivity$73(this));
        bottomBar.init(this, secondBarItems, null, getBarNames(secondBarItems), theme, true, 0, 0, true, 0, 0, 0, 0);
        bottomBar.setListener(new WebViewActivity$74(this));
        if (downNotiBottom != null) {
            bottomBar.addView(downNotiBottom, MainApp.viewSize, -1);
        }
        bottomBar.setVisibility(secondBarItems.length == 0 ? View.GONE : View.VISIBLE);
        tabAddView.setImageResource(nightMode ? R.drawable.outline_add_dark_24 : R.drawable.outline_add_black_24);
        tabListView.setImageResource(nightMode ? R.drawable.outline_filter_none_dark_24 : R.drawable.outline_filter_none_black_24);
    }

    // the main menu's commands in their order: PrefWeb.mMenuItems, else every command but the menu itself (2) and the
    // space (68)
    public static int[] getMenuItems() {
        int[] items = getBarItems(PrefWeb.mMenuItems, null);
        if (items.length == 0) {
            items = new int[MainConst.pageMenuTitleIds.length - 3];
            for (int i = 0, id = 1; i < items.length; id++) {
                if (id != 2 && id != 68) {
                    items[i++] = id;
                }
            }
        }
        return items;
    }

    public static int[] getBarItems(String pref, String def) {
        int[] items = MainUtil.stringToIntArray(pref == null ? def : pref);
        return items == null ? new int[0] : items;
    }

    public String[] getBarNames(int[] items) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            if (items[i] > 0 && items[i] < MainConst.pageMenuTitleIds.length) {
                names[i] = getString(MainConst.pageMenuTitleIds[items[i]]);
            }
        }
        return names;
    }

    // a bar item runs its menu command, anchored at the item's view
    public static void onBarItemClick(WebViewActivity activity, int[] items, View view, int id) {
        if (activity == null || items == null) {
            return;
        }
        for (int item : items) {
            if (item == id) {
                activity.menuAnchor = view;
                activity.runMenuItem(id);
                return;
            }
        }
    }

    // the bar gestures (WebViewGestureListener): a touch that starts on a bar and flings up or down runs
    // PrefWeb.swipeUpAction / swipeDownAction, on the tab bar barTouchIndex is the touched tab. The touch modes of
    // the edge swipe (1 left, 2 right) and of the tab scroll (3) and the side state stay 0 until a touch sets them
    public static float touchRange;
    public android.view.GestureDetector gestureDetector;
    public int touchMode, sideState, swipeLevelType, pullState, barTouchIndex = -1, touchedIconIndex = -1;
    public boolean barTouched, swipeBack, reverseSide, sideWide;
    public float touchDownX, touchDownY;
    public MyIconView touchedIcon;
    public WebNestFrame nestFrame, subNestFrame;
    public com.mycompany.app.view.MyScrollNavi leftNavi, rightNavi;
    public com.mycompany.app.pull.MyPullView pullView;

    // pull to refresh: at the page's top, with the app bar shown, a pull down past the mark reloads the page
    // (webCoord -> PullTouchListener -> pullView -> $88); a page that takes its own pulls refuses it at the touch
    // down (pullDisabled)
    public boolean pullDisabled;
    // the page's own answer ($197): a site whose pages take the pull themselves (pullType 1) refuses it, worked out
    // once per address (pullUrl); a change of the page's height lays the scroll bar again (contentTask)
    public String pullUrl;
    public int pullType;
    public boolean contentPosted;
    public final Runnable contentTask = () -> {
        contentPosted = false;
        if (this.scrollBar != null) {
            this.scrollBar.refresh();
        }
    };

    public void initPull() {
        pullView = new com.mycompany.app.pull.MyPullView(this);
        pullView.setVisibility(View.GONE);
        pullView.setOnRefreshListener(new WebViewActivity$88(this));
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(-1, -1);
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        webCoord.addView(pullView, params);
        webCoord.setTouchListener(new PullTouchListener(this));
    }

    // the page's scroll bar over its end: it shows while the page scrolls, a drag on it moves the page ($89)
    public com.mycompany.app.view.MyScrollBar scrollBar;

    public void initScrollBar() {
        scrollBar = new com.mycompany.app.view.MyScrollBar(this);
        scrollBar.setVisibility(View.INVISIBLE);
        scrollBar.setListener(new WebViewActivity$89(this));
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(MainApp.iconSize / 2, -1);
        params.gravity = Gravity.END;
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        webCoord.addView(scrollBar, params);
    }

    public void stopPull() {
        if (pullView != null) {
            pullView.cancelPull();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            barTouched = isInView(topBar, event) || isInView(bottomBar, event) || isInView(tabBarView, event);
            barTouchIndex = getTouchedTab(event);
            pullDisabled = webView == null || webView.getScrollY() != 0
                    || webView.listener != null && !webView.listener.canPull();
            startEdgeSwipe(event);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchMode != 0) {
            endTouchMode(touchMode);
        }
        return super.dispatchTouchEvent(event);
    }

    // the edge swipe over the page: a touch that starts within naviSize of the left edge (touch mode 1) shows the
    // back arrow, one at the right edge (2) the forward arrow; a fling from there goes back or forward
    // (WebViewGestureListener)
    public void initNavi() {
        leftNavi = new com.mycompany.app.view.MyScrollNavi(this);
        rightNavi = new com.mycompany.app.view.MyScrollNavi(this);
        leftNavi.setVisibility(View.GONE);
        rightNavi.setVisibility(View.GONE);
        webBody.addView(leftNavi, new FrameLayout.LayoutParams(MainApp.naviSize, MainApp.naviSize,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        webBody.addView(rightNavi, new FrameLayout.LayoutParams(MainApp.naviSize, MainApp.naviSize,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void startEdgeSwipe(MotionEvent event) {
        touchMode = 0;
        if (barTouched || webView == null || leftNavi == null || !isInView(webBody, event)) {
            return;
        }
        if (event.getX() < MainApp.naviSize) {
            touchMode = 1;
        } else if (event.getX() > mainLayout.getWidth() - MainApp.naviSize) {
            touchMode = 2;
        }
        setNaviActive(touchMode == 1 ? leftNavi : touchMode == 2 ? rightNavi : null);
    }

    public void setNaviActive(View navi) {
        for (View view : new View[]{leftNavi, rightNavi}) {
            if (view != null) {
                view.setActivated(view == navi);
                view.setVisibility(view == navi ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static boolean isInView(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return event.getX() >= location[0] && event.getX() < location[0] + view.getWidth()
                && event.getY() >= location[1] && event.getY() < location[1] + view.getHeight();
    }

    // the position of the tab under the touch in the tab bar's list, else -1
    public int getTouchedTab(MotionEvent event) {
        if (!isInView(tabBarView, event) || tabBarView.getChildCount() == 0
                || !(tabBarView.getChildAt(0) instanceof RecyclerView)) {
            return -1;
        }
        RecyclerView list = (RecyclerView) tabBarView.getChildAt(0);
        int[] location = new int[2];
        list.getLocationInWindow(location);
        View child = list.findChildViewUnder(event.getX() - location[0], event.getY() - location[1]);
        return child == null ? -1 : list.getChildAdapterPosition(child);
    }

    // swipe action 38 on the tab bar closes the touched tab, elsewhere the current one
    public static void runTabGesture(WebViewActivity activity, int index, View tabBar) {
        WebTabBarAdapter bar = activity.tabBarAdapter;
        int tab = bar != null && index >= 0 && index < bar.getItemCount() ? bar.mRowStarts.get(index) : activity.tabIndex;
        activity.closeTabs(0, tab, 2);
    }

    // forward ($160, $161): on in the page's history, or with PrefZtwo.navSwipe to the frame's next page
    public boolean navLoading, canForward, ignoreNav;

    public void goForwardPage() {
        if (navLoading || mainLayout == null) {
            return;
        }
        navLoading = true;
        mainLayout.post(new WebViewActivity$160(this));
    }

    // mode 4 shows the frame's next page, any other mode the one before
    public void navigateTab(int mode, boolean anim, TabViewListener listener) {
        WebNestFrame frame = webFrame;
        WebNestView page = frame == null ? null : frame.getPage(frame.currentIndex + (mode == 4 ? 1 : -1));
        if (page == null) {
            return;
        }
        if (webView != null) {
            prepareWebView(webView);
        }
        frame.currentIndex = frame.tabs.indexOf(page);
        frame.setFrameMode(frame.frameMode);
        webView = page;
        setupWebClient(page);
        page.onResume();
        setPageUrl(page.getUrl());
        refreshPageViews();
        if (listener != null) {
            listener.onTabViewReady();
        }
    }

    public void endTouchMode(int mode) {
        touchMode = 0;
        setNaviActive(null);
        if (nestFrame != null) {
            nestFrame.swipeOffset = 0;
        }
    }

    public void endSideSwipe(int mode) {
        endTouchMode(mode);
    }

    public void scrollTabTo(int y, boolean anim) {
        if (nestFrame != null) {
            if (anim) {
                nestFrame.animate().translationY(y).start();
            } else {
                nestFrame.setTranslationY(y);
            }
        }
        endTouchMode(3);
    }

    // the side panels are the tab lists: 2 the full tab dialog, others the list over the page
    public boolean isLeftLocked() {
        return !PrefZtwo.swipeSidePanel;
    }

    public boolean isRightLocked() {
        return !PrefZtwo.swipeSidePanel;
    }

    public boolean canOpenSide() {
        return sideState == 0 && !isBlocked();
    }

    public void openSidePanel(int mode, boolean left) {
        sideState = left ? 1 : 2;
        endTouchMode(touchMode);
        openTabDialog(mode, true);
    }

    public void moveSideView(int mode, boolean anim) {
        endTouchMode(touchMode);
        openTabDialog(mode, anim);
    }

    public void slideSideView(int from, int mode, boolean anim) {
        slideMainView(mode, anim);
    }

    public void slideMainView(int mode, boolean anim) {
        sideState = 0;
        endTouchMode(touchMode);
        closeTabListDialog();
        closeTabMainDialog();
    }

    public static void startInit(WebViewActivity activity) {
        if (activity.mainLayout == null || activity.initRunning) {
            return;
        }
        activity.initRunning = true;
        activity.mainLayout.post(new LayoutTask(activity));
    }

    public void setWebLayout(WebNestView view, int height) {
        if (view == null) {
            return;
        }
        view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, height > 0 ? height : -1));
    }

    public void setWebScroll(WebNestView view) {
        if (view == null) {
            return;
        }
        view.setVerticalScrollBarEnabled(PrefZone.mScrollType == 0);
        view.setHorizontalScrollBarEnabled(false);
    }

    public static void resetWebView(WebNestView view) {
        if (view == null) {
            return;
        }
        view.stopLoading();
        view.clearHistory();
    }

    public void attachWebView(WebNestFrame frame, WebNestView view, int index) {
        if (frame == null || view == null || view.getParent() == frame) {
            return;
        }
        // the view becomes one of the frame's pages (a page it holds keeps its place)
        int page = frame.tabs.indexOf(view);
        frame.addWebView(view, page < 0 ? index : page, index);
    }

    public void initLayout() {
        if (editAuto != null) {
            editAuto.setOnEditorActionListener(new WebViewActivity$82(this));
            editAuto.setListener(new WebViewActivity$81(this));
            editAuto.setOnClickListener(new WebViewActivity$78(this));
            editAuto.setOnFocusChangeListener((v, focus) -> {
                showQuickSearch(focus);
                editActive = focus;
                showEditBar(focus);
            });
            // the screen's layout holds the focus at start, so a tap on the address bar opens the search panel
            if (mainLayout != null) {
                mainLayout.setFocusableInTouchMode(true);
                mainLayout.requestFocus();
            }
            editReady = true;
        }
        insetListener = new WebViewActivity$14(this);
        heightListener = new WebViewActivity$167(this);
        setMainInsetView(mainLayout);
        androidx.core.view.ViewCompat.setWindowInsetsAnimationCallback(mainLayout, new WebViewActivity$13(this));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new WebViewActivity$9(this));
        // what the menu's settings dialogs saved comes back at the start
        if (PrefWeb.fullStatus || PrefWeb.fullNavi) {
            applyFullScreen(PrefWeb.fullStatus, PrefWeb.fullNavi, false);
        }
        applyBarLayout(getTopBarHeight(), getBotBarHeight());
        setThemeColors();
        updateBack(this);
        applyScreenFilter();
        MainUtil.applyScreenPrefs(getWindow(), com.mycompany.app.pref.PrefPdf.screenFlag,
                com.mycompany.app.pref.PrefPdf.screenLevel);
        if (PrefZone.floatShown) {
            showFloatView();
        }
        if (com.mycompany.app.pref.PrefTts.useTts && com.mycompany.app.pref.PrefTts.ttsBar) {
            startTts(this);
        }
        updateTtsFlt();
        if (com.mycompany.app.pref.PrefTts.handMode) {
            setHandVisible(isPortrait());
        }
    }

    public void initContent() {
        if (webView == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$90(this));
            mainLayout.post(new CheckWebStateRunnable(this));
            mainLayout.post(new StatusBarRunnable(this, !nightMode, !nightMode));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webClean = new WebClean();
        webClean.cleanWeb(appContext, false, false);
        setupWebClient(webView);
        userAgent = webView.getSettings().getUserAgentString();
        // the saved settings of the menu's dialogs: text size, cookies, dark pages
        webView.getSettings().setTextZoom(PrefWeb.textZoom);
        webView.setViewCookie(appContext);
        webView.setNightMode(MainApp.darkWeb);
        setForcedMode(forcedMode);
    }

    // every way out (back, the menu's exit) goes through $503: the tab indexes are kept, the secret tabs go unless
    // kept, the held tabs' page states are written (releaseViews) and, in secret mode or with the secret tabs
    // kept, the current page's state is saved before doFinish ends the screen
    public boolean exitSaving, mSkipSave;

    @Override
    public void finish() {
        if (exitSaving || mMainHandler == null || isFinishing()) {
            super.finish();
            return;
        }
        exitSaving = true;
        mMainHandler.post(new WebViewActivity$503(this));
    }

    public void doFinish() {
        exitSaving = true;
        if (!isFinishing()) {
            super.finish();
        }
    }

    // the page states of the tabs held go to DbTabState, and every tab's frame but the shown one goes
    public void releaseViews() {
        if (tabList == null) {
            return;
        }
        for (WebTabAdapter.WebTabItem item : tabList) {
            if (item != null && item.frame != null && item.id > 0) {
                saveTabData(item);
                if (item.tabData != null) {
                    com.mycompany.app.db.book.DbTabState.saveState(appContext, item.id, item.title, item.tabData,
                            item.frame.getListToStr());
                }
            }
        }
        releaseFrames(webFrame);
    }

    // the dialogs over the page close (all: the tab dialogs and the delete confirmations too)
    public void closeDialogs(boolean all) {
        android.app.Dialog[] dialogs = {jsDialog, mDialogPermission, msgDialog, confirmDialog, deskDialog, tabMenuDialog,
                seekDialog, mDialogOpenType, downUrlDialog, setFullDialog, seekBrightDialog, editMemoDialog,
                listBookDialog, clearDialog, guideDarkDialog, dialogUrlLink, mDialogWebSelect, previewDialog,
                linkPreviewDialog, videoListDialog, downFontDialog};
        for (android.app.Dialog dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (all) {
            hideTabView();
            hideGroupDialog();
            hideFullSettings();
        }
    }

    public void closePopups() {
        prepareTabSwitch();
        dismissPopups();
    }

    // the notice over the page (the app link snackbar)
    public void closeNoti(boolean anim) {
        if (mAppSnackbar != null) {
            mAppSnackbar.hide(anim);
            mAppSnackbar = null;
        }
    }

    // the start: $2 reads the saved tabs of the mode (PrefWeb.tabLoadMask) and picks the current one for the
    // address the start was given, $2$1 gives it the first frame (initTabs); once the views are made too
    // (initWeb) finishInit puts its saved page state back or loads it
    public final Object initLock = new Object();
    public boolean tabsInitDone, viewsInitDone, openLastTab, openNewTab, skipTabMatch, restoreTabs, noQuickPage,
            isQuickPage, quickPageChanged, desktopMode;
    public String startUrl;
    public Bundle tabState;

    public void initWeb() {
        viewReady = true;
        synchronized (initLock) {
            viewsInitDone = true;
            if (!tabsInitDone) {
                return;
            }
        }
        finishInit(this);
    }

    public void applyTabList() {
        getTabItems();
        tabIndex = Math.max(0, Math.min(tabIndex, tabList.size() - 1));
    }

    public void initTabs() {
        if (tabList == null || tabList.isEmpty()) {
            tabIndex = addTabItem(0, getHomePage(), null, false, false);
        }
        setCurrentTab(tabIndex);
        WebTabAdapter.WebTabItem item = tabList.get(tabIndex);
        item.frame = webFrame;
        item.deskMode = desktopMode;
        if (webFrame != null) {
            webFrame.tabId = item.id;
            webFrame.frameTime = item.tabTime;
            webFrame.isActive = true;
        }
        if (tabState != null) {
            item.tabData = tabState;
            tabState = null;
        }
        updateTabCount();
    }

    // a given address loads as it is unless its tab had a saved state; else the current tab's saved page state
    // comes back (ExitCleanupTask -> CheckPageLoader), or its address loads
    public static void finishInit(WebViewActivity activity) {
        WebTabAdapter.WebTabItem item = activity.getTabItem(activity.tabIndex);
        if (activity.webView != null) {
            activity.webView.setDeskMode(activity.desktopMode);
            activity.mLoadedDesk = activity.desktopMode;
        }
        activity.noRestore = !activity.restoreTabs && (item == null || item.tabData == null);
        activity.restoring = true;
        activity.postRun(new ExitCleanupTask(activity));
        activity.postRun(new WebViewActivity$17(activity));
        activity.showStartGuide();
        activity.checkTabLimit(new WebViewActivity$62(activity));
        activity.dropFailedTabs();
    }

    // saved tabs that have no address (but the current one, which gets the start page) could not load: they go
    // ($132)
    public void dropFailedTabs() {
        java.util.ArrayList<WebTabAdapter.WebTabItem> failed = new java.util.ArrayList<>();
        int before = 0;
        for (int i = 0; tabList != null && i < tabList.size(); i++) {
            WebTabAdapter.WebTabItem item = tabList.get(i);
            if (i != tabIndex && TextUtils.isEmpty(item.url)) {
                failed.add(item);
                before += i < tabIndex ? 1 : 0;
            }
        }
        if (failed.isEmpty() || mainLayout == null) {
            return;
        }
        okTabList = new java.util.ArrayList<>(tabList);
        okTabList.removeAll(failed);
        errTabList = failed;
        errTabSize = before;
        tabSwitching = true;
        mainLayout.post(new WebViewActivity$132(this));
    }

    public void loadInput(String input, String referer) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (URLUtil.isNetworkUrl(input) || URLUtil.isFileUrl(input) || URLUtil.isAboutUrl(input)
                || URLUtil.isDataUrl(input) || URLUtil.isJavaScriptUrl(input)) {
            openUrl(null, input, true, referer);
        } else if (!input.contains(" ") && Patterns.WEB_URL.matcher(input).matches()) {
            openUrl(null, URLUtil.guessUrl(input), true, referer);
        } else {
            loadSearchUrl(input, referer);
        }
    }

    public void loadSearchUrl(String query, String referer) {
        String engine = TextUtils.isEmpty(PrefZtwo.engineUrl)
                ? MainConst.searchEngineUrls[PrefZtwo.engineIndex] : PrefZtwo.engineUrl;
        try {
            loadUrl(null, engine + URLEncoder.encode(query, "UTF-8"), true, referer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isWebArchive(String url) {
        if (!android.webkit.URLUtil.isNetworkUrl(url) && !url.startsWith("content:")) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        path = path == null ? "" : path.toLowerCase(java.util.Locale.US);
        return path.endsWith(".mht") || path.endsWith(".mhtml");
    }

    // the address bar shows url (a page opened from its saved copy shows the copy's address)
    public void setUrlTitle(String url, String title) {
        if (editAuto != null && !TextUtils.isEmpty(url)) {
            editAuto.setText(toPathUrl(url));
        }
        if (title != null) {
            pageTitle = title;
        }
    }

    public void loadUrl(WebNestView view, String url, boolean showUrl, String referer) {
        if (view == null) {
            view = webView;
        }
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (showUrl && editAuto != null) {
            editAuto.setText(toPathUrl(url));
        }
        showQuickSearch(false);
        setPageUrl(url);
        mPageReferer = referer;
        isSpecialPage = url.startsWith("file:///android_asset/");
        if (view == webView) {
            setQuickPage(getQuickUrl().equals(url));
        }
        WebTabAdapter.WebTabItem tab = view == webView ? getTabItem(tabIndex) : null;
        if (tab != null && !url.equals(tab.url)) {
            tab.url = url;
            updateTabItem(tab);
        }
        mLoadedDesk = view.getDeskMode();
        view.setEnableJs(!com.mycompany.app.dialog.DialogSetJava.isBlocked(appContext,
                com.mycompany.app.main.MainUtil.getUrlHost(url, false)));
        // a web archive from the network or another app is shown from a copy in the app's files (MhtLoadTask)
        if (view == webView && isWebArchive(url)) {
            runBackground(new MhtLoadTask(this, url, url));
            return;
        }
        if (TextUtils.isEmpty(referer)) {
            view.loadUrl(url);
        } else {
            java.util.Map<String, String> headers = new java.util.HashMap<>();
            headers.put("Referer", referer);
            view.loadUrl(url, headers);
        }
    }
}
