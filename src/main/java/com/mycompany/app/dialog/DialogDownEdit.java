/*
 * Builds a save form for a bitmap in a task posted to the dialog's handler: a preview when the
 * bitmap is valid, an editable name, and a folder row that opens a picker through the activity
 * with REQUEST_PATH. The host must pass its activity results to onActivityResult, so that the
 * picked folder replaces mDirPath and the row's text. apply then builds the final name, resolves a
 * new file in mDirPath and hands the name, address and bitmap to the listener; it does not close
 * the dialog.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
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
 * Saves a captured bitmap: shows it with its file name and place for editing; apply hands the
 * name and the new file's address to the listener, which writes the bitmap there.
 */
public class DialogDownEdit extends MyDialogBottom {
    /**
     * Request code the folder picker is started with, and the one onActivityResult matches.
     */
    public static final int REQUEST_PATH = 17;

    public MainActivity mActivity;
    public Context mContext;
    public Bitmap mBitmap;
    public DialogDownPage.DownPageListener mListener;
    /**
     * Holds a plain path, or after a pick, the picked folder's address as text.
     */
    public String mDirPath;

    public MyDialogLinear mMainLayout;
    public MyEditText mEditView;
    public AppCompatTextView mPathView;
    public MyLineText mApplyView;
    public MyLineText mCancelView;

    public DialogDownEdit(MainActivity activity, String name, Bitmap bitmap, DialogDownPage.DownPageListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mBitmap = bitmap;
        mListener = listener;
        mDirPath = TextUtils.isEmpty(PrefMain.userPath) ? MainUri.getDefaultPath() : PrefMain.userPath;
        handler.post(() -> {
            Context context = mContext;
            // Stops building if there is no context; the view fields then stay null, and apply and
            // updateNightMode return early.
            if (context == null) {
                return;
            }
            mMainLayout = new MyDialogLinear(context);
            mMainLayout.setOrientation(LinearLayout.VERTICAL);
            mMainLayout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
            // An invalid bitmap gets no preview, and apply then also picks .jpg.
            if (MainUtil.isBitmapValid(mBitmap)) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(mBitmap);
                mMainLayout.addView(imageView, -1, MainApp.iconSize * 3);
            }
            AppCompatTextView nameTitle = new AppCompatTextView(context);
            nameTitle.setText(R.string.file);
            mMainLayout.addView(nameTitle, -1, -2);
            mEditView = new MyEditText(context);
            mEditView.setSingleLine(true);
            // Starts from the given name as MainUtil.getSafeName returns it, with capture as the
            // fallback.
            mEditView.setText(MainUtil.getSafeName(184, name, "capture"));
            mMainLayout.addView(mEditView, -1, -2);
            AppCompatTextView pathTitle = new AppCompatTextView(context);
            pathTitle.setText(R.string.location);
            mMainLayout.addView(pathTitle, -1, -2);
            mPathView = new AppCompatTextView(context);
            mPathView.setMinHeight(MainApp.iconSize);
            mPathView.setGravity(Gravity.CENTER_VERTICAL);
            mPathView.setText(MainUri.getPathName(context, mDirPath));
            mPathView.setOnClickListener(view -> mActivity.startIntentResult(MainUtil.getPathIntent(context), REQUEST_PATH));
            mMainLayout.addView(mPathView, -1, -2);
            LinearLayout buttonLayout = new LinearLayout(context);
            mMainLayout.addView(buttonLayout, -1, MainApp.iconSize);
            mApplyView = DialogSetFull.addRowButton(buttonLayout, R.string.apply);
            mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
            mApplyView.setOnClickListener(view -> apply());
            mCancelView.setOnClickListener(view -> dismiss());
            // Colors are applied only after every view exists, because updateNightMode touches the
            // edit and path views.
            updateNightMode(MainApp.nightMode);
            showViewNow(mMainLayout, view -> show());
        });
    }

    /**
     * The typed name (a safe form, "capture" when empty) with .png for a bitmap with alpha, else
     * .jpg, made as a new file in the chosen place.
     */
    public void apply() {
        // Returns early until the posted task has built the edit view.
        if (mContext == null || mEditView == null) {
            return;
        }
        // For example, typing photo for a bitmap with alpha gives photo.png, while an opaque
        // bitmap gives photo.jpg.
        String name = MainUtil.getSafeName(184, MainUtil.getEditText(mEditView, true), "capture")
                + (MainUtil.isBitmapValid(mBitmap) && mBitmap.hasAlpha() ? ".png" : ".jpg");
        MainUri.UriItem item = MainUri.getUriItem(mContext, mDirPath, null, name);
        // A failed lookup only shows a toast; the dialog stays open so another folder can be
        // picked.
        if (item == null || TextUtils.isEmpty(item.uri)) {
            MainUtil.showToast(mContext, R.string.invalid_path);
            return;
        }
        if (mListener != null) {
            mListener.onPageSaved(name, item.uri, mBitmap);
        }
    }

    /**
     * Takes the folder picked for REQUEST_PATH; other results are not this dialog's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_PATH) {
            return false;
        }
        // A cancelled or empty pick keeps the current folder but still counts as handled.
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode == Activity.RESULT_OK && uri != null && mContext != null) {
            MainUtil.takeUriPermission(mContext, uri);
            mDirPath = uri.toString();
            if (mPathView != null) {
                mPathView.setText(MainUri.getPathName(mContext, mDirPath));
            }
        }
        return true;
    }

    public void updateNightMode(boolean dark) {
        if (mMainLayout == null) {
            return;
        }
        // Dark mode uses a black background with the dark icon color for text; light mode uses
        // white with black text.
        int textColor = dark ? MainApp.COLOR_ICON_DARK : Color.BLACK;
        mMainLayout.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        mEditView.setTextColor(textColor);
        mPathView.setTextColor(textColor);
    }
}
