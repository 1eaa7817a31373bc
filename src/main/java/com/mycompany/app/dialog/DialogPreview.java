/*
 * Previews an address before download. The constructor posts the building of the view to the
 * handler and starts loadFile through execute, so the layout and the fetch run independently.
 * loadFile writes the cache file, then posts back to record mPath and mSize and show an image.
 * Until then a tap on the image area does nothing, because mPath is still null. The button
 * handlers read the fields at click time and skip when the listener is null.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPlayerView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Shows what an address holds before it is downloaded: the file is fetched (with the referer and
 * user agent) into the cache and shown (a video plays in the player from its address). A tap on the
 * shown file opens it; the four buttons run the listener's copy, save, share and close, each labelled with what
 * the listener does there (getLabels).
 */
public class DialogPreview extends MyDialogBottom {
    public interface PreviewListener {
        void onCopy(String url);

        void onDownload(long size, String path, boolean isImage);

        void onSave(String url, String referer);

        void onShare(String url);

        void onClose(String url, String mimeType);

        /** The labels of the copy, save, share and close buttons; 0 shows no button. */
        default int[] getLabels() {
            return new int[]{R.string.copy_url, R.string.download, R.string.share, R.string.close};
        }
    }

    public Context mContext;
    public String mUrl;
    public String mReferer;
    public String mUserAgent;
    public String mMimeType;
    public PreviewListener mListener;
    public String mPath;
    public long mSize;

    public MyDialogLinear mMainLayout;
    public ImageView mImageView;
    public MyPlayerView mPlayerView;
    public MyLineText mCopyView;
    public MyLineText mSaveView;
    public MyLineText mShareView;
    public MyLineText mCloseView;

    public DialogPreview(Context context, String url, String referer, String userAgent, String mimeType, PreviewListener listener) {
        super(context);
        mContext = getContext();
        mUrl = url;
        mReferer = referer;
        mUserAgent = userAgent;
        mMimeType = mimeType;
        mListener = listener;
        // The view is built on a later turn of the handler; a null context at that point stops it
        // before any view exists.
        handler.post(() -> {
            Context ctx = mContext;
            if (ctx == null) {
                return;
            }
            mMainLayout = new MyDialogLinear(ctx);
            mMainLayout.setOrientation(LinearLayout.VERTICAL);
            mImageView = new ImageView(ctx);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageView.setOnClickListener(view -> {
                if (mListener != null && mPath != null) {
                    mListener.onDownload(mSize, mPath, isImage());
                }
            });
            // The full-width image area is five icons tall and stays empty until loadFile sets a
            // valid bitmap.
            mMainLayout.addView(mImageView, -1, MainApp.iconSize * 5);
            // Only a mime type starting with "video" takes this branch; the player is added below
            // the hidden image area at the same height.
            if (mMimeType != null && mMimeType.startsWith("video")) {
                // a video plays from its address, with the page's cookies and referer
                mImageView.setVisibility(View.GONE);
                mPlayerView = new MyPlayerView(ctx);
                mMainLayout.addView(mPlayerView, -1, MainApp.iconSize * 5);
                mPlayerView.openSource(Uri.parse(mUrl), MainUtil.getCookie(mUrl), mReferer);
            }
            LinearLayout buttonLayout = new LinearLayout(ctx);
            mMainLayout.addView(buttonLayout, -1, MainApp.iconSize);
            // Labels are read by index 0 to 3 in copy, save, share, close order. A 0 label hides
            // that button in addButton, though its handler is still attached.
            int[] labels = mListener.getLabels();
            mCopyView = addButton(buttonLayout, labels[0]);
            mSaveView = addButton(buttonLayout, labels[1]);
            mShareView = addButton(buttonLayout, labels[2]);
            mCloseView = addButton(buttonLayout, labels[3]);
            mCopyView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onCopy(mUrl);
                }
            });
            mSaveView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onSave(mUrl, mReferer);
                }
            });
            mShareView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onShare(mUrl);
                }
            });
            mCloseView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClose(mUrl, mMimeType);
                }
            });
            showViewNow(mMainLayout, view -> show());
        });
        execute(this::loadFile);
    }

    /**
     * Each button takes an equal share of the row (width 0, weight 1.0). A GONE button gives up
     * its share, so three labels fill the row in thirds.
     */
    public final MyLineText addButton(LinearLayout layout, int textId) {
        MyLineText button = new MyLineText(mContext);
        button.setGravity(Gravity.CENTER);
        if (textId == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(textId);
        }
        layout.addView(button, new LinearLayout.LayoutParams(0, -1, 1.0f));
        return button;
    }

    @Override
    public void dismiss() {
        // The player is released before the dialog closes so that playback stops with it; the
        // field is then set to null.
        if (mPlayerView != null) {
            mPlayerView.releasePlayer();
            mPlayerView = null;
        }
        super.dismiss();
    }

    /**
     * Decides both whether loadFile decodes a bitmap and the image flag passed to onDownload.
     */
    public final boolean isImage() {
        return mMimeType != null && mMimeType.startsWith("image");
    }

    /**
     * Off the main thread: the address is fetched into the cache file "preview" and shown once
     * written; a failure is told and nothing is shown.
     */
    public final void loadFile() {
        Context context = mContext;
        // With no context or an empty address the load ends without a toast.
        if (context == null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Every preview uses the same cache name, so each one overwrites the previous file.
        File file = new File(context.getCacheDir(), "preview");
        boolean saved;
        // Network addresses go through an HTTP connection carrying the referer; any other address
        // is opened with MainUtil.openStream.
        if (URLUtil.isNetworkUrl(mUrl)) {
            HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, context, mUrl, mReferer, true);
            // The caller's user agent is set only when one was given.
            if (conn != null && !TextUtils.isEmpty(mUserAgent)) {
                conn.setRequestProperty("User-Agent", mUserAgent);
            }
            InputStream in = null;
            // A failed connect is logged and leaves in as null; the result of copyStream alone
            // decides saved.
            try {
                in = conn == null ? null : conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            saved = MainUtil.copyStream(in, MainUtil.getContextOutput(context, file.getPath(), false));
            if (conn != null) {
                conn.disconnect();
            }
        } else {
            saved = MainUtil.copyStream(MainUtil.openStream(context, mUrl), MainUtil.getContextOutput(context, file.getPath(), false));
        }
        // Decoding stays on this background thread; a non-image or a failed copy gives null.
        Bitmap bitmap = saved && isImage() ? BitmapUtil.decodeFile(file.getPath()) : null;
        handler.post(() -> {
            // A dialog closed during the fetch gets neither a toast nor an update.
            if (!active) {
                return;
            }
            if (!saved) {
                MainUtil.showToast(mContext, R.string.image_fail);
                return;
            }
            // mPath and mSize are set only after a successful copy, and that is what makes the
            // image tap work.
            mPath = file.getPath();
            mSize = file.length();
            // A non-image still gets its path and size, but the image area keeps its current
            // visibility.
            if (mImageView != null && MainUtil.isBitmapValid(bitmap)) {
                mImageView.setImageBitmap(bitmap);
                mImageView.setVisibility(View.VISIBLE);
            }
        });
    }
}
