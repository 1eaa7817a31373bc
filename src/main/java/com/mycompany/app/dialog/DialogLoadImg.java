/*
 * Builds one sheet whose body depends on type. LIST makes a scrolling check row per url, adding
 * each box to mChecks in the same order as mUrls. LOAD and SAVE show a progress title and call
 * startWork from the constructor. startWork copies the url list and runs a background loop that
 * saves each image into a folder. It adds each written path to mPaths under that list's lock,
 * posts the count, and finally posts one result to the listener. dismiss sets mStopped, which ends
 * the loop between images and blocks that result, and it clears mListener.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's images, by type. LIST shows their addresses with a check each: a tap on one opens it (onLoadUrl),
 * view hands the checked ones (all when none is) to the viewer (onClose(true)), download to the download dialog,
 * which lists them (the activity's itemList).
 * LOAD fetches them into temporary files for the viewer (the activity's mImgPaths, then onClose(true)); cast
 * hands the first one on (onCastImage). SAVE writes them (files, the loaded copies, when given) into the
 * download folder, then onClose(false).
 */
public class DialogLoadImg extends MyDialogBottom {
    public interface LoadImgListener {
        boolean onCastImage(String url, List pathList);

        void onClose(boolean visible);

        void onLoadUrl(String url);
    }

    public static final int TYPE_LOAD = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_SAVE = 3;

    public WebViewActivity mActivity;
    public Context mContext;
    public int mType;
    public List<String> mUrls;
    public List<String> mFiles;
    /**
     * Written by the worker and copied by the cast button on the main thread, so both sides lock
     * on the list itself.
     */
    public List<String> mPaths;
    public LoadImgListener mListener;
    public AppCompatTextView mTitleView;
    public final List<CheckBox> mChecks = new ArrayList<>();
    public MyLineText mCastView;
    /**
     * Volatile because dismiss sets it on the main thread while the worker loop reads it.
     */
    public volatile boolean mStopped;

