/*
 * Builds the memo form inside a runnable posted to the handler, so mEditView and the buttons exist
 * only once that runnable has run. apply() is reached only through the Apply button created there.
 * It guards against empty text and a repeated tap, then writes the row in a background task
 * started with execute. An existing memo (mId above 0) is updated by its _id, and a new one is
 * inserted. The listener then hears the resulting id, mUrl and the text on the handler's thread,
 * after which the dialog dismisses itself.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

/**
 * Writes a memo: the memo of id, or a new one when id is not above 0. Apply saves it off the main
 * thread, tells the listener the memo's id, the url and the text, and closes.
 */
public class DialogEditMemo extends MyDialogBottom {
    public Context mContext;
    public long mId;
    public String mUrl;
    public DialogEditUrl.EditUrlListener mListener;
    public MyEditText mEditView;
    public MyLineText mApplyView;
    public MyLineText mCancelView;
    /**
     * Set when apply starts a save, so later taps on Apply return early instead of writing the
     * memo a second time.
     */
    private boolean mSaving;

    public DialogEditMemo(MainActivity activity, int viewMode, long id, String url, String text, DialogEditUrl.EditUrlListener listener) {
        super(activity);
        mContext = getContext();
        mId = id;
        mUrl = url;
        mListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                MyDialogLinear layout = new MyDialogLinear(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
                mEditView = new MyEditText(context);
                mEditView.setHint(R.string.memo_title);
                mEditView.setMinLines(3);
                mEditView.setGravity(Gravity.TOP);
                mEditView.setText(text);
                layout.addView(mEditView, -1, -2);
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

    /**
     * The text is trimmed first, so a memo of only spaces counts as empty and nothing is saved.
     */
    public void apply() {
        final String text = mEditView.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mSaving) {
            return;
        }
        mSaving = true;
        execute(() -> {
            SQLiteDatabase db = DbBookMemo.getInstance(mContext).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_text", text);
            values.put("_time", Long.valueOf(System.currentTimeMillis()));
            // Copied into a local so one value drives the branch; on insert it becomes the row id
            // that insert returns, which is -1 when the row could not be added.
            long id = mId;
            if (id > 0) {
                DbUtil.update(db, "DbBookMemo_table", values, "_id=?", new String[]{Long.toString(id)});
            } else {
                // A new memo's _order is the row count before the insert: with 4 rows stored, it
                // gets 4.
                values.put("_order", Long.valueOf(DatabaseUtils.queryNumEntries(db, "DbBookMemo_table")));
                id = db.insert("DbBookMemo_table", null, values);
            }
            final long memoId = id;
            // Posted back to the handler because the callback and dismiss touch the UI; memoId is
            // the updated id or the insert result, passed on unchanged.
            handler.post(() -> {
                if (mListener != null) {
                    mListener.onEdited(memoId, mUrl, text);
                }
                dismiss();
            });
        });
    }
}
