/*
 * Reads the bookmark rows of DbBookWeb for the current secret value on a background task and hands
 * them to the listener with check marks. startLoad cancels any earlier task and starts a LoadTask
 * that snapshots the folder, the query and the checked ids. The task's onPostExecute makes that
 * folder the shown one. Browsing reads one folder and puts an up row first outside the root.
 * Searching reads every link and keeps those whose title or address matches. readFolder and
 * readFolders are static and need only a Context.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The bookmarks of one folder of DbBookWeb within the secret mode (list mode 17): its folders and
 * links in the chosen sort; in a subfolder a first row leads up a level. A search looks through
 * the links of every folder. Items of the given ids come back checked.
 */
public class ListBookWeb extends com.mycompany.app.list.ListTask {
    public static class LoadTask extends MyAsyncTask {
        /**
         * The reference is weak, so a pending task does not keep the list and its context alive.
         */
        public final WeakReference<ListBookWeb> listRef;
        public final String path;
        public final String query;
        public final List<Long> checkIds;
        public ArrayList<MainItem.ChildItem> items;
        public boolean[] checks;
        /**
         * 1 when an up row leads the list, else 0.
         */
        public int headCount;
        /**
         * Index of the first checked row, or -1 when none is checked.
         */
        public int firstIdx = -1;

        public LoadTask(ListBookWeb list, String path, List<Long> checkIds) {
            listRef = new WeakReference<>(list);
            this.path = path;
            // Taken when the task is made, so a later startSearch does not change a running task.
            this.query = list.query;
            this.checkIds = checkIds;
            if (list.listener != null) {
                list.listener.onTaskStart();
            }
        }

        @Override
        public final void runInBackground() {
            ListBookWeb list = listRef.get();
            // Returning here leaves items and checks null.
            if (list == null || cancelled) {
                return;
            }
            items = new ArrayList<>();
            // A search passes no folder and all=true, so the rows are every non-folder entry of
            // the secret value.
            ArrayList<MainItem.ChildItem> rows = readFolder(list.context, query == null ? path : null, query != null);
            if (query != null) {
                for (MainItem.ChildItem item : rows) {
                    // Matches on title or address. Folders are not in these rows, so a search
                    // never shows them and adds no up row.
                    if (ListBookPath.contains(item.title, query) || ListBookPath.contains(item.url, query)) {
                        items.add(item);
                    }
                }
            } else {
                // Outside the root the first row goes up a level, with its path from
                // MainUtil.getParentPath.
                if (!"/".equals(path)) {
                    MainItem.ChildItem up = new MainItem.ChildItem();
                    up.isDir = true;
                    up.viewType = 2;
                    up.title = "..";
                    up.path = MainUtil.getParentPath(null, path);
                    items.add(up);
                    headCount = 1;
                }
                items.addAll(rows);
            }
            // checks runs parallel to items, the up row included, and an item is checked when
            // checkIds holds its id as an equal boxed Long.
            checks = new boolean[items.size()];
            for (int i = 0; i < items.size(); i++) {
                MainItem.ChildItem item = items.get(i);
                item.isChecked = checkIds != null && checkIds.contains(item.id);
                checks[i] = item.isChecked;
                if (item.isChecked && firstIdx == -1) {
                    firstIdx = i;
                }
            }
        }

        @Override
        public final void onPostExecute() {
            ListBookWeb list = listRef.get();
            if (list == null) {
                return;
            }
            // Clears the task field only if no newer task replaced it, so a quick second startLoad
            // keeps its own reference.
            if (list.task == this) {
                list.task = null;
            }
            // A cancelled result is dropped, but only after the field has been cleared.
            if (cancelled || list.listener == null) {
                return;
            }
            // The shown folder changes only when rows for it are delivered, so a cancelled load
            // keeps the previous path.
            list.path = path;
            ListTaskConfig config = new ListTaskConfig();
            config.list = items;
            config.checkList = checks;
            config.headCount = headCount;
            config.firstIdx = firstIdx;
            config.searchWord = query;
            list.listener.onTaskDone(config);
        }

        @Override
        public final void onCancelled() {
            ListBookWeb list = listRef.get();
            if (list != null) {
                // As in onPostExecute, a newer task is left in place.
                if (list.task == this) {
                    list.task = null;
                }
                if (list.listener != null) {
                    list.listener.onTaskCancel();
                }
            }
        }
    }

