/*
 * Builds its two fields and two buttons in a post to handler, so the edit fields exist only after
 * the constructor has returned and the post has run. apply() trims and checks the input on the
 * main thread. It then updates the row by the item's id on a background task, posts back to the
 * listener and dismisses. Cancel only dismisses.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

/**
 * Edits a bookmark's title and address. Apply writes the row off the main thread, then tells the
 * listener the item's id, folder and new title and closes.
 */
public class DialogWebBookEdit extends MyDialogBottom {
    /**
     * getIcon is asked on the main thread before the write; onEdit gets the saved title after it.
     */
    public interface BookEditListener {
        Bitmap getIcon();

        void onEdit(long id, String path, String title);
    }

    public Context mContext;
    public MainItem.ChildItem mItem;
    public BookEditListener mListener;
    public MyEditText mTitleEdit;
    public MyEditText mUrlEdit;
    public MyLineText mApplyView;
    public MyLineText mCancelView;

    public DialogWebBookEdit(MainActivity activity, MainItem.ChildItem item, String url, String title, BookEditListener listener) {
        super(activity);
        mContext = getContext();
        mItem = item;
        mListener = listener;
        // The fields stay null until this runs; apply is reached only from the button created
        // here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                MyDialogLinear layout = new MyDialogLinear(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
                mTitleEdit = new MyEditText(context);
                mTitleEdit.setSingleLine(true);
                mTitleEdit.setText(title);
                layout.addView(mTitleEdit, -1, -2);
                mUrlEdit = new MyEditText(context);
                mUrlEdit.setSingleLine(true);
                mUrlEdit.setHint(R.string.url);
                mUrlEdit.setText(url);
                layout.addView(mUrlEdit, -1, -2);
                LinearLayout buttonLayout = new LinearLayout(context);
                layout.addView(buttonLayout, -1, MainApp.iconSize);
                mApplyView = DialogSetFull.addRowButton(buttonLayout, R.string.apply);
                mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
                mApplyView.setOnClickListener(view -> apply());
                mCancelView.setOnClickListener(view -> dismiss());
                showViewNow(layout, view -> show());
            }
        });
    }

    public void apply() {
        final String url = mUrlEdit.getText().toString().trim();
        // An empty address or a missing item writes nothing and leaves the dialog open.
        if (mItem == null || TextUtils.isEmpty(url)) {
            return;
        }
        String text = mTitleEdit.getText().toString().trim();
        // Example: a title of "  " and an address of " abc " save "abc" as both the address and
        // the title.
        final String title = TextUtils.isEmpty(text) ? url : text;
        final Bitmap icon = mListener != null ? mListener.getIcon() : null;
        // Captured so the background task uses the item of this click.
        final MainItem.ChildItem item = mItem;
        execute(() -> {
            // The values come from the item's folder, the address, the title and the icon; _path
            // is then set to the address.
            ContentValues values = DbBookWeb.getUrlValues(item.dir, url, title, icon);
            values.put("_path", url);
            DbBookWeb.updateItem(mContext, item.itemId, values);
            handler.post(() -> {
                if (mListener != null) {
                    // Reported with the item's folder, not its address, along with the title that
                    // was saved.
                    mListener.onEdit(item.itemId, item.dir, title);
                }
                dismiss();
            });
        });
    }
}
