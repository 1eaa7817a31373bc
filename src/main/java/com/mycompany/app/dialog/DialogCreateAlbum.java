/*
 * Turns a list of image addresses from a page into downloads saved under one album folder. The
 * constructor sets up two Glide listeners and hands setup to runnables; the apply button calls
 * startLoad, which builds mImageList and starts one async download per image, each reporting
 * through DownSaveListener to updateLoad on the handler. isRunning, retryLoad and updateLoad all
 * read each item's state, and dismiss clears context and mImageList so late callbacks stop.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.down.DownSaveImage;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyLineView;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the images of a page into a new album folder: the name and place are shown for editing,
 * then the addresses are verified and every image is downloaded into PrefAlbum.albumPath/name.
 */
public class DialogCreateAlbum extends MyDialogBottom {
    public Activity activity;
    /**
     * Cleared on dismiss; the setup runnable checks it before touching views.
     */
    public Context context;
    public String albumTitle;
    /**
     * Fixed by startLoad from the typed text, so edits after loading starts do not move the files.
     */
    public String albumName;
    public String defaultName;
    public String refererUrl;
    public List<String> uriList;
    /**
     * The addresses to save; null counts as zero images.
     */
    public List<String> pathList;
    public String imageUrl;
    public String pictureUrl;
    public GlideRequests glideRequests;
    public RequestListener<Drawable> imageListener;
    public RequestListener<PictureDrawable> pictureListener;
    /**
     * Null until startLoad runs and again after dismiss; while null, apply starts a load instead
     * of closing.
     */
    public ArrayList<MainDownSvc.ImageItem> mImageList;
    public DownSaveListener mDownListener;

    public MyDialogLinear mainLayout;
    public MyLineFrame iconFrame;
    public MyRoundImage iconView;
    public MyLineView lineView;
    public View dotView;
    public AppCompatTextView nameView;
    public NestedScrollView editScroll;
    public AppCompatTextView existView;
    public AppCompatTextView imageTitle;
    public AppCompatTextView imageCount;
    public AppCompatTextView editTitle;
    public MyEditText editText;
    public FrameLayout pathFrame;
    public AppCompatTextView pathTitle;
    public AppCompatTextView pathInfo;
    public NestedScrollView progressScroll;
    public LinearLayout verifyLayout;
    public AppCompatTextView verifyTitle;
    public AppCompatTextView verifyTotalTitle;
    public AppCompatTextView verifyTotalText;
    public AppCompatTextView verifyFailTitle;
    public AppCompatTextView verifyFailText;
    public AppCompatTextView verifySuccessTitle;
    public AppCompatTextView verifySuccessText;
    public MyLineText noImageView;
    public LinearLayout loadLayout;
    public AppCompatTextView loadTitle;
    public AppCompatTextView loadTotalTitle;
    public AppCompatTextView loadTotalText;
    public AppCompatTextView loadFailTitle;
    public AppCompatTextView loadFailText;
    public AppCompatTextView loadSuccessTitle;
    public AppCompatTextView loadSuccessText;
    public LinearLayout copyLayout;
    public AppCompatTextView copyTitle;
    public AppCompatTextView copyTotalTitle;
    public AppCompatTextView copyTotalText;
    public MyProgressBar copyProgress;
    public AppCompatTextView copyFailTitle;
    public AppCompatTextView copyFailText;
    public AppCompatTextView applyView;
    public MyLineText retryView;