    public DialogLoadImg(WebViewActivity activity, int type, List<String> urls, List<String> files,
            LoadImgListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mType = type;
        mUrls = urls;
        mFiles = files;
        mListener = listener;
        int textColor = MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000;
        MyDialogLinear layout = new MyDialogLinear(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(MainApp.sideMargin, 0, MainApp.sideMargin, 0);
        mTitleView = new AppCompatTextView(mContext);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleView.setTextColor(textColor);
        layout.addView(mTitleView, -1, MainApp.iconSize);
        LinearLayout buttons = new LinearLayout(mContext);
        if (type == TYPE_LIST) {
            mTitleView.setText(mContext.getString(R.string.image_list) + " (" + urls.size() + ")");
            LinearLayout rows = new LinearLayout(mContext);
            rows.setOrientation(LinearLayout.VERTICAL);
            for (final String url : urls) {
                LinearLayout row = new LinearLayout(mContext);
                row.setGravity(Gravity.CENTER_VERTICAL);
                CheckBox check = new CheckBox(mContext);
                mChecks.add(check);
                row.addView(check, -2, -2);
                AppCompatTextView urlView = new AppCompatTextView(mContext);
                urlView.setSingleLine(true);
                urlView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                urlView.setTextColor(textColor);
                urlView.setText(url);
                urlView.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onLoadUrl(url);
                    }
                });
                row.addView(urlView, new LinearLayout.LayoutParams(0, MainApp.iconSize, 1f));
                rows.addView(row, -1, -2);
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(rows, -1, -2);
            layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
            // Stores the chosen urls on the activity and clears any earlier mImgPaths before
            // asking the listener to show the viewer.
            addButton(buttons, R.string.view_image).setOnClickListener(view -> {
                mActivity.mImgUrls = getChecked();
                mActivity.mImgPaths = null;
                if (mListener != null) {
                    mListener.onClose(true);
                }
            });
            addButton(buttons, R.string.down_image).setOnClickListener(view -> {
                // getChecked falls back to every url, so items.get(0) takes the first checked url,
                // or else the first url overall.
                List<String> items = getChecked();
                if (mListener != null) {
                    mListener.onClose(false);
                }
                mActivity.itemList = new ArrayList<>(items);
                WebViewActivity.startDownload(mActivity, items.get(0), null, "image/*", 0, true);
            });
        } else {
            mTitleView.setText(mContext.getString(type == TYPE_LOAD ? R.string.loading : R.string.down_image)
                    + " 0/" + urls.size());
            if (type == TYPE_LOAD) {
                mCastView = addButton(buttons, R.string.tv_cast);
                mCastView.setOnClickListener(view -> {
                    // Casts the first url with a snapshot of mPaths taken under its lock, so the
                    // worker can keep adding paths.
                    if (mListener != null && !mUrls.isEmpty()) {
                        List<String> paths;
                        synchronized (mPaths) {
                            paths = new ArrayList<>(mPaths);
                        }
                        mListener.onCastImage(mUrls.get(0), paths);
                    }
                });
            }
            startWork();
        }
        addButton(buttons, R.string.close).setOnClickListener(view -> dismiss());
        layout.addView(buttons, -1, MainApp.iconSize);
        showViewNow(layout, view -> show());
    }

    public MyLineText addButton(LinearLayout buttons, int textId) {
        MyLineText button = new MyLineText(mContext);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000);
        button.setText(textId);
        buttons.addView(button, new LinearLayout.LayoutParams(0, -1, 1f));
        return button;
    }

    /**
     * Example: 3 urls with only the second box checked gives [url at index 1]; with no box
     * checked, a copy of all 3.
     */
    public List<String> getChecked() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mChecks.size(); i++) {
            if (mChecks.get(i).isChecked()) {
                list.add(mUrls.get(i));
            }
        }
        return list.isEmpty() ? new ArrayList<>(mUrls) : list;
    }

    /**
     * Fetches or writes the images one after another off the main thread; the title counts them.
     */
    public void startWork() {
        final Context context = mContext.getApplicationContext();
        // Copied so the loop works on a fixed list.
        final List<String> urls = new ArrayList<>(mUrls);
        final List<String> loaded = mType == TYPE_SAVE ? mFiles : null;
        // An empty userPath falls back to the default path; LOAD ignores it and writes to the
        // cache folder.
        String dir = TextUtils.isEmpty(PrefMain.userPath) ? MainUri.getDefaultPath() : PrefMain.userPath;
        final File folder = mType == TYPE_LOAD ? context.getCacheDir() : new File(dir);
        mPaths = new ArrayList<>();
        execute(() -> {
            folder.mkdirs();
            int done = 0;
            // mStopped is checked before each image, so a dismiss takes effect once the current
            // save returns.
            for (int i = 0; i < urls.size() && !mStopped; i++) {
                String url = urls.get(i);
                String name = MainUtil.getSafeName(120, MainUtil.getFileName(url), "image" + i);
                // LOAD prefixes the index, so i = 2 with a.png becomes temp_img_2_a.png and equal
                // names stay distinct; SAVE uses the bare name, so equal names share one path.
                File file = new File(folder, mType == TYPE_LOAD ? "temp_img_" + i + "_" + name : name);
                // When loaded has an entry at i, that local file is the source; with 2 loaded
                // files, i = 0 and 1 use them and later images use their urls.
                String from = loaded != null && i < loaded.size() ? "file://" + loaded.get(i) : url;
                if (MainUri.saveToFile(context, from, file.getPath(), true, false)) {
                    synchronized (mPaths) {
                        mPaths.add(file.getPath());
                    }
                    done++;
                }
                // count is i + 1 whether or not the save worked, so the title counts attempts, not
                // successes.
                final int count = i + 1;
                handler.post(() -> {
                    if (mTitleView != null) {
                        mTitleView.setText(mContext.getString(mType == TYPE_LOAD ? R.string.loading : R.string.down_image)
                                + " " + count + "/" + urls.size());
                    }
                });
            }
            final int saved = done;
            handler.post(() -> {
                if (mStopped || mListener == null) {
                    return;
                }
                if (mType == TYPE_LOAD) {
                    // mPaths itself is handed over, not a copy; with zero successes, null is
                    // stored and a failure toast is shown.
                    mActivity.mImgPaths = saved == 0 ? null : mPaths;
                    if (saved == 0) {
                        MainUtil.showToast(mContext, R.string.fail);
                    }
                    mListener.onClose(saved > 0);
                } else {
                    // SAVE reports success when at least one image was written, then closes with
                    // onClose(false).
                    MainUtil.showSaveResult(mContext, folder.getPath(), saved > 0);
                    mListener.onClose(false);
                }
            });
        });
    }

    @Override
    public void dismiss() {
        // Setting this makes the worker stop and its final post return early.
        mStopped = true;
        mListener = null;
        super.dismiss();
    }
}
