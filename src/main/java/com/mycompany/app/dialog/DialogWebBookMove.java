/*
 * Lets the user pick a folder and moves the given items into it. The constructor reads the folders
 * and keeps the root "/" plus every folder that isn't inside a folder being moved. It shows them
 * as one-choice rows with the current folder checked. Apply moves the items on a background task,
 * reports the moved ids and the target, and dismisses; a dismiss without a move reports onCancel.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.list.book.ListBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog that moves bookmarks and folders to another folder: it lists the folders (the
 * ones moved and those inside them left out); apply moves the items there and tells the listener
 * their ids and the folder.
 */
public class DialogWebBookMove extends MyDialogBottom {
    public interface BookMoveListener {
        /**
         * onMove gets the ids that moveItems returns and the target path; onCancel comes when the
         * dialog closes without a move.
         */
        void onMove(ArrayList<Long> list, String path);

        void onCancel();
    }

    public Context mContext;
    public List<MainItem.ChildItem> mItems;
    public BookMoveListener mListener;
    public MyDialogLinear mDialogLayout;
    public MyRecyclerView mFolderList;
    public MyLineText mApplyView;
    /**
     * Row i stands for mPaths.get(i), and index 0 is always "/".
     */
    public ArrayList<String> mPaths = new ArrayList<>();
    /**
     * The chosen target, starting as the current folder.
     */
    public String mPath;
    /**
     * Set just before the final dismiss, so that dismiss doesn't also report onCancel.
     */
    public boolean mMoved;

    public DialogWebBookMove(Activity activity, List<MainItem.ChildItem> items, String path, BookMoveListener listener) {
        super(activity);
        mContext = getContext();
        mItems = items;
        mListener = listener;
        mPath = path;
        mPaths.add("/");
        for (MainItem.ChildItem folder : ListBookWeb.readFolders(mContext)) {
            boolean inside = false;
            for (MainItem.ChildItem item : items) {
                // Example: moving folder /a leaves out /a and /a/b but keeps /ab, because the
                // prefix test adds "/"; moved bookmarks that aren't folders leave nothing out.
                if (item.isDir && (folder.path.equals(item.path) || folder.path.startsWith(item.path + "/"))) {
                    inside = true;
                }
            }
            if (!inside) {
                mPaths.add(folder.path);
            }
        }
        mDialogLayout = RecyclerUtil.createDialogLinear(mContext, 1);
        mFolderList = ViewUtil.createRecyclerView(mContext, true, false);
        ArrayList<SettingListAdapter.SettingItem> rows = new ArrayList<>();
        for (int i = 0; i < mPaths.size(); i++) {
            SettingListAdapter.SettingItem row = new SettingListAdapter.SettingItem(i, mPaths.get(i), null, 23);
            // A row's value is its index, which the adapter hands back so the choice can be read
            // from mPaths.
            row.value = i;
            row.checked = mPaths.get(i).equals(path);
            rows.add(row);
        }
        MyManagerLinear manager = new MyManagerLinear(1);
        mFolderList.setLayoutManager(manager);
        mFolderList.setAdapter(new SettingListAdapter(rows, true, manager, (holder, id, check, value) -> mPath = mPaths.get(value)));
        mDialogLayout.addView(mFolderList, -1, -2);
        mApplyView = DialogSetFull.addApplyView(mContext, mDialogLayout, R.string.move);
        mApplyView.setOnClickListener(view -> {
            String target = mPath;
            if (target == null) {
                return;
            }
            // Disabled so a second tap can't start another move.
            mApplyView.setEnabled(false);
            execute(() -> {
                ArrayList<Long> ids = MainListView2.moveItems(mContext, mItems, target);
                handler.post(() -> {
                    mMoved = true;
                    if (mListener != null) {
                        mListener.onMove(ids, target);
                    }
                    dismiss();
                });
            });
        });
        showViewNow(mDialogLayout, view -> show());
    }

    @Override
    public void dismiss() {
        // onCancel comes only when no move has finished; the listener is cleared afterwards, so a
        // second dismiss reports nothing.
        if (!mMoved && mListener != null) {
            mListener.onCancel();
        }
        mListener = null;
        super.dismiss();
    }
}
