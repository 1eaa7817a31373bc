/*
 * Builds and runs a bottom sheet that turns one link into a queued download. The constructor sorts
 * the address with getDownType, chooses list or single mode (loadMode, pendingFlag, startMode),
 * builds the views and posts DialogDownUrl$4; a torrent address not already in torrent: form also
 * starts DialogDownUrl$40. In list mode the choices are gathered (runCheck, loadItemList,
 * loadDirectVideo into m3u8List), and selectItem or applyM3u8Item passes one through getItemUrl to
 * applyItem, which switches back to the single view. The single view is filled by updateView,
 * loadName and loadInfo; work sent through execute brings its results back with handler.post.
 * startDown hands the result to the listener, and dismiss drops the context and views, so late
 * callbacks must check for null.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSize;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyAdFrame;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The download dialog of a link: the file's name (editable), size and folder, with open, share,
 * info, play and save buttons. For a video page or stream it first lists the qualities found
 * ($41 runCheck, $35 parse, $36 list) and a choice becomes the download address. OK hands the
 * address and the place to the listener, which queues the download.
 */
public class DialogDownUrl extends MyDialogBottom {
    /**
     * Once set, torrentName and torrentSize replace fileName and contentLength in updateView when
     * downType is 13, and startDown hands torrentInfo to TorrentUtil.
     */
    public String torrentName;
    public long torrentSize;
    public String torrentUrl;
    public com.frostwire.jlibtorrent.TorrentInfo torrentInfo;
    public static int INIT_VALUE;

    public interface DownPosterListener {
        String getPosterUrl(String imgUrl);
    }

    /**
     * The dialog's choices. Every owner takes the ones it serves; the others do nothing.
     */
    public interface DownUrlListener {
        /**
         * Returns null by default, so a missing web view is normal: the constructor then finds no
         * referer, and startDown records no download key.
         */
        default WebNestView getWebView() {
            return null;
        }

        default void onDownloadItem(String downUrl, MainUri.UriItem uriItem, int downMode, boolean isSilent,
                                    String parentUrl, String title) {
        }

        /**
         * A list row's download button: the address saved under the name in the user's download folder, as the
         * dialog shows it.
         */
        default void onDownload(String url, String name, int downMode, boolean isSilent) {
            // A null or empty name is replaced by MainUtil.getFileName of the address; startDown's
            // list branch always passes null here, so every row takes this path.
            if (TextUtils.isEmpty(name)) {
                name = MainUtil.getFileName(url);
            }
            MainUri.UriItem item = new MainUri.UriItem();
            item.dirPath = PrefMain.userPath;
            item.name = name;
            item.fileName = name;
            // parentUrl is null and the title is the name; unlike the item startDown builds, this
            // one carries no referer.
            onDownloadItem(url, item, downMode, isSilent, null, name);
        }

        default void onShare(String url, String title) {
        }

        default void onSetDown(String url, String mimeType, String referer) {
        }

        default void onOpen(String url, String referer, String mimeType) {
        }

        default void onOpen(String path, String file) {
        }

        default void onPreview(String url, String referer, String mimeType, boolean isDown) {
        }

        default void onError(int code, String message) {
        }

        default void onDownloadPage(String url, String mimeType) {
        }

        default void onDownloadBlob(String url, String fileName, String mimeType) {
        }

        default void onCastSend(int sendType, String sendName) {
        }

        default void onSaveFile(String url, String disposition, String mimeType, boolean isOnload) {
        }

        default void onSaveAlbum(String url, String fileName, String mimeType) {
        }
    }

    public MainActivity activity;
    public Context context;
    public DownUrlListener listener;
    public DownPosterListener posterCallback;
    public View webCoord;
    public WebNestView webView;

    /**
     * applyItem replaces downUrl with the chosen address; pageUrl keeps the first downUrl so
     * pendingDownUrl can still name the page.
     */
    public String downUrl;
    public String refererUrl;
    public String pageUrl;
    public String downName;
    public String downPath;
    public String fileName;
    public String disposition;
    public String mimeType;
    public long contentLength;
    public int srcType;
    public int downMode;
    public int downType;
    public int videoType;
    public int pageType;
    /**
     * loadMode is 1 while choices are being found or listed and 0 once a single file shows;
     * setLoadView, DialogDownUrl$6 and applyItem read it.
     */
    public int loadMode;
    /**
     * startMode is 1 only for a single network address whose length is not yet known
     * (contentLength 0 or less).
     */
    public int startMode;
    public int viewMode;
    public int blobMode;
    /**
     * listMode 1 shows itemList as rows; listMode 2 makes startDown's download silent.
     */
    public int listMode;
    public int itemCount;
    /**
     * clickPos is the last row picked through selectItem; startDown uses it to look up that row's
     * quality for the download key.
     */
    public int clickPos;
    public int downExtra;
    public int retryCount;
    public int frameIndex;
    public boolean hideExtra;
    public boolean isYoutube;
    public boolean isClicking;
    public boolean isCasting;