    public DialogCreateAlbum(Activity activity, String title, String referer, List<String> pathList) {
        super(activity);
        this.activity = activity;
        this.context = getContext();
        this.albumTitle = title;
        this.refererUrl = referer;
        this.pathList = pathList;
        this.imageListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirst) {
                showIcon(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirst) {
                showIcon(true);
                return false;
            }
        };
        this.pictureListener = new RequestListener<PictureDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                        boolean isFirst) {
                showIcon(false);
                return false;
            }

            @Override
            public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                           DataSource dataSource, boolean isFirst) {
                showIcon(true);
                return false;
            }
        };
        execute(new DialogCreateAlbum$1(this));
    }

    /**
     * Loads the image at path into the icon; an svg address loads as a picture when checkType.
     */
    public final void setImage(String path, boolean checkType) {
        // Lower-casing with a fixed locale makes "A.SVG" match too; a null path skips the check
        // and goes to the plain image load.
        if (checkType && path != null && path.toLowerCase(java.util.Locale.US).endsWith(".svg")) {
            pictureUrl = path;
            execute(new DialogCreateAlbum$14(this));
            return;
        }
        imageUrl = path;
        execute(new DialogCreateAlbum$12(this));
    }

    public final void showIcon(boolean loaded) {
        if (iconView == null || lineView == null) {
            return;
        }
        // A failed icon stays INVISIBLE, keeping its space, while the line shows in its place.
        iconView.setVisibility(loaded ? View.VISIBLE : View.INVISIBLE);
        lineView.setVisibility(loaded ? View.GONE : View.VISIBLE);
    }

    /**
     * The album folder: the name typed (a safe form of it) in the saved place.
     */
    public final String getAlbumName() {
        // The typed text is read on each call, so checkExist and startLoad see the latest edit.
        return MainUtil.getSafeName(184, MainUtil.getEditText(editText, true), "Album");
    }

    public final String getAlbumPath() {
        // An empty saved place falls back to the default path.
        return TextUtils.isEmpty(PrefAlbum.albumPath) ? MainUri.getDefaultPath() : PrefAlbum.albumPath;
    }

    /**
     * Shows the exists notice while a folder of the typed name is already in a file path.
     */
    public final void checkExist() {
        if (existView == null) {
            return;
        }
        String path = getAlbumPath();
        // Content uri places are never checked, so the notice stays hidden for them; for a file
        // place "/x" and name "Trip" the test is whether "/x/Trip" exists.
        boolean exist = !MainUri.isContentUri(path) && new File(path, getAlbumName()).exists();
        existView.setVisibility(exist ? View.VISIBLE : View.GONE);
    }

    public final boolean isRunning() {
        if (mImageList == null) {
            return false;
        }
        for (MainDownSvc.ImageItem item : mImageList) {
            // States 0 and 1 count as still running; a null list means nothing has started.
            if (item.state == 0 || item.state == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verifies the addresses (network ones count), then downloads each into the album folder.
     */
    public final void startLoad() {
        albumName = getAlbumName();
        String dirPath = getAlbumPath();
        // total counts every address, so verify shows total minus kept as failures: five addresses
        // of which three are http or https show 5, 3 and 2.
        int total = pathList == null ? 0 : pathList.size();
        mImageList = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            String url = pathList.get(i);
            if (!URLUtil.isNetworkUrl(url)) {
                continue;
            }
            MainDownSvc.ImageItem item = new MainDownSvc.ImageItem();
            item.url = url;
            item.referer = refererUrl;
            String name = MainUtil.getFileName(url);
            // Numbered by place among the kept images, so the second kept address with file name
            // "a.jpg" becomes "2_a.jpg", or "2_image" when no name can be taken; the prefix also
            // keeps equal names apart.
            item.fileName = (mImageList.size() + 1) + "_" + (TextUtils.isEmpty(name) ? "image" : name);
            item.dirPath = dirPath;
            item.dirName = albumName;
            item.checkGif = true;
            mImageList.add(item);
        }
        editScroll.setVisibility(View.GONE);
        progressScroll.setVisibility(View.VISIBLE);
        verifyTotalText.setText(Integer.toString(total));
        verifySuccessText.setText(Integer.toString(mImageList.size()));
        verifyFailText.setText(Integer.toString(total - mImageList.size()));
        // With nothing kept the list is empty but not null, so the next apply tap finds nothing
        // running and closes the dialog.
        if (mImageList.isEmpty()) {
            noImageView.setVisibility(View.VISIBLE);
            applyView.setText(R.string.close);
            return;
        }
        loadLayout.setVisibility(View.VISIBLE);
        loadTotalText.setText(Integer.toString(mImageList.size()));
        applyView.setText(R.string.loading);
        // The listener must exist before the loop, since every download reports to it.
        mDownListener = new DownSaveListener();
        for (int i = 0; i < mImageList.size(); i++) {
            loadImage(i);
        }
        // Shows the first counts at once, before any download reports.
        updateLoad();
    }

    public final void loadImage(int position) {
        MainDownSvc.ImageItem item = mImageList.get(position);
        // Marked running before the download is started, so isRunning is true from this moment.
        item.state = 0;
        // The cache folder "album" is created here and passed to each download; dismiss hands the
        // same path to background cleanup.
        File temp = new File(context.getCacheDir(), "album");
        temp.mkdirs();
        DownSaveImage.downloadImageAsync(position, 0, 0, 0L, context, mDownListener, item,
                temp.getPath(), mImageList, false);
    }

    /**
     * Downloads the failed images again.
     */
    public final void retryLoad() {
        // A retry while any image is still running is ignored.
        if (mImageList == null || isRunning()) {
            return;
        }
        retryView.setVisibility(View.GONE);
        applyView.setText(R.string.loading);
        for (int i = 0; i < mImageList.size(); i++) {
            // Only failed images, state 4, are started again; saved ones are left alone.
            if (mImageList.get(i).state == 4) {
                loadImage(i);
            }
        }
        updateLoad();
    }

    /**
     * Counts the images saved (state 3) and failed (state 4); once none runs, failures offer a
     * retry and the apply button closes.
     */
    public final void updateLoad() {
        // Also returns early before the views exist.
        if (mImageList == null || loadSuccessText == null) {
            return;
        }
        int success = 0;
        int fail = 0;
        for (MainDownSvc.ImageItem item : mImageList) {
            // For states 3, 4 and 1 this gives 1 saved and 1 failed, and apply keeps its loading
            // text until the third finishes.
            if (item.state == 3) {
                success++;
            } else if (item.state == 4) {
                fail++;
            }
        }
        loadSuccessText.setText(Integer.toString(success));
        loadFailText.setText(Integer.toString(fail));
        if (!isRunning()) {
            applyView.setText(R.string.close);
            // The retry line shows only when loading is over and something failed.
            retryView.setVisibility(fail > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Connects the downloads to the dialog: they get its handler and its active flag, and each
     * progress report schedules updateLoad.
     */
    public class DownSaveListener implements MainDownSvc.DownImageListener {
        @Override
        public Handler getHandler() {
            return handler;
        }

        @Override
        public boolean isRunning() {
            return active;
        }

        @Override
        public void onUpdate(ArrayList<MainDownSvc.ImageItem> list, boolean isGallery) {
            // updateLoad is posted to the dialog's handler rather than run on the reporting
            // thread; with no handler the update is dropped.
            Handler handler = DialogCreateAlbum.this.handler;
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateLoad();
                }
            });
        }
    }

    /**
     * The temp files of the downloads are deleted in the background.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The cache path is taken before context is cleared below, as building it needs the
        // context.
        if (context != null) {
            com.mycompany.app.main.MainApp.runBackground(context,
                    new DialogCreateAlbum$11(new File(context.getCacheDir(), "album").getPath()));
        }
        context = null;
        // With mImageList null, late download reports reach updateLoad and stop at its null check.
        mImageList = null;
    }
}
