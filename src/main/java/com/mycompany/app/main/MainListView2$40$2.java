/*
 * Runs in the background and stores, in the bookmark table, the drop of one list row onto another.
 * It checks both positions and picks the destination: the parent folder for a drop on the header,
 * the target folder, or a new folder made for two links. It then rewrites _dir for every moved
 * row, and for a dragged folder for every row below it. Finally it posts a title reload
 * (MainListView2$38$2) and an item reload (MainListView2$40$2$1). movePending is cleared at the
 * end unless the adapter or the root view is missing.
 */
package com.mycompany.app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

class MainListView2$40$2 implements Runnable {
    /**
     * Adapter position of the dragged row.
     */
    public final int from;
    public final MainListView2$40 owner;
    /**
     * Adapter position the row was dropped on.
     */
    public final int to;

    public MainListView2$40$2(MainListView2$40 owner, int from, int to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void run() {
        MainListView2$40 owner = this.owner;
        MainListAdapter2 adapter = owner.view.adapter;
        if (adapter == null) {
            return;
        }
        List items = adapter.listItems;
        MainListView2 view = owner.view;
        // Each failed check breaks out of this block, which skips the move but still clears
        // movePending below.
        moving:
        {
            if (items == null) {
                break moving;
            }
            int from = this.from;
            // Only rows between the headers and the footers can be dragged. With 10 items, 1
            // header and 1 footer, from must be 1 to 8.
            if (from < adapter.headCount) {
                break moving;
            }
            int end = items.size() - adapter.footCount;
            if (from >= end) {
                break moving;
            }
            int to = this.to;
            // to may fall in the header area but never in the footers.
            if (to >= end) {
                break moving;
            }
            // dropped on the header area
            boolean toHead = to < adapter.headCount;
            MainItem.ChildItem item = adapter.getChildItem(from);
            if (item == null) {
                break moving;
            }
            MainItem.ChildItem target = adapter.getChildItem(to);
            if (target == null) {
                break moving;
            }
            // When a folder is dropped on a link, the roles swap: the link moves and the dragged
            // folder becomes the destination.
            if (item.isDir && !target.isDir) {
                MainItem.ChildItem swap = item;
                item = target;
                target = swap;
            }
            String dir = item.dir;
            String listPath = "/";
            String oldDir;
            // oldDir is the moving row's folder with a trailing slash, e.g. "/a" gives "/a/", and
            // an empty dir or the root gives "/". Later this prefix is cut from each moved row's
            // dir.
            if (!TextUtils.isEmpty(dir) && !dir.equals("/")) {
                oldDir = dir.concat("/");
            } else {
                oldDir = "/";
            }
            String newPath;
            ArrayList selected;
            // A drop on the header moves the row up to the parent of oldDir, and nothing is
            // selected after the reload.
            if (toHead) {
                newPath = MainUtil.getParentPath(null, oldDir);
                selected = null;
            } else if (target.isDir) {
                newPath = target.path;
                selected = new ArrayList<>();
                selected.add(Long.valueOf(target.id));
            } else {
                // two links dropped on each other are put together in a new folder
                String targetDir = target.dir;
                Context context = adapter.context;
                String folderName;
                if (context == null) {
                    folderName = null;
                } else {
                    // A " (n)" suffix, starting at 2, is added when a type 0 row already has the
                    // plain name. If X and X (2) exist, num goes 2 then 3 and the name is X (3).
                    // If only X (2) exists, the name stays X.
                    folderName = context.getString(R.string.new_folder);
                    List list = adapter.listItems;
                    if (list != null && !list.isEmpty()) {
                        ArrayList<String> names = new ArrayList<>();
                        boolean found = false;
                        for (MainItem.ChildItem child : (List<MainItem.ChildItem>) adapter.listItems) {
                            if (child != null && child.type == 0) {
                                if (folderName.equals(child.title)) {
                                    found = true;
                                }
                                names.add(child.title);
                            }
                        }
                        if (found) {
                            int num = 1;
                            do {
                                num++;
                            } while (names.contains(folderName + " (" + num + ")"));
                            folderName = folderName + " (" + num + ")";
                        }
                    }
                }
                // The new folder is made in the target's folder at the target's position; if it
                // can't be made, the move is abandoned.
                MainItem.ChildItem folder = DbBookWeb.createFolder(target.position, context, targetDir, folderName, true);
                if (folder == null) {
                    break moving;
                }
                newPath = folder.path;
                selected = new ArrayList<>();
                selected.add(Long.valueOf(folder.id));
            }
            String newDir;
            // newDir follows the same rule as oldDir, so both end in "/".
            if (!TextUtils.isEmpty(newPath) && !newPath.equals("/")) {
                newDir = newPath.concat("/");
            } else {
                newDir = "/";
            }
            // The moving row is always included, and the target is added whenever it is not a
            // folder.
            ArrayList<MainItem.ChildItem> moveList = new ArrayList<>();
            moveList.add(item);
            if (!target.isDir) {
                moveList.add(target);
            }
            boolean isDir = item.isDir;
            Context context = adapter.context;
            if (isDir) {
                // a folder takes everything below it along
                String prefix = item.path + "/";
                // Reads every row with the current secret mode flag and keeps those whose _dir
                // plus "/" starts with the folder path plus "/". So "/a" takes rows in "/a" and
                // "/a/b" but not in "/ab".
                StringBuilder builder = new StringBuilder("_secret=?");
                String[] args = {PrefSync.mSecretMode ? "1" : "0"};
                Cursor cursor = null;
                try {
                    cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(),
                            "DbBookWeb_table", null, builder.toString(), args, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndex("_id");
                        int isDirIndex = cursor.getColumnIndex("_isdir");
                        int dirIndex = cursor.getColumnIndex("_dir");
                        int titleIndex = cursor.getColumnIndex("_title");
                        do {
                            MainItem.ChildItem child = new MainItem.ChildItem();
                            child.dir = cursor.getString(dirIndex);
                            if (!TextUtils.isEmpty(child.dir)
                                    && (child.dir + "/").startsWith(prefix)
                                    && !moveList.contains(child)) {
                                child.isDir = cursor.getInt(isDirIndex) == 1;
                                child.title = cursor.getString(titleIndex);
                                child.id = cursor.getLong(idIndex);
                                moveList.add(child);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The length of oldDir is cut off each child's dir before newDir is put in front.
            int length = oldDir.length();
            int size = moveList.size();
            int index = 0;
            while (index < size) {
                MainItem.ChildItem child = moveList.get(index);
                index++;
                if (child == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // Each dir gets a trailing slash so it can be compared with oldDir.
                if (!TextUtils.isEmpty(child.dir) && !child.dir.equals("/")) {
                    child.dir = child.dir + "/";
                } else {
                    child.dir = "/";
                }
                // Only rows under oldDir are rewritten; the others stay as stored.
                if (!child.dir.startsWith(oldDir)) {
                    continue;
                }
                // With oldDir "/a/", newDir "/b/" and a child dir "/a/c/", this gives "/b/" + "c/"
                // = "/b/c/" before normalizePath; an empty result falls back to "/".
                child.dir = newDir + child.dir.substring(length);
                child.dir = MainUtil.normalizePath(child.dir);
                if (TextUtils.isEmpty(child.dir)) {
                    child.dir = "/";
                }
                // A folder whose name already exists at the destination is deleted instead of
                // moved. Its contents move by path, so they end up under the folder already there.
                if (child.isDir && DbBookWeb.existsFolder(context, child.dir, child.title)) {
                    DbBookWeb.deleteItem(context, child.id);
                } else {
                    // _time and _rsv4 get the same timestamp.
                    long currentTimeMillis = System.currentTimeMillis();
                    values.put("_dir", child.dir);
                    values.put("_time", Long.valueOf(currentTimeMillis));
                    values.put("_rsv4", Long.valueOf(currentTimeMillis));
                    DbBookWeb.updateItem(context, child.id, values);
                }
            }
            if (adapter.listListener != null) {
                // listPath is "/" plus oldDir passed through stripSlashes, or stays "/" when that
                // is empty.
                String name = MainUtil.stripSlashes(oldDir);
                if (!TextUtils.isEmpty(name)) {
                    listPath = "/" + name;
                }
                // The adapter's listener is cast to MainListView2$38. Its view gets the folder to
                // reopen and the selection, which MainListView2$38$2 reads when it runs on the UI
                // thread.
                MainListView2$38 listener = (MainListView2$38) adapter.listListener;
                MainListView2 listView = listener.view;
                if (listView.listTask != null) {
                    listView.pendingTitle = listPath;
                    listView.pendingItems = selected;
                    View listRoot = listView.rootLayout;
                    if (listRoot != null) {
                        listRoot.post(new MainListView2$38$2(listener));
                    }
                }
            }
            View rootLayout = view.rootLayout;
            if (rootLayout == null) {
                return;
            }
            // Once the database is updated, the item reload runs on the UI thread.
            rootLayout.post(new MainListView2$40$2$1(this));
        }
        view.movePending = false;
    }
}
