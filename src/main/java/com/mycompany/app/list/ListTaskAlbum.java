/*
 * Builds the grouped item lists for the library screens. Each load entry point cancels any running
 * LoadTask and starts a new one. The task copies the list's type, search query and key when it is
 * created. It then scans folders or reads a saved-position table in the background, publishes the
 * result on MainApp, and hands a ListTaskConfig to the listener. The task field is shared: a
 * finished or cancelled task clears it only while it still points at that task, so a newer load is
 * never detached.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The library lists. Type 1 lists the image folders of the album folder, 2 the PDF files and 3
 * the archives (zip, cbz) of the download folder; with "show recent" on, the books last read
 * (their saved positions in DbAlbum, DbPdf or DbCmp) head the list in a group of their own.
 * Types 14, 15 and 16 list only those recent books. The cast list (13) lists the media files of
 * the download folder, of the media type picked (PrefList.mCastType; 0 takes images, videos and
 * audio).
 */
public class ListTaskAlbum extends ListTask {
    /**
     * Set when the list opens from a tap on an item.
     */
    public static boolean isClicked;

    /**
     * One load run; it holds the list weakly, so a pending run does not keep the list or its
     * Context reachable.
     */
    public static class LoadTask extends MyAsyncTask {
        public final WeakReference<ListTaskAlbum> listRef;
        public final int type;
        public final int kind;
        public final String searchQuery;
        public final String keyword;
        public ArrayList<MainItem.GroupItem> groups;
        public ArrayList<MainItem.ChildItem> items;
        public MainItem.ChildItem lastItem;
        public MainItem.ChildItem selected;

        public LoadTask(ListTaskAlbum list, String key) {
            listRef = new WeakReference<>(list);
            type = list.type;
            // The recent-only types fold onto their base kind: 14 gives 1, 15 gives 2, 16 gives 3;
            // 13 and 1 to 3 stay as they are.
            kind = type > 13 ? type - 13 : type;
            // A copy taken now, so a later startSearch or stopSearch does not change this run.
            searchQuery = list.query;
            keyword = key;
            // Runs on the caller's thread before execute2, so the listener hears of the start
            // before any background work.
            if (list.listener != null) {
                list.listener.onTaskStart();
            }
        }

        @Override
        public final void runInBackground() {
            ListTaskAlbum list = listRef.get();
            // Both cases leave groups and items null, but onPostExecute then returns before
            // reading them.
            if (list == null || cancelled) {
                return;
            }
            Context context = list.context;
            groups = new ArrayList<>();
            items = new ArrayList<>();
            // A search ignores the type: it filters the shared search items by title, matching the
            // lower-cased query, into one untitled group.
            if (searchQuery != null) {
                List<MainItem.ChildItem> source = DataSearch.getInstance(context).itemList;
                String query = searchQuery.toLowerCase(Locale.US);
                if (source != null) {
                    for (MainItem.ChildItem item : source) {
                        if (com.mycompany.app.list.book.ListBookPath.contains(item.title, query)) {
                            items.add(item);
                        }
                    }
                }
                addGroup(null, items.size());
                return;
            }
            // The cast list has no saved positions, so it gets no recent group.
            ArrayList<MainItem.ChildItem> recents = kind == 13 ? new ArrayList<>() : readRecent(context, kind);
            // readRecent orders by time, newest first, so this is the book read last.
            lastItem = recents.isEmpty() ? null : recents.get(0);
            MainApp app = MainApp.getApp(context);
            if (type > 13) {
                items.addAll(recents);
                addGroup(null, recents.size());
                DataBookList data = new DataBookList();
                // A separate list from items, which is handed on to the listener.
                data.itemList = new ArrayList<>(recents);
                if (app != null) {
                    if (type == 14) {
                        app.bookList14 = data;
                    } else if (type == 15) {
                        app.bookList15 = data;
                    } else {
                        app.bookList16 = data;
                    }
                }
            } else {
                ArrayList<MainItem.ChildItem> files = new ArrayList<>();
                // Only album lists use the album folder, and only when one is set; every other
                // kind scans the default path.
                String root = kind == 1 && !TextUtils.isEmpty(PrefAlbum.albumPath) ? PrefAlbum.albumPath : MainUri.getDefaultPath();
                scan(new File(MainUtil.convertPath(root)), files, 0);
                MainUtil.sortList(files, MainUtil.getComparator(0, PrefList.sortType, PrefList.sortOrder));
                DataList data = new DataList();
                data.firstList = new ArrayList<>();
                data.secondList = files;
                // firstList and secondList stay parallel: firstList.get(i) is the path of
                // secondList.get(i), whose index is i.
                for (int i = 0; i < files.size(); i++) {
                    files.get(i).index = i;
                    data.firstList.add(files.get(i).path);
                }
                if (app != null) {
                    if (kind == 13) {
                        app.dataList13 = data;
                    } else if (kind == 1) {
                        app.dataList1 = data;
                    } else if (kind == 2) {
                        app.dataList2 = data;
                    } else {
                        app.dataList3 = data;
                    }
                }
                // Example: 2 recents and 5 files give items of 7 and groups [recent 2, all 5].
                // With no recent group, one untitled group of 5 is added.
                if (PrefList.mAlbumRecent && !recents.isEmpty()) {
                    items.addAll(recents);
                    addGroup(context.getString(R.string.recent), recents.size());
                }
                items.addAll(files);
                addGroup(groups.isEmpty() ? null : context.getString(R.string.all), files.size());
            }
            // Picks the first item whose path equals the key; recents come first, so a book in
            // both groups is selected in its recent row.
            for (MainItem.ChildItem item : items) {
                if (selected == null && keyword != null && keyword.equals(item.path)) {
                    selected = item;
                }
            }
        }