    /**
     * The rows of the folder (or, for all, every link of the mode), sorted: custom order keeps
     * folders and links where they were put.
     */
    public static ArrayList<MainItem.ChildItem> readFolder(Context context, String path, boolean all) {
        ArrayList<MainItem.ChildItem> rows = new ArrayList<>();
        // Browsing filters by parent folder. With all=true the filter is the folder flag with "0",
        // which selects links only and ignores path.
        String where = all ? "_secret=? AND _isdir=?" : "_secret=? AND _dir=?";
        String[] args = {DbBookWeb.getSecret(), all ? "0" : path};
        Cursor cursor = null;
        try {
            // Rows arrive in _order ascending, which is the custom order kept when bookSortType is
            // 0.
            cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table",
                    new String[]{"_id", "_isdir", "_dir", "_title", "_path", "_order", "_time"}, where, args, "_order ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    // the edit dialog writes the row of itemId
                    item.itemId = item.id;
                    item.isDir = cursor.getInt(1) == 1;
                    item.dir = cursor.getString(2);
                    item.title = cursor.getString(3);
                    item.order = cursor.getLong(5);
                    item.time = cursor.getLong(6);
                    if (item.isDir) {
                        // A folder's path is its parent plus its title: dir "/work" with title
                        // "news" gives "/work/news", while dir "/" or an empty dir gives "/news".
                        item.path = ("/".equals(item.dir) || TextUtils.isEmpty(item.dir) ? "/" : item.dir + "/") + item.title;
                    } else {
                        item.url = cursor.getString(4);
                        item.path = item.url;
                    }
                    rows.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On a read error the rows read so far, possibly none, are still returned, and the
            // cursor is closed below.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (PrefList.bookSortType != 0) {
            boolean desc = PrefList.bookSortOrder;
            MainUtil.sortList(rows, (Comparator<MainItem.ChildItem>) (a, b) -> {
                // Folders come first in both directions, because this return happens before desc
                // can flip the result.
                if (a.isDir != b.isDir) {
                    return a.isDir ? -1 : 1;
                }
                // Type 2 sorts by time. Any other non-zero type sorts by title in lowercase, with
                // a null title counting as empty.
                int r = PrefList.bookSortType == 2 ? Long.compare(a.time, b.time)
                        : (a.title == null ? "" : a.title.toLowerCase(Locale.US)).compareTo(b.title == null ? "" : b.title.toLowerCase(Locale.US));
                return desc ? -r : r;
            });
        }
        return rows;
    }

    /**
     * Every folder of the mode, by path.
     */
    public static ArrayList<MainItem.ChildItem> readFolders(Context context) {
        ArrayList<MainItem.ChildItem> folders = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only folder rows are read, in no set order until the sort below.
            cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table",
                    new String[]{"_id", "_dir", "_title"}, "_secret=? AND _isdir=?", new String[]{DbBookWeb.getSecret(), "1"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.isDir = true;
                    item.dir = cursor.getString(1);
                    item.title = cursor.getString(2);
                    item.path = ("/".equals(item.dir) || TextUtils.isEmpty(item.dir) ? "/" : item.dir + "/") + item.title;
                    folders.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        // This is plain String order of the full paths, so a folder's path sorts before the paths
        // of its subfolders, which extend it. Case counts, so "/B" comes before "/a".
        MainUtil.sortList(folders, (Comparator<MainItem.ChildItem>) (a, b) -> a.path.compareTo(b.path));
        return folders;
    }

    public Context context;
    public ListTaskListener listener;
    public String path = "/";
    public String query;
    public LoadTask task;

    public ListBookWeb(Context context, String path, ListTaskListener listener) {
        this.context = context;
        this.path = TextUtils.isEmpty(path) ? "/" : path;
        this.listener = listener;
    }

    @Override
    public final void cancelTask() {
        if (task != null) {
            // The task checks this flag when its background work starts and again before it
            // delivers.
            task.cancelled = true;
        }
        task = null;
    }

    /**
     * Loads the folder at name (or the one shown), the items of the ids checked.
     */
    @Override
    public final void startLoad(boolean refresh, String name, ArrayList<Long> fromList, ArrayList<Long> extraIds) {
        cancelTask();
        // With no name the shown folder is reloaded. fromList wins over extraIds as the ids to
        // check.
        task = new LoadTask(this, TextUtils.isEmpty(name) ? path : name, fromList != null ? fromList : extraIds);
        task.execute2(context);
    }

    @Override
    public final void loadList(boolean refresh, boolean top, boolean down) {
        startLoad(refresh, null, null, null);
    }

    @Override
    public final void loadWithUrl(String name, boolean refresh, boolean flag) {
        startLoad(refresh, name, null, null);
    }

    @Override
    public final void startSearch(String text) {
        query = text;
        // The search runs over every link of the mode, not just the shown folder.
        startLoad(false, null, null, null);
    }

    @Override
    public final void stopSearch() {
        // Clears the text without loading again, so the next load browses the shown folder.
        query = null;
    }
}
