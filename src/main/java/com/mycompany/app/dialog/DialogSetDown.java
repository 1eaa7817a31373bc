/*
 * The form is built in a block posted to the dialog's handler, so its view fields stay null until
 * that block runs; apply, onActivityResult and updateNightMode check for this. The folder row
 * starts a picker through MainActivity, and the host must pass the result to onActivityResult,
 * which stores the picked folder and relabels the row. Apply validates the name, closes the
 * dialog, then reports to a listener it saved before dismiss cleared it.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

/**
 * The download settings of one address: the file's name, its type and the folder, then start.
 * Start hands the type, the folder and the name to the listener, which starts the download.
 */
public class DialogSetDown extends MyDialogBottom {
    /**
     * Request code of the folder picker; onActivityResult claims only results carrying it.
     */
    public static final int REQUEST_PATH = 19;
    public static final Object sLock = new Object();

    public interface SetDownListener {
        void onApply(String mimeType, String dirPath, String fileName);
    }

    public Activity mActivity;
    public Context mContext;
    public SetDownListener mListener;
    public String mUrl;
    public String mDirPath;
    public boolean mSecure;
    public boolean mSpecial;
    public boolean mAllowed;
    public int mDownMode;

    public MyDialogLinear mMainLayout;
    public MyEditText mNameView;
    public MyEditText mTypeView;
    public AppCompatTextView mPathView;
    public MyLineText mApplyView;
    public MyLineText mCancelView;
    public boolean customViewMode;

    public DialogSetDown(Activity activity, String url, String mimeType, boolean secure, boolean special,
            boolean allowed, int downMode, SetDownListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mListener = listener;
        mUrl = url;
        mSecure = secure;
        mSpecial = special;
        mAllowed = allowed;
        mDownMode = downMode;
        // An empty user path falls back to MainUri.getDefaultPath().
        mDirPath = TextUtils.isEmpty(PrefMain.userPath) ? MainUri.getDefaultPath() : PrefMain.userPath;
        // With no type given, one is derived from the address; the final local is what the posted
        // block reads.
        final String type = TextUtils.isEmpty(mimeType) ? MainUtil.getUrlMime(url, true) : mimeType;
        // The views are created later on the handler, not in the constructor.
        handler.post(() -> {
            Context context = mContext;
            if (context == null) {
                return;
            }
            mMainLayout = new MyDialogLinear(context);
            mMainLayout.setOrientation(LinearLayout.VERTICAL);
            mMainLayout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
            // The name field starts with a file name built from the address and the type.
            mNameView = addEdit(R.string.file, MainUtil.getFileName(url, null, type, true));
            mTypeView = addEdit(R.string.type, type);
            AppCompatTextView pathTitle = new AppCompatTextView(context);
            pathTitle.setText(R.string.location);
            mMainLayout.addView(pathTitle, -1, -2);
            mPathView = new AppCompatTextView(context);
            mPathView.setMinHeight(MainApp.iconSize);
            mPathView.setGravity(Gravity.CENTER_VERTICAL);
            mPathView.setText(MainUri.getPathName(context, mDirPath));
            mPathView.setOnClickListener(view -> {
                // The picker opens only when the host is MainActivity; under other hosts the row
                // does nothing on tap.
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).startIntentResult(MainUtil.getPathIntent(context), REQUEST_PATH);
                }
            });
            mMainLayout.addView(mPathView, -1, -2);
            LinearLayout buttonLayout = new LinearLayout(context);
            // Download and Cancel share this row equally through addRowButton's weights.
            mMainLayout.addView(buttonLayout, -1, MainApp.iconSize);
            mApplyView = DialogSetFull.addRowButton(buttonLayout, R.string.download);
            mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
            mApplyView.setOnClickListener(view -> apply());
            mCancelView.setOnClickListener(view -> dismiss());
            // Colors follow the current night mode once all views exist, since updateNightMode
            // needs them.
            updateNightMode(MainApp.nightMode);
            showViewNow(mMainLayout, view -> show());
        });
    }

    /**
     * Adds a title above a single-line edit holding text; it needs mMainLayout, so it is called
     * only from the posted block.
     */
    public MyEditText addEdit(int titleId, String text) {
        AppCompatTextView title = new AppCompatTextView(mContext);
        title.setText(titleId);
        mMainLayout.addView(title, -1, -2);
        MyEditText edit = new MyEditText(mContext);
        edit.setSingleLine(true);
        edit.setText(text);
        mMainLayout.addView(edit, -1, -2);
        return edit;
    }

    /**
     * The typed name (a safe form) and type in the chosen folder; an empty name starts nothing.
     */
    public void apply() {
        // Nothing happens before the posted block has built the edits.
        if (mContext == null || mNameView == null) {
            return;
        }
        String name = MainUtil.getEditText(mNameView, true);
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(mContext, R.string.empty);
            return;
        }
        // An empty entry was rejected above, so only a non-empty name reaches getSafeName.
        name = MainUtil.getSafeName(184, name, "download");
        String type = MainUtil.getEditText(mTypeView, true);
        // Listener and folder are read before dismiss, which clears mListener, so the report comes
        // after the dialog is closed.
        SetDownListener listener = mListener;
        String dirPath = mDirPath;
        dismiss();
        if (listener != null) {
            // An empty type is reported as null.
            listener.onApply(TextUtils.isEmpty(type) ? null : type, dirPath, name);
        }
    }

    /**
     * Takes the folder picked for REQUEST_PATH; other results are not this dialog's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns false only for other codes, so the host can route them elsewhere; a REQUEST_PATH
        // result is consumed even when cancelled.
        if (requestCode != REQUEST_PATH) {
            return false;
        }
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode == Activity.RESULT_OK && uri != null && mContext != null) {
            // Keeps access to the picked folder, then stores its URI string as the new download
            // folder.
            MainUtil.takeUriPermission(mContext, uri);
            mDirPath = uri.toString();
            if (mPathView != null) {
                mPathView.setText(MainUri.getPathName(mContext, mDirPath));
            }
        }
        return true;
    }

    public void updateNightMode(boolean dark) {
        // Skipped until the posted block has built the layout, since the edits and the path label
        // are created there too.
        if (mMainLayout == null) {
            return;
        }
        // Dark gives a black background with the dark icon color for text; light gives white with
        // black text.
        int textColor = dark ? MainApp.COLOR_ICON_DARK : Color.BLACK;
        mMainLayout.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        mNameView.setTextColor(textColor);
        mTypeView.setTextColor(textColor);
        mPathView.setTextColor(textColor);
    }

    @Override
    public void dismiss() {
        // The listener is cleared after closing; apply has already copied it.
        super.dismiss();
        mListener = null;
    }
}
