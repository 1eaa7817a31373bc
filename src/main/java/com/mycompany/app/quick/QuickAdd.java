/*
 * Lets the user save a quick-access item, a name and an address, into the DbBookQuick table. Both
 * fields start from the intent's EXTRA_NAME and EXTRA_PATH. A bookmark list below them can also
 * fill them: tapping a link copies its title and address, and tapping a folder replaces the list
 * with that folder's rows. The OK button runs addItem, which stores the item unless its address is
 * already saved and then closes the screen with RESULT_OK.
 */
package com.mycompany.app.quick;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Adds a quick-access item: the page's name and address (EXTRA_NAME, EXTRA_PATH) or what is typed.
 */
public class QuickAdd extends MainActivity {
    public EditText mNameEdit;
    public EditText mPathEdit;
    public Button mOkView;
    public androidx.recyclerview.widget.RecyclerView mListView;
    public QuickAddAdapter mListAdapter;
    public String mListPath = "/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEdit = new EditText(this);
        mNameEdit.setSingleLine(true);
        mNameEdit.setText(getIntent().getStringExtra("EXTRA_NAME"));
        mPathEdit = new EditText(this);
        mPathEdit.setSingleLine(true);
        mPathEdit.setHint(R.string.url);
        mPathEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
        mPathEdit.setText(getIntent().getStringExtra("EXTRA_PATH"));
        mOkView = new Button(this);
        mOkView.setText(R.string.ok);
        mOkView.setOnClickListener(v -> addItem());
        layout.addView(mNameEdit);
        layout.addView(mPathEdit);
        layout.addView(mOkView);
        // the bookmarks to pick from: a link fills the name and address, a folder opens its rows
        mListView = new androidx.recyclerview.widget.RecyclerView(this);
        mListView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        // The third argument tells a folder from a link. For a folder, page is the address that
        // loadBookList gave the folder row, which is its path.
        mListAdapter = new QuickAddAdapter(this, (title, page, bundle) -> {
            if (bundle) {
                loadBookList(page);
                return;
            }
            mNameEdit.setText(title);
            mPathEdit.setText(page);
        });
        mListView.setAdapter(mListAdapter);
        // Width matches the parent, and height is 0 with weight 1, so the list takes whatever
        // height the fields and button leave.
        layout.addView(mListView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(layout);
        loadBookList(mListPath);
    }

    /**
     * Reads the rows of the bookmark folder at path and remembers the path in mListPath. Folder
     * rows get isFolder set and their path copied into url, so a tap on one hands the folder path
     * back to this method.
     */
    public void loadBookList(String path) {
        mListPath = path;
        java.util.ArrayList<com.mycompany.app.main.MainItem.ChildItem> rows =
                com.mycompany.app.list.book.ListBookWeb.readFolder(this, path, false);
        for (com.mycompany.app.main.MainItem.ChildItem item : rows) {
            if (item.isDir) {
                item.isFolder = true;
                item.url = item.path;
            }
        }
        mListAdapter.setItems(rows);
    }

    @Override
    protected void onDestroy() {
        if (mListAdapter != null) {
            mListAdapter.release();
            mListAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * A blank address after trimming does nothing and keeps the screen open. An address that is
     * already saved is not inserted again, but the toast, RESULT_OK and finish still follow, so
     * the caller sees success either way.
     */
    public void addItem() {
        String path = mPathEdit.getText().toString().trim();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String name = mNameEdit.getText().toString().trim();
        if (!DbBookQuick.exists(this, path)) {
            ContentValues values = new ContentValues();
            values.put("_path", path);
            // An empty name falls back to the address itself as the title.
            values.put("_title", TextUtils.isEmpty(name) ? path : name);
            // The order is the row count before the insert: with 5 saved items the new one gets 5.
            values.put("_order", Long.valueOf(android.database.DatabaseUtils.queryNumEntries(
                    DbBookQuick.getInstance(this).getReadableDatabase(), "DbBookQuick_table")));
            values.put("_secret", Integer.valueOf(0));
            values.put("_rsv4", Integer.valueOf(DbBookQuick.getIconColor()));
            DbUtil.insert(DbBookQuick.getInstance(this).getWritableDatabase(), "DbBookQuick_table", values);
        }
        MainUtil.showToast(this, R.string.added);
        setResult(RESULT_OK);
        finish();
    }
}