    /**
     * pendingTitle and pendingValue keep the constructor's title and type; pendingFlag is true for
     * list loads and pendingPlay for video or audio sources (srcType 5 or 6).
     */
    public String pendingTitle;
    public String pendingName;
    public int pendingValue;
    public boolean pendingFlag;
    public boolean pendingPlay;
    public boolean titleFlag;
    public int titleValue;
    public String pickInfo;
    public String pickValue;
    public String pickExtra;
    public String savedInfo;
    public String savedValue;
    public String savedExtra;
    public MainDownAdapter.DownListItem pendingDownItem;
    public MainDownSvc.M3u8Item pendingM3u8Item;
    public WebViewActivity.FaceItem pendingFaceItem;

    /**
     * itemList holds list entries read through DialogVideoList.getItemUrl; each downList row has
     * an index that points back into itemList or m3u8List.
     */
    public ArrayList itemList;
    public ArrayList frameList;
    public List faceList;
    public ArrayList<MainDownSvc.M3u8Item> m3u8List;
    public ArrayList<MainDownAdapter.DownListItem> downList;
    public MainDownAdapter listAdapter;
    public MainDownSize mDownSize;

    public GlideRequests glideRequests;
    public GlideUrl glideUrl;
    public String iconUrl;
    /**
     * iconData holds the decoded picture: DialogDownUrl$44 writes it, and applyIcon shows it only
     * when it is a Bitmap.
     */
    public Object iconData;
    public RequestListener<Drawable> iconListener;
    public RequestListener<PictureDrawable> svgListener;
    public MyAdFrame adFrame;
    public View adView;
    public DialogDownUrl$20 adCallback;
    public int adWidth;

    public MyDialogLinear contentView;
    public View activeView;
    public MyLineFrame bodyFrame;
    public LinearLayout topFrame;
    public LinearLayout infoFrame;
    public FrameLayout listFrame;
    public MyRoundImage iconView;
    public AppCompatTextView titleText;
    public AppCompatTextView badgeText;
    public AppCompatTextView hintText;
    public MyEditText inputEdit;
    public AppCompatTextView infoText;
    public AppCompatTextView sizeText;
    public AppCompatTextView pathText;
    public MyRecyclerView listView;
    public View coverView;
    public AppCompatTextView emptyView;
    public View mLoadView;
    public MyLineLinear buttonView;
    public MyButtonImage helpButton;
    public MyButtonImage settingButton;
    public MyButtonImage noticeView;
    public MyButtonImage openButton;
    public MyButtonImage shareButton;
    public MyButtonImage infoButton;
    public MyButtonImage playButton;
    public MyButtonImage playHolder;
    public AppCompatTextView extraText;
    public AppCompatTextView extraHolder;
    public MyLineText okButton;
    public MyDialogBottom.BotListListener mListListener;

