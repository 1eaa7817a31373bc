/*
 * Adds or renames quick items. The form is built in a posted handler step: a title field, an
 * address field and, for a new entry only, a folder box that disables the address when checked. An
 * existing item fills both fields and locks the address. apply checks the input, then writes the
 * row to DbBookQuick_table: an insert for a new entry, or an update of the title by _id for an
 * edit. It then calls addQuickItem or editQuickItem; cancel is what closes the dialog.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.util.List;

/**
 * Adds a quick item or a folder to the folder parentId (item null), or renames an item or a folder. The row is written here; the listener then updates the lists that show it.
 */
public class DialogQuickEdit extends MyDialogBottom {
    public interface QuickEditListener {
        void addQuickItem(String title, int icon, int folder, String path);

        void editQuickItem(String pastTitle, String pastPath, String newTitle, int newFavorite, List newImage);
    }

    public Context mContext;
    public QuickAdapter.QuickItem mItem;
    public long mParentId;
    public QuickEditListener mListener;
    public EditText mTitleEdit;
    public EditText mPathEdit;
    public CheckBox mFolderCheck;
    public MyLineText mApplyView;
    public MyLineText mCancelView;

    public DialogQuickEdit(Activity activity, QuickAdapter.QuickItem item, long parentId, QuickEditListener listener) {
        super(activity);
        mContext = getContext();
        mItem = item;
        mParentId = parentId;
        mListener = listener;
        handler.post(() -> {
            MyDialogLinear layout = new MyDialogLinear(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(MainApp.padSmall * 4, MainApp.padSmall * 2, MainApp.padSmall * 4, 0);
            mTitleEdit = new EditText(mContext);
            mTitleEdit.setSingleLine(true);
            mTitleEdit.setHint(R.string.rename);
            layout.addView(mTitleEdit, -1, -2);
            mPathEdit = new EditText(mContext);
            mPathEdit.setSingleLine(true);
            mPathEdit.setHint(R.string.url);
            mPathEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
            layout.addView(mPathEdit, -1, -2);
            if (mItem == null) {
                mFolderCheck = new CheckBox(mContext);
                mFolderCheck.setText(R.string.new_folder);
                // Checking folder disables the address field, and apply then ignores its text.
                mFolderCheck.setOnCheckedChangeListener((view, checked) -> mPathEdit.setEnabled(!checked));
                layout.addView(mFolderCheck, -1, -2);
            } else {
                mTitleEdit.setText(mItem.title);
                mPathEdit.setText(mItem.path);
                // An existing item's address cannot be changed here: apply reuses mItem.path and
                // updates only the title.
                mPathEdit.setEnabled(false);
            }
            LinearLayout buttonLayout = new LinearLayout(mContext);
            layout.addView(buttonLayout, -1, MainApp.iconSize);
            mApplyView = DialogSetFull.addRowButton(buttonLayout, mItem == null ? R.string.add : R.string.edit);
            mCancelView = DialogSetFull.addRowButton(buttonLayout, R.string.cancel);
            mApplyView.setOnClickListener(view -> apply());
            mCancelView.setOnClickListener(view -> dismiss());
            showViewNow(layout, view -> show());
        });
    }

    public void apply() {
        // For an edit the folder flag comes from the item; for a new entry it comes from the box,
        // which exists only in that case.
        boolean folder = mItem == null ? mFolderCheck.isChecked() : mItem.isFolder;
        String title = mTitleEdit.getText().toString().trim();
        // A new link with address " example.com " gives path "example.com"; a folder always gets
        // null.
        String path = folder ? null : mItem != null ? mItem.path : mPathEdit.getText().toString().trim();
        // A folder needs a title and a link needs an address; otherwise apply returns and the
        // dialog stays open.
        if (folder ? TextUtils.isEmpty(title) : TextUtils.isEmpty(path)) {
            return;
        }
        // A link with no title takes its address as the title, so the written title is never
        // empty.
        if (TextUtils.isEmpty(title)) {
            title = path;
        }
        ContentValues values = new ContentValues();
        values.put("_title", title);
        android.database.sqlite.SQLiteDatabase db = DbBookQuick.getInstance(mContext).getWritableDatabase();
        if (mItem == null) {
            // The icon colour is chosen once and used for both the row and the listener, so the
            // two agree.
            int color = DbBookQuick.getIconColor();
            // The new row goes last among its siblings: _order is the count of rows already under
            // the same parent, with a null _parent counted as 0. For example, a parent with three
            // rows gives the new one _order 3.
            values.put("_order", Long.valueOf(android.database.DatabaseUtils.queryNumEntries(db, "DbBookQuick_table",
                    "IFNULL(_parent, 0)=CAST(? AS INTEGER)", new String[]{Long.toString(mParentId)})));
            values.put("_path", path);
            // New rows are written with _secret 0.
            values.put("_secret", Integer.valueOf(0));
            values.put("_rsv4", Integer.valueOf(color));
            values.put("_folder", Integer.valueOf(folder ? 1 : 0));
            values.put("_parent", Long.valueOf(mParentId));
            DbUtil.insert(db, "DbBookQuick_table", values);
            if (mListener != null) {
                mListener.addQuickItem(title, color, folder ? 1 : 0, path);
            }
        } else {
            // Only _title is in values at this point, so an edit changes the title alone.
            DbUtil.update(db, "DbBookQuick_table", values, "_id=?", new String[]{Long.toString(mItem.id)});
            if (mListener != null) {
                // The listener gets the past title and path to find the shown entry, together with
                // the new title and the item's unchanged colour and icon list.
                mListener.editQuickItem(mItem.title == null ? null : mItem.title.toString(), mItem.path, title,
                        mItem.iconColor, mItem.iconList);
            }
        }
    }
}