        /**
         * Group counts must follow the order in which items were appended, since groups only carry
         * counts.
         */
        private void addGroup(String title, int count) {
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.title = title;
            group.childCount = count;
            groups.add(group);
        }

        /**
         * The books of the kind under dir, two folders deep at most; an album is a folder of images.
         */
        private void scan(File dir, ArrayList<MainItem.ChildItem> files, int depth) {
            // listFiles gives null for a path that is not a readable folder, which ends this
            // branch.
            File[] list = dir.listFiles();
            if (list == null || cancelled) {
                return;
            }
            File firstImage = null;
            for (File file : list) {
                String ext = MainUtil.getExtension(file.getName());
                if (file.isDirectory()) {
                    // The root is depth 0, so folders down to depth 2 are read: root/a/b is
                    // scanned, but root/a/b/c is not.
                    if (depth < 2) {
                        scan(file, files, depth + 1);
                    }
                } else if (kind == 1 && Compress.isImageExt(ext)) {
                    // The image whose name sorts first becomes the album cover.
                    if (firstImage == null || file.getName().compareTo(firstImage.getName()) < 0) {
                        firstImage = file;
                    }
                } else if ((kind == 2 && "pdf".equals(ext)) || (kind == 3 && Compress.isArchive(file.getName(), true, true))
                        || (kind == 13 && isMedia(file.getName()))) {
                    files.add(newItem(file, null));
                }
            }
            // A folder with images becomes one album item, except the root itself, whose loose
            // images are never listed.
            if (firstImage != null && depth > 0) {
                files.add(newItem(dir, firstImage.getPath()));
            }
        }

        private boolean isMedia(String name) {
            int type = MainUtil.getFileType(name);
            // Cast type 0 accepts file types 4, 5 and 6; any other value accepts only that one
            // file type.
            return PrefList.mCastType == 0 ? type == 4 || type == 5 || type == 6 : type == PrefList.mCastType;
        }

        /**
         * For a folder, size is 0, fileSize is -1 and fileType is 0; image is the cover path, or
         * null for a file.
         */
        private MainItem.ChildItem newItem(File file, String image) {
            MainItem.ChildItem item = new MainItem.ChildItem();
            item.path = file.getPath();
            item.title = file.getName();
            item.isDir = file.isDirectory();
            item.imagePath = image;
            item.time = file.lastModified();
            item.dateTime = item.time;
            item.size = file.isFile() ? file.length() : 0;
            item.fileSize = file.isFile() ? item.size : -1;
            item.fileType = file.isFile() ? MainUtil.getFileType(file.getName()) : 0;
            MainUtil.setItemIcon(item);
            return item;
        }

        @Override
        public final void onPostExecute() {
            ListTaskAlbum list = listRef.get();
            if (list == null) {
                return;
            }
            // Clears the field only if no newer task has replaced this one.
            if (list.task == this) {
                list.task = null;
            }
            // A cancelled run delivers nothing, but it has already let go of the task field above.
            if (cancelled || list.listener == null) {
                return;
            }
            ListTaskConfig config = new ListTaskConfig();
            config.groupList = groups;
            config.childList = items;
            config.childItem = lastItem;
            config.selectedItem = selected;
            list.listener.onTaskDone(config);
        }

        @Override
        public final void onCancelled() {
            // Reports the cancel even when a newer task has taken the field.
            ListTaskAlbum list = listRef.get();
            if (list != null) {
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
     * The books of the kind (1 album, 2 PDF, 3 archive) with a saved position, last read first.
     */
    public static ArrayList<MainItem.ChildItem> readRecent(Context context, int kind) {
        // A query or read failure is printed and yields the rows read so far; the cursor is closed
        // either way.
        ArrayList<MainItem.ChildItem> list = new ArrayList<>();
        SQLiteDatabase db = MainListView.getLibraryDb(context, kind);
        String table = MainListView.getLibraryTable(kind);
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(db, table, new String[]{"_id", "_path", "_index", "_sub", "_time"}, null, null, "_time DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    // Rows with no path, or whose file is gone, are skipped; continue in a
                    // do-while still runs moveToNext.
                    if (TextUtils.isEmpty(path) || !new File(MainUtil.convertPath(path)).exists()) {
                        continue;
                    }
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.path = path;
                    item.title = new File(path).getName();
                    item.pageIndex = cursor.getInt(2);
                    item.subPage = cursor.getInt(3);
                    item.pagePos = item.subPage;
                    item.time = cursor.getLong(4);
                    item.dateTime = item.time;
                    // Only album entries are folders; PDF and archive entries are files.
                    item.isDir = kind == 1;
                    MainUtil.setItemIcon(item);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public Context context;
    public int type;
    public ListTaskListener listener;
    public String query;
    public LoadTask task;

    public ListTaskAlbum(Context context, int type, ListTaskListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Only the newest task can deliver results, because the old one is flagged cancelled first.
     */
    private void start(String key) {
        cancelTask();
        task = new LoadTask(this, key);
        task.execute2(context);
    }

    @Override
    public final void cancelTask() {
        // Only sets the flag: the background scan checks it between folders, and the result
        // callbacks check it before delivering.
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    @Override
    public final void loadList(boolean refresh, boolean top, boolean down) {
        // The flags are ignored; a search left active by startSearch is run again until stopSearch
        // clears the query.
        start(null);
    }

    @Override
    public final void loadWithUrl(String path, boolean refresh, boolean flag) {
        // The path is used as the key that selects the matching item.
        start(path);
    }

    @Override
    public final void startSearch(String text) {
        // Set before start, because the new task copies the query in its constructor.
        query = text;
        start(null);
    }

    @Override
    public final void stopSearch() {
        // Does not reload; setFilter reloads right after clearing.
        query = null;
    }
}
