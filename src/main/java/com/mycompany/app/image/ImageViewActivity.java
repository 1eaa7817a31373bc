package com.mycompany.app.image;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;

/**
 * Screen of the image viewer: shows the pages of the book in EXTRA_PATH (an album folder, a PDF, an
 * archive, an image or an image's web address) in the viewer of EXTRA_MODE, else of the view mode
 * setting: 0 turns them like a book, 1 scrolls them page by page, 2 lists them side by side, 3 one
 * below the other.
 */
public class ImageViewActivity extends MainActivity {
    /**
     * A result for the open capture dialog's save step (the folder picked) goes to that dialog.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        com.mycompany.app.dialog.DialogCapture capture = pageScroll != null ? pageScroll.captureDialog
                : pageEffect != null ? pageEffect.captureDialog : listHori != null ? listHori.captureDialog
                : listVert != null ? listVert.captureDialog : null;
        if (capture != null) {
            capture.onActivityResult(requestCode, resultCode, data);
        }
    }
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_MODE = "EXTRA_MODE";

    public Point screenSize;
    public ImageViewPageEffect pageEffect;
    public ImageViewPageScroll pageScroll;
    public ImageViewListHori listHori;
    public ImageViewListVert listVert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenSize = MainUtil.getScreenSize(this);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (TextUtils.isEmpty(path)) {
            MainUtil.showToast(this, R.string.invalid_path);
            finish();
            return;
        }
        MainUtil.applyRotation(this);
        int mode = getIntent().getIntExtra(EXTRA_MODE, PrefImage.mViewMode);
        // the page the opener showed: the referer of a download of an image at a web address
        String referer = getIntent().getStringExtra("EXTRA_REFERER");
        if (mode == 2) {
            listHori = new ImageViewListHori(this, path);
            listHori.pageUrl = referer;
            setContentView(listHori.mainLayout);
        } else if (mode == 3) {
            listVert = new ImageViewListVert(this, path);
            listVert.refererUrl = referer;
            setContentView(listVert.contentView);
        } else if (mode == 1) {
            pageScroll = new ImageViewPageScroll(this, path);
            pageScroll.pageUrl = referer;
            setContentView(pageScroll.rootView);
        } else {
            pageEffect = new ImageViewPageEffect(this, path);
            pageEffect.pageUrl = referer;
            setContentView(pageEffect.mainLayout);
        }
        initActivity();
    }

    /**
     * A turned screen keeps the viewer: each lays its views out anew.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration config) {
        super.onConfigurationChanged(config);
        screenSize = MainUtil.getScreenSize(this);
        if (pageEffect != null && pageEffect.mainLayout != null) {
            pageEffect.mainLayout.post(new ImageViewPageEffect$31(pageEffect));
        }
        if (pageScroll != null && pageScroll.rootView != null) {
            pageScroll.rootView.post(new ImageViewPageScroll$38(pageScroll));
        }
        if (listHori != null && listHori.frameView != null) {
            listHori.frameView.post(new ImageViewListHori$28(listHori));
        }
        if (listVert != null && listVert.rootView != null) {
            listVert.rootView.post(new ImageViewListVert$28(listVert));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageEffect != null) {
            pageEffect.onPause();
        }
        if (pageScroll != null) {
            pageScroll.savePosition();
        }
        if (listHori != null) {
            listHori.onPause();
        }
        if (listVert != null) {
            listVert.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (pageEffect != null) {
            pageEffect.release();
            pageEffect = null;
        }
        if (pageScroll != null) {
            pageScroll.release();
            pageScroll = null;
        }
        if (listHori != null) {
            listHori.release();
            listHori = null;
        }
        if (listVert != null) {
            listVert.release();
            listVert = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean handleBackKey() {
        return pageEffect != null && pageEffect.gifView != null && pageEffect.gifView.close();
    }

    public void onDownStart() {
        MainUtil.showToast(this, R.string.down_start);
    }

    public void postRunnable(Runnable runnable) {
        if (mMainHandler != null) {
            mMainHandler.post(runnable);
        }
    }
}