    /**
     * title is the page's title or, from the image viewers, the page's address (then it is the
     * referer too); srcType the media type (4 image, 5 video, 6 audio); faceList the page's video
     * items.
     */
    public DialogDownUrl(MainActivity activity, String url, String title, String fileName, String disposition,
                         String mimeType, long contentLength, int srcType, int downMode, ArrayList frameList,
                         int frameIndex, List faceList, boolean hideExtra, int type, DownUrlListener listener) {
        super(activity);
        this.activity = activity;
        // The context comes from the dialog after super; dismiss later sets it to null, and the
        // background tasks check for that.
        this.context = getContext();
        this.listener = listener;
        this.downUrl = url;
        this.fileName = fileName;
        this.disposition = disposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.srcType = srcType;
        this.downMode = downMode;
        this.frameList = frameList;
        this.frameIndex = frameIndex;
        this.faceList = faceList;
        this.hideExtra = hideExtra;
        WebNestView view = listener != null ? listener.getWebView() : null;
        // A title that is a network address is used as the referer; otherwise the referer is the
        // web view's current address, or null when there is no listener or no web view.
        this.refererUrl = URLUtil.isNetworkUrl(title) ? title : (view != null ? view.getUrl() : null);
        // An empty user path falls back to MainUri.getDefaultPath.
        this.downPath = TextUtils.isEmpty(PrefMain.userPath) ? MainUri.getDefaultPath() : PrefMain.userPath;
        this.downType = getDownType(url);
        // Only a plain file (type 0) is checked for a torrent: either the bittorrent MIME type or
        // a path ending in .torrent once the query and fragment are cut off and the rest is
        // lower-cased, so a.TORRENT?k=1 becomes a.torrent and matches.
        if (downType == 0 && url != null && ("application/x-bittorrent".equals(mimeType)
                || url.split("[?#]")[0].toLowerCase(Locale.US).endsWith(".torrent"))) {
            downType = 13;
        }
        // videoType keeps the type found here, and getItemUrl formats each choice by it even after
        // applyItem has replaced downUrl.
        this.videoType = downType;
        // downMode 2 marks a page list (pageType 2), which lists choices even for a plain file.
        this.pageType = downMode == 2 ? 2 : 0;
        // Types 1, 3, 5, 7 and 9, and page mode, start in loadMode 1; types 0 and 13 show a single
        // file at once.
        boolean isList = downType == 1 || downType == 3 || downType == 5 || downType == 7 || downType == 9
                || pageType == 2;
        this.loadMode = isList ? 1 : 0;
        // For example, a type 0 network address with contentLength 0 gets startMode 1, while a
        // known length or a list type gives 0.
        this.startMode = !isList && contentLength <= 0 && URLUtil.isNetworkUrl(url) ? 1 : 0;
        this.pendingTitle = title;
        this.pendingValue = type;
        this.pendingFlag = isList;
        this.pendingPlay = srcType == 5 || srcType == 6;
        // Every callback of both Glide listeners returns false, so Glide still puts the image or
        // the error on its target itself.
        this.iconListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirst) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirst) {
                return false;
            }
        };
        this.svgListener = new RequestListener<PictureDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                        boolean isFirst) {
                return false;
            }

            @Override
            public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                           DataSource dataSource, boolean isFirst) {
                return false;
            }
        };
        // buildView runs before anything is posted or executed, so the views already exist for
        // those tasks.
        buildView();
        if (handler != null) {
            handler.post(new DialogDownUrl$4(this));
        }
        // A torrent: address skips DialogDownUrl$40. url cannot be null here, because type 13
        // needs a non-empty url.
        if (downType == 13 && !url.startsWith("torrent:")) {
            execute(new DialogDownUrl$40(this));
        }
    }

    /**
     * 1 a direct video or playlist, 3 a DASH page (embed, Reddit), 5 (Kakao) and 7 (Dzen) a DASH
     * manifest of segment templates, 9 a Vimeo play info, 13 a torrent, 0 a file.
     */
    public static int getDownType(String url) {
        // The checks run in order and the first match wins: a kakao address containing
        // DASHPlaylist.mpd returns 3, not 5, and a vimeo .json address that also contains .m3u8
        // returns 9.
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        if (url.startsWith("torrent:")) {
            return 13;
        }
        if (url.startsWith("https://cdn.embedly.com/widgets/media.html")
                || url.startsWith("https://www.redditmedia.com/mediaembed/") || url.contains("DASHPlaylist.mpd")) {
            return 3;
        }
        if (url.contains(".mpd") && url.contains("kakao")) {
            return 5;
        }
        if (url.contains(".mpd") && (url.contains("dzen") || url.contains("yandex"))) {
            return 7;
        }
        if (url.contains(".json") && url.contains("vimeo")) {
            return 9;
        }
        // Addresses with the m3fake: prefix count as playlists too.
        if (url.startsWith("m3fake:") || url.contains(".m3u8")) {
            return 1;
        }
        return 0;
    }

    /**
     * Builds the whole sheet in one vertical MyDialogLinear: a header (icon, title, extension
     * badge), the rename box, size and folder, a list area, an optional ad and the button row.
     * Each image button starts GONE through addButton and stays hidden until something makes it
     * visible.
     */
    public final void buildView() {
        Context context = this.context;
        int pad = MainApp.padSize;
        contentView = new MyDialogLinear(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        bodyFrame = new MyLineFrame(context);
        bodyFrame.setLinePad(pad);
        contentView.addView(bodyFrame, -1, MainApp.itemHeight);
        iconView = new MyRoundImage(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
        iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        iconParams.setMarginStart(pad);
        bodyFrame.addView(iconView, iconParams);
        titleText = new AppCompatTextView(context);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these sizes are in dp.
        titleText.setTextSize(1, 16);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, -2);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // The title begins after the icon and two pads and stops four pads before the end, which
        // leaves room for the badge; with pad 10 and iconSize 40 it begins 60 from the start edge.
        titleParams.setMarginStart(pad * 2 + MainApp.iconSize);
        titleParams.setMarginEnd(pad * 4);
        bodyFrame.addView(titleText, titleParams);
        badgeText = new AppCompatTextView(context);
        badgeText.setTextSize(1, 12);
        badgeText.setPadding(pad / 2, 0, pad / 2, 0);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, -2);
        badgeParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        badgeParams.setMarginEnd(pad);
        bodyFrame.addView(badgeText, badgeParams);

        topFrame = new LinearLayout(context);
        topFrame.setOrientation(LinearLayout.VERTICAL);
        topFrame.setPadding(pad, pad, pad, 0);
        contentView.addView(topFrame, -1, -2);
        hintText = new AppCompatTextView(context);
        hintText.setTextSize(1, 14);
        hintText.setText(R.string.rename);
        topFrame.addView(hintText, -1, -2);
        inputEdit = new MyEditText(context);
        inputEdit.setSingleLine(true);
        inputEdit.setTextSize(1, 16);
        topFrame.addView(inputEdit, -1, MainApp.itemHeight);

        infoFrame = new LinearLayout(context);
        infoFrame.setOrientation(LinearLayout.VERTICAL);
        infoFrame.setPadding(pad, 0, pad, pad);
        contentView.addView(infoFrame, -1, -2);
        infoText = new AppCompatTextView(context);
        infoText.setTextSize(1, 14);
        infoText.setText(R.string.size);
        infoFrame.addView(infoText, -1, -2);
        sizeText = new AppCompatTextView(context);
        sizeText.setTextSize(1, 16);
        infoFrame.addView(sizeText, -1, -2);
        pathText = new AppCompatTextView(context);
        pathText.setTextSize(1, 16);
        infoFrame.addView(pathText, -1, -2);

        android.widget.RelativeLayout listHolder = new android.widget.RelativeLayout(context);
        contentView.addView(listHolder, -1, -2);
        listFrame = new FrameLayout(context);
        listFrame.setVisibility(View.GONE);
        // The list area is four rows tall and stays GONE until updateView(true) shows it.
        listHolder.addView(listFrame, -1, MainApp.itemHeight * 4);
        listView = new MyRecyclerView(context);
        listFrame.addView(listView, -1, -1);
        emptyView = new AppCompatTextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(1, 16);
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setVisibility(View.GONE);
        listFrame.addView(emptyView, -1, -1);
        // coverView is the progress spinner that getLoadView returns.
        coverView = new android.widget.ProgressBar(context);
        coverView.setVisibility(View.GONE);
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(-2, -2);
        coverParams.gravity = Gravity.CENTER;
        listFrame.addView(coverView, coverParams);

        // The ad frame exists only when ads are enabled, so adFrame can be null in
        // DialogDownUrl$20 and in onAdClosed.
        if (MainApp.isAdEnabled(context)) {
            adFrame = new MyAdFrame(context);
            adFrame.setVisibility(View.GONE);
            contentView.addView(adFrame, -1, -2);
        }

        buttonView = new MyLineLinear(context);
        buttonView.setOrientation(LinearLayout.HORIZONTAL);
        buttonView.setGravity(Gravity.CENTER_VERTICAL);
        buttonView.setLinePad(pad);
        buttonView.setLineUp(true);
        contentView.addView(buttonView, -1, MainApp.itemHeight);
        helpButton = addButton(buttonView);
        settingButton = addButton(buttonView);
        settingButton.setVisibility(View.GONE);
        noticeView = addButton(buttonView);
        noticeView.setImageResource(MainApp.nightMode ? R.drawable.outline_download_dark_24
                : R.drawable.outline_download_black_24);
        openButton = addButton(buttonView);
        shareButton = addButton(buttonView);
        infoButton = addButton(buttonView);
        playHolder = addButton(buttonView);
        extraHolder = new AppCompatTextView(context);
        extraHolder.setGravity(Gravity.CENTER);
        extraHolder.setText(R.string.album);
        extraHolder.setVisibility(View.GONE);
        buttonView.addView(extraHolder, new LinearLayout.LayoutParams(-2, -1));
        okButton = new MyLineText(context);
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextSize(1, 16);
        okButton.setText(R.string.download);
        // Only okButton has weight 1 and width 0, so it fills the width the fixed-size buttons
        // leave.
        buttonView.addView(okButton, new LinearLayout.LayoutParams(0, -1, 1));
        activeView = bodyFrame;
    }

    /**
     * Each button is a hidden itemHeight square added to the parent, so the buttons sit in the row
     * in the order addButton was called.
     */
    public final MyButtonImage addButton(LinearLayout parent) {
        MyButtonImage button = new MyButtonImage(context);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setVisibility(View.GONE);
        parent.addView(button, MainApp.itemHeight, MainApp.itemHeight);
        return button;
    }

    /**
     * Shows the view at the bottom; the listener shows the dialog.
     */
    public final void setContent(View view, MyDialogBottom.BotViewListener botListener) {
        showViewNow(view, botListener);
    }

    public final View getLoadView() {
        return coverView;
    }

    /**
     * Applies the current loadMode to the new view at once, so a view set during a list load shows
     * immediately.
     */
    public final void setLoadView(View view) {
        mLoadView = view;
        setLoading(loadMode != 0);
    }

    /**
     * Loading shows mLoadView and disables okButton. Ending it enables okButton again even when
     * the name box is empty, until DialogDownUrl$6 sees the next edit.
     */
    public final void setLoading(boolean loading) {
        if (mLoadView != null) {
            mLoadView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (okButton != null) {
            okButton.setEnabled(!loading);
        }
    }

    /**
     * Only tells the listener whether the list can still scroll down (canScrollVertically(1)); a
     * null view reports false.
     */
    public final void setListView(MyRecyclerView view, MyDialogBottom.BotListListener botListListener) {
        mListListener = botListListener;
        if (botListListener != null) {
            botListListener.onListScrolled(view != null && view.canScrollVertically(1));
        }
    }

    /**
     * A null or empty path keeps the current downPath, so loadInfo passes null just to refresh the
     * folder label. The label shows MainUri.getPathName's name, or the raw path when that is null.
     */
    public final void setDownPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            downPath = path;
        }
        if (pathText != null) {
            String name = MainUri.getPathName(context, downPath);
            pathText.setText(name != null ? name : downPath);
        }
    }

    /**
     * Shows the name of the file in the edit box: the given file name, else one from the address,
     * disposition and type, else (for a listed video) from the page title.
     */
    public final void loadName(String title) {
        if (inputEdit == null) {
            return;
        }
        // Names are tried in this order: fileName, then downName, then for a list load the page
        // title with .mp4 (a title that is itself a network address is skipped), then a name built
        // from the address, disposition and type.
        String name = fileName;
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(downName)) {
            name = downName;
        }
        if (TextUtils.isEmpty(name) && pendingFlag && !TextUtils.isEmpty(title) && !URLUtil.isNetworkUrl(title)) {
            name = MainUtil.getNameFromTitle(title);
            if (!TextUtils.isEmpty(name)) {
                // Whatever MainUtil.getNameFromTitle returns gets .mp4 added, since listed choices
                // are videos.
                name = name + ".mp4";
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = MainUtil.getFileName(downUrl, disposition, mimeType, true);
        }
        inputEdit.setText(name);
        String ext = MainUtil.getExtension(name);
        // The badge shows the extension in upper case, so clip.mp4 shows MP4; a name without an
        // extension hides the badge.
        badgeText.setText(TextUtils.isEmpty(ext) ? null : ext.toUpperCase(Locale.US));
        badgeText.setVisibility(TextUtils.isEmpty(ext) ? View.GONE : View.VISIBLE);
        // A network image gets its icon from a task, DialogDownUrl$45 for svg and DialogDownUrl$43
        // otherwise; a local path, a file: address or a content address is decoded by
        // DialogDownUrl$44.
        if (srcType == 4 && URLUtil.isNetworkUrl(downUrl)) {
            iconUrl = downUrl;
            glideUrl = MainUtil.getGlideUrl(context, downUrl, refererUrl);
            execute(ext != null && ext.equalsIgnoreCase("svg") ? new DialogDownUrl$45(this) : new DialogDownUrl$43(this));
        } else if (downUrl != null && (downUrl.startsWith("/") || downUrl.startsWith("file:")
                || MainUri.isContentUri(downUrl))) {
            execute(new DialogDownUrl$44(this));
        }
    }

    /**
     * Shows the size (measured by MainDownSize when not known) and the folder.
     */
    public final void loadInfo() {
        setDownPath(null);
        // A known length shows at once and no measuring starts.
        if (contentLength > 0) {
            sizeText.setText(MainUtil.formatSize(contentLength));
            return;
        }
        sizeText.setText(R.string.loading);
        // Any earlier measuring is cancelled and replaced. Each task keeps its own downSize, so
        // the mDownSize == downSize check drops a late answer from an older task.
        if (mDownSize != null) {
            mDownSize.cancel();
        }
        final MainDownSize downSize = new MainDownSize();
        mDownSize = downSize;
        final String url = downUrl;
        execute(new Runnable() {
            @Override
            public void run() {
                downSize.getSize(context, url, MainUtil.getUserAgent(context), new DialogDownSize.DownSizeListener() {
                    @Override
                    public void onSize(final long size) {
                        // The dialog may be gone by the time the size arrives, so a null handler
                        // ends the task here.
                        if (handler == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (sizeText != null && mDownSize == downSize) {
                                    // A size of 0 or less shows a dash.
                                    sizeText.setText(size > 0 ? MainUtil.formatSize(size) : "-");
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Asks the server for the type, length and name of the address, then refreshes the view.
     */
    public final void requestUrl(final int retry, final int mode, final String url) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Sends a HEAD request for url with the referer; a null connection ends the task
                // and the view is not refreshed.
                java.net.HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, context, url, refererUrl, true);
                if (conn == null) {
                    return;
                }
                try {
                    conn.setRequestMethod("HEAD");
                    // The fields change only for a status below 400. mimeType and disposition are
                    // kept when already set, but contentLength is always taken from the reply, and
                    // it is -1 when the server sends no length, so loadInfo then measures it.
                    if (conn.getResponseCode() < 400) {
                        if (TextUtils.isEmpty(mimeType)) {
                            mimeType = conn.getContentType();
                        }
                        if (TextUtils.isEmpty(disposition)) {
                            disposition = conn.getHeaderField("Content-Disposition");
                        }
                        contentLength = conn.getContentLengthLong();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The connection is closed and the view refreshed even after an exception, so
                // every HEAD that got a connection is followed by updateView(false).
                conn.disconnect();
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * With isList the list of choices is shown, else the chosen file's name and size.
     */
    public final void updateView(boolean isList) {
        if (contentView == null) {
            return;
        }
        // Loading ends on both paths.
        setLoading(false);
        if (isList) {
            listFrame.setVisibility(View.VISIBLE);
            return;
        }
        // A torrent whose info has been read shows the torrent's own name and total size instead
        // of the link's.
        if (downType == 13 && torrentName != null) {
            fileName = torrentName;
            contentLength = torrentSize;
        }
        // pendingName is passed as the title when set, else the header's current text; only a list
        // load uses it to make a name.
        loadName(pendingName != null ? pendingName : (titleText != null ? String.valueOf(titleText.getText()) : null));
        loadInfo();
    }

    /**
     * Starts looking for the choices of the page or stream.
     */
    public final void startCheck(boolean isRetry) {
        if (isRetry) {
            // retryCount counts retries only; the first check leaves it as it is.
            retryCount++;
        }
        // Puts the dialog back into loading, which disables okButton, before DialogDownUrl$41 runs
        // from the handler.
        loadMode = 1;
        setLoading(true);
        if (handler != null) {
            handler.post(new DialogDownUrl$41(this));
        }
    }

    /**
     * A null context means the dialog was dismissed. listMode 1 builds rows from itemList on the
     * calling thread; any other mode runs DialogDownUrl$35 through execute.
     */
    public static void runCheck(DialogDownUrl dialog) {
        if (dialog.context == null) {
            return;
        }
        if (dialog.listMode == 1) {
            dialog.loadItemList();
            return;
        }
        dialog.execute(new DialogDownUrl$35(dialog));
    }

    /**
     * The items of a list (listMode 1), one row each under its file name; a row's download takes its own name.
     */
    public final void loadItemList() {
        // Each row keeps its position i as the index that getItemUrl maps back into itemList, with
        // no quality and with the file name of the entry's address.
        downList = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            downList.add(new MainDownAdapter.DownListItem(i, null,
                    MainUtil.getFileName(DialogVideoList.getItemUrl(itemList.get(i)))));
        }
        // The name box is cleared because each row's download names itself; DialogDownUrl$36 then
        // runs directly on this thread.
        inputEdit.setText(null);
        new DialogDownUrl$36(this).run();
    }

    /**
     * Reads the playlist's qualities; without a list the address itself is the one choice.
     */
    public final void loadDirectVideo() {
        ArrayList<MainDownSvc.M3u8Item> list = new com.mycompany.app.down.DownParseList().parseUrl(context, downUrl,
                refererUrl);
        // A failed or empty parse still leaves one choice, the address itself, so m3u8List is
        // never empty after this call.
        if (list == null || list.isEmpty()) {
            MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
            item.url = downUrl;
            list = new ArrayList<>();
            list.add(item);
        }
        m3u8List = list;
    }

    public final void selectItem(int position) {
        // Remembers the row for startDown's download key, then applies that row's address.
        clickPos = position;
        applyItem(this, getItemUrl(this, position));
    }

    /**
     * A long press copies the choice's address.
     */
    public final void doItemAction(int position) {
        MainUtil.copyText(R.string.copy_url, context, "url", getItemUrl(this, position));
    }

    /**
     * The chosen address becomes the download: the list gives way to its name and size.
     */
    public static void applyItem(DialogDownUrl dialog, String url) {
        if (dialog.contentView == null) {
            return;
        }
        // An empty address keeps the list, ends loading and shows the no-video message where the
        // rows were.
        if (TextUtils.isEmpty(url)) {
            dialog.setLoading(false);
            dialog.emptyView.setText(R.string.no_down_video);
            dialog.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // pageUrl is set only on the first choice, so a second pick keeps the original page rather
        // than the previous choice.
        if (dialog.pageUrl == null) {
            dialog.pageUrl = dialog.downUrl;
        }
        dialog.downUrl = url;
        dialog.loadMode = 0;
        // contentLength is reset so loadInfo measures the newly chosen address.
        dialog.contentLength = 0;
        dialog.listFrame.setVisibility(View.GONE);
        dialog.topFrame.setVisibility(View.VISIBLE);
        dialog.infoFrame.setVisibility(View.VISIBLE);
        dialog.updateView(false);
    }

    public void applyM3u8Item(MainDownSvc.M3u8Item item) {
        if (item == null) {
            return;
        }
        // m3u8List becomes just this item, and position -1 maps to index 0 for the list types, so
        // getItemUrl reads this item.
        m3u8List = new ArrayList<>();
        m3u8List.add(item);
        applyItem(this, getItemUrl(this, -1));
    }

    /**
     * The download address of a choice, in the form MainDownSvc.getDownType reads: a playlist
     * stream "stream<,>list<,>audio", video and audio "video<,>audio", a DASH pair
     * "base<,>videoInit<,>videoMedia<,>audioInit<,>audioMedia", a play info "info<,>id".
     */
    public static String getItemUrl(DialogDownUrl dialog, int position) {
        int index = position;
        // A row position is first turned into its stored index; a position outside downList is
        // used as the index itself.
        if (dialog.downList != null && position >= 0 && position < dialog.downList.size()) {
            index = dialog.downList.get(position).index;
        }
        int type = dialog.videoType;
        if (type == 1 || type == 3 || type == 5 || type == 7 || type == 9) {
            List<MainDownSvc.M3u8Item> list = dialog.m3u8List;
            if (list == null || list.isEmpty()) {
                return null;
            }
            // An index out of range falls back to the first item, so index 7 of a 3-item list
            // reads item 0.
            MainDownSvc.M3u8Item item = list.get(index < 0 || index >= list.size() ? 0 : index);
            if (type == 1) {
                if (TextUtils.isEmpty(item.videoData)) {
                    return item.url;
                }
                // For example, videoData v.m3u8, downUrl list.m3u8 and no audio give
                // v.m3u8<,>list.m3u8<,>isNull.
                return item.videoData + "<,>" + dialog.downUrl + "<,>" + orNull(item.audioData);
            }
            if (type == 3) {
                return TextUtils.isEmpty(item.audioUrl) ? item.url : item.url + "<,>" + item.audioUrl;
            }
            if (type == 9) {
                return dialog.downUrl + "<,>" + item.url;
            }
            // Type 5 builds on downUrl and type 7 on the item's url; missing audio parts become
            // isNull.
            String base = type == 5 ? dialog.downUrl : item.url;
            return base + "<,>" + item.videoInfo + "<,>" + item.videoData + "<,>" + orNull(item.audioInfo)
                    + "<,>" + orNull(item.audioData);
        }
        // Other types take a listMode 1 entry, else a page video item (which also sets downExtra),
        // else downUrl itself.
        if (dialog.listMode == 1 && dialog.itemList != null && index >= 0 && index < dialog.itemList.size()) {
            return DialogVideoList.getItemUrl(dialog.itemList.get(index));
        }
        List faces = dialog.faceList;
        if (faces != null && index >= 0 && index < faces.size()) {
            WebViewActivity.FaceItem face = (WebViewActivity.FaceItem) faces.get(index);
            if (face != null) {
                dialog.downExtra = face.extra;
                return face.url;
            }
        }
        return dialog.downUrl;
    }

    public static String orNull(String text) {
        // Empty or null parts become the literal isNull, so each part keeps its place between the
        // separators.
        return TextUtils.isEmpty(text) ? "isNull" : text;
    }

    /**
     * The key a page keeps of a download made with this quality.
     */
    public static String getDownKey(String url, String quality) {
        // For example, page p with quality 720 gives p_720, and a null quality gives p_null
        // through Java string concatenation.
        return url + "_" + quality;
    }

    public static String makePageUrl(String downUrl, String path) {
        // An empty path keeps downUrl; a network path is used as it is, and a relative one is
        // resolved against downUrl.
        if (TextUtils.isEmpty(path)) {
            return downUrl;
        }
        return URLUtil.isNetworkUrl(path) ? path : MainUtil.resolveUrl(path, downUrl);
    }

    /**
     * The first network address of a video in the page: a video or its source, else og:video.
     */
    public static String parseVideoUrl(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        Element doc = Jsoup.parse(html);
        // Video src attributes are checked in document order and the first network address wins,
        // so relative ones are skipped. Only after that is og:video read, and its content is
        // returned unchecked, which can be an empty string.
        for (Element element : doc.select("video[src], video source[src]")) {
            String src = element.attr("src");
            if (URLUtil.isNetworkUrl(src)) {
                return src;
            }
        }
        Element meta = doc.selectFirst("meta[property=og:video], meta[property=og:video:url]");
        return meta != null ? meta.attr("content") : null;
    }

    /**
     * Shows the decoded picture of a local file as the icon.
     */
    public static void applyIcon(DialogDownUrl dialog, Object data) {
        if (dialog.iconView == null) {
            return;
        }
        // Anything other than a Bitmap, null included, leaves the icon unchanged.
        if (data instanceof android.graphics.Bitmap) {
            dialog.iconView.setImageBitmap((android.graphics.Bitmap) data);
        }
    }

    /**
     * The download with the name typed, into downPath; a torrent read here is handed on to the download service
     * (TorrentUtil), and the page reads a blob: address itself. A bulk list
     * (listMode 2) downloads silently; a shown list (listMode 1) downloads each row as its button does.
     */
    public final void startDown() {
        String name = MainUtil.getEditText(inputEdit, true);
        // The list branch needs listMode 1, rows, a listener and a visible list. It collects every
        // row's address before dismiss, because dismiss clears the listener.
        if (listMode == 1 && downList != null && listener != null && listFrame.getVisibility() == View.VISIBLE) {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < downList.size(); i++) {
                urls.add(getItemUrl(this, i));
            }
            DownUrlListener downListener = listener;
            // downExtra is read after the loop, so a page item's extra set by getItemUrl is
            // included; it goes to each row as its downMode.
            int extra = downExtra;
            dismiss();
            for (String url : urls) {
                downListener.onDownload(url, null, extra, false);
            }
            return;
        }
        // A single download needs a name that is not empty after MainUtil.getEditText.
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(context, R.string.empty);
            return;
        }
        if (listener == null) {
            return;
        }
        MainUri.UriItem item = new MainUri.UriItem();
        item.dirPath = downPath;
        item.name = name;
        item.fileName = name;
        item.referer = refererUrl;
        WebNestView view = listener.getWebView();
        // With a web view and a chosen row, getDownKey of the page address and that row's quality
        // is added to the web view's downloaded set.
        if (view != null && downList != null && clickPos >= 0 && clickPos < downList.size()) {
            view.getDownloaded().add(getDownKey(pendingDownUrl(), downList.get(clickPos).quality));
        }
        // The listener is kept in a local because dismiss sets the field to null.
        DownUrlListener downListener = listener;
        dismiss();
        // The read torrent info is stored in the TorrentUtil instance under downUrl; the map is
        // created when first needed, under a lock on that instance.
        if (downType == 13 && torrentInfo != null) {
            com.mycompany.app.torrent.TorrentUtil util = com.mycompany.app.torrent.TorrentUtil.getInstance();
            synchronized (util) {
                if (util.infos == null) {
                    util.infos = new java.util.HashMap<>();
                }
                util.infos.put(downUrl, torrentInfo);
            }
        }
        // A blob: address goes to onDownloadBlob with the name and type instead of becoming a
        // download item.
        if (downUrl != null && downUrl.startsWith("blob:")) {
            downListener.onDownloadBlob(downUrl, name, mimeType);
            return;
        }
        // listMode 2 makes this download silent.
        downListener.onDownloadItem(downUrl, item, downMode, listMode == 2, null, name);
    }

    public final String pendingDownUrl() {
        // Returns the page address once a choice has been made, else the current downUrl.
        return pageUrl != null ? pageUrl : downUrl;
    }

    public final void onAdClosed() {
        // Does nothing after dismiss or when ads are off, since contentView or adFrame is then
        // null.
        if (contentView != null && adFrame != null) {
            contentView.removeView(adFrame);
        }
    }

    @Override
    public void dismiss() {
        // The size task is cancelled before the parent dismiss. Afterwards listener, context and
        // the main views are null, which the null checks in runCheck, applyItem, updateView and
        // DialogDownUrl$44 rely on.
        if (mDownSize != null) {
            mDownSize.cancel();
            mDownSize = null;
        }
        super.dismiss();
        listener = null;
        context = null;
        contentView = null;
        coverView = null;
        listView = null;
    }
}
