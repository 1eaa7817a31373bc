package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

import java.io.File;

/**
 * Saves the page: the name field starts with the page title; apply tells the listener the file name,
 * the file (name.mht in the user's folder, else Downloads) and the page icon, then closes.
 */
public class DialogDownPage extends MyDialogBottom {
    /**
     * Told the name and the place chosen for a save, with the bitmap to write there.
     */
    public interface DownPageListener {
        void onPageSaved(String title, String path, Bitmap bitmap);
    }

    public Context mContext;
    public DownPageListener mListener;
    public MyEditText mNameEdit;
    public MyLineText mApplyView;

    public DialogDownPage(Activity activity, String url, String title, Bitmap icon, DownPageListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        MyDialogLinear layout = new MyDialogLinear(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
        mNameEdit = new MyEditText(mContext);
        mNameEdit.setSingleLine(true);
        mNameEdit.setText(TextUtils.isEmpty(title) ? MainUtil.getUrlTitle(url, false) : title);
        layout.addView(mNameEdit, -1, -2);
        MyLineText saveView = mApplyView = new MyLineText(mContext);
        saveView.setGravity(Gravity.CENTER);
        saveView.setText(R.string.apply);
        layout.addView(saveView, -1, MainApp.iconSize);
        saveView.setOnClickListener(view -> {
            String name = MainUtil.getSafeName(184, MainUtil.getEditText(mNameEdit, true), "page") + ".mht";
            String dir = TextUtils.isEmpty(PrefMain.userPath) ? MainUri.getDefaultPath() : PrefMain.userPath;
            if (mListener != null) {
                mListener.onPageSaved(name, new File(dir, name).getPath(), icon);
            }
            dismiss();
        });
        showViewNow(layout, view -> show());
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}
