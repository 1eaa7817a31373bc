/*
 * Maps each book list type to its database, table and shared DataBookList. It also loads, edits
 * and deletes rows for those lists. Load calls cancel the running ListTask and start a new one,
 * which copies the search flag, query, target id and key. The task either filters the search items
 * or reads and sorts the table, then stores the rows and their ids in the type's DataBookList. On
 * the main thread it passes them to the listener. saveItem and deleteItem call changed, so
 * in-memory copies of the ads, tab memory and user filter lists read their data again.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.data.book.DataBookTmem;
import com.mycompany.app.data.book.DataBookUser;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookBlock;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.db.book.DbBookOver;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTmem;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.InitialSearch;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The book lists whose rows are addresses in a table of their own: the history (18, within the
 * secret mode), the per-site lists (19 ads, 20 over, 21 pop-up, 22 link, 23 image block, 28
 * JavaScript, 29 tab memory, 30 translation), the filter lists (25), the user filter rules (26)
 * and the site permissions (31). A load reads the table (a search reads DataBookSearch), keeps
 * the rows in the list's DataBookList and hands them on in one group.
 */
public class ListBookPath extends com.mycompany.app.list.ListTask {
    /**
     * Used as both path and name of the filter row that stands for the user rules; readTable shows
     * it under the user_filter string.
     */
    public static final String USER_FILTER = "sb_user_filter_path";

    /**
     * Inside this file the name ListTask means this nested task, which is why the superclass is
     * written with its full package.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookPath> listRef;
        public final int type;
        public final long targetId;
        public final String keyword;
        public final boolean searchMode;
        public final String searchQuery;
        public ArrayList<MainItem.ChildItem> items;
        public MainItem.ChildItem selected;

        public ListTask(ListBookPath list, long itemId, String key) {
            listRef = new WeakReference<>(list);
            type = list.type;
            targetId = itemId;
            keyword = key;
            // Copied now, so later search calls do not change this run.
            searchMode = list.searching;
            searchQuery = list.query;
            if (list.listener != null) {
                list.listener.onTaskStart();
            }
        }

        @Override
        public final void runInBackground() {
            ListBookPath list = listRef.get();
            if (list == null || cancelled) {
                return;
            }
            Context context = list.context;
            items = new ArrayList<>();
            if (searchMode) {
                List<MainItem.ChildItem> source = DataBookSearch.getInstance(context).itemList;
                // An empty query gives null, which matches nothing, so the search returns no
                // items.
                String query = TextUtils.isEmpty(searchQuery) ? null : searchQuery.toLowerCase(Locale.US);
                if (source != null && query != null) {
                    for (MainItem.ChildItem item : source) {
                        if (item != null && (contains(item.title, query) || contains(item.path, query))) {
                            items.add(item);
                        }
                    }
                }
            } else {
                // History (18) keeps the order DbBookRecent.getList returns; every other type is
                // sorted by the list preferences.
                items = readTable(context, type);
                if (type != 18) {
                    MainUtil.sortList(items, MainUtil.getComparator(0, PrefList.sortType, PrefList.sortOrder));
                }
                // For 25 and 26 this is a shared singleton whose item and id lists are replaced
                // here; idList stays parallel to itemList.
                DataBookList data = getData(context, type);
                data.itemList = items;
                data.idList = new ArrayList<>();
                for (MainItem.ChildItem item : items) {
                    data.idList.add(item.id);
                }
                MainApp app = MainApp.getApp(context);
                if (app != null) {
                    // Type 26 has no MainApp slot, so its data lives only in the DataBookUser
                    // singleton.
                    setBookList(app, type, data);
                }
            }
            // isHighlight is reset on every item. An id match always takes the selection, even
            // over an earlier path match, while a path match only fills an empty one. Example:
            // item A matching the key, then B with the target id, selects B.
            for (MainItem.ChildItem item : items) {
                item.isHighlight = !TextUtils.isEmpty(keyword) && keyword.equals(item.path);
                if (item.id == targetId || (selected == null && item.isHighlight)) {
                    selected = item;
                }
            }
        }

        @Override
        public final void onPostExecute() {
            ListBookPath list = listRef.get();
            if (list == null) {
                return;
            }
            if (list.task == this) {
                list.task = null;
            }
            // Only the newest, uncancelled run reaches the listener.
            if (cancelled || list.listener == null) {
                return;
            }
            ListTaskConfig config = new ListTaskConfig();
            config.childList = items;
            config.selectedItem = selected;
            // Null unless a search was started and not yet stopped.
            config.searchText = searchQuery;
            list.listener.onTaskDone(config);
        }

        @Override
        public final void onCancelled() {
            ListBookPath list = listRef.get();
            if (list == null) {
                return;
            }
            if (list.task == this) {
                list.task = null;
            }
            if (list.listener != null) {
                list.listener.onTaskCancel();
            }
        }
    }

    public Context context;
    public int type;
    public boolean searching;
    public String query;
    public ListTask task;
    public ListTaskListener listener;

    public ListBookPath(Context context, int type, ListTaskListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    /**
     * The text holds the query; a Korean initial consonant in it matches the syllables it starts.
     */
    public static boolean contains(String text, String query) {
        // Null text never matches; the text is lower-cased here, while callers pass a query that
        // is already lower-cased.
        return text != null && InitialSearch.search(text, text.toLowerCase(Locale.US), query) != null;
    }

    /**
     * The database of the list type, or null for a type this list does not read.
     */
    public static SQLiteDatabase getDb(Context context, int type) {
        // Types 24 and 27, and any outside 18 to 31, have no database, which makes readTable,
        // saveItem and deleteItem do nothing.
        switch (type) {
            case 18:
                return DbBookRecent.getInstance(context).getWritableDatabase();
            case 19:
                return DbBookAds.getInstance(context).getWritableDatabase();
            case 20:
                return DbBookOver.getInstance(context).getWritableDatabase();
            case 21:
                return DbBookPop.getInstance(context).getWritableDatabase();
            case 22:
                return DbBookLink.getInstance(context).getWritableDatabase();
            case 23:
                return DbBookBlock.getInstance(context).getWritableDatabase();
            case 25:
                return DbBookFilter.getInstance(context).getWritableDatabase();
            case 26:
                return DbBookUser.getInstance(context).getWritableDatabase();
            case 28:
                return DbBookJava.getInstance(context).getWritableDatabase();
            case 29:
                return DbBookTmem.getInstance(context).getWritableDatabase();
            case 30:
                return DbBookTrans.getInstance(context).getWritableDatabase();
            case 31:
                return DbBookPms.getInstance(context).getWritableDatabase();
            default:
                return null;
        }
    }

    public static String getTable(int type) {
        String[] names = {"DbBookRecent", "DbBookAds", "DbBookOver", "DbBookPop", "DbBookLink", "DbBookBlock",
                null, "DbBookFilter", "DbBookUser", null, "DbBookJava", "DbBookTmem", "DbBookTrans", "DbBookPms"};
        // Example: type 25 gives index 7, so the name is DbBookFilter_table; 24 and 27 hit null
        // entries and yield null.
        int index = type - 18;
        return index < 0 || index >= names.length || names[index] == null ? null : names[index] + "_table";
    }

    /**
     * The rows of the type's table, with the columns that its rows show.
     */
    public static ArrayList<MainItem.ChildItem> readTable(Context context, int type) {
        ArrayList<MainItem.ChildItem> list = new ArrayList<>();
        SQLiteDatabase db = getDb(context, type);
        if (db == null) {
            return list;
        }
        // History is read through DbBookRecent instead of the generic query, and its rows only
        // need dateTime copied from time.
        if (type == 18) {
            list = DbBookRecent.getList(context);
            for (MainItem.ChildItem item : list) {
                item.dateTime = item.time;
            }
            return list;
        }
        // The user filter row is inserted before the read.
        if (type == 25) {
            DbBookFilter.insertFilter(context, USER_FILTER, USER_FILTER);
        }
        // The extra columns are read below by position 3 to 5, so their order here must match
        // those reads.
        String[] columns;
        if (type == 25) {
            columns = new String[]{"_id", "_path", "_time", "_name", "_use", "_size"};
        } else if (type == 26) {
            columns = new String[]{"_id", "_path", "_time", "_host", "_use", "_cmd"};
        } else if (type == 31) {
            columns = new String[]{"_id", "_path", "_time", "_allow", "_block"};
        } else {
            columns = new String[]{"_id", "_path", "_time"};
        }
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(db, getTable(type), columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.path = cursor.getString(1);
                    // By default a row's path is also its address and title; type 25 replaces the
                    // title.
                    item.url = item.path;
                    item.time = cursor.getLong(2);
                    item.dateTime = item.time;
                    item.title = item.path;
                    if (type == 25) {
                        item.title = USER_FILTER.equals(item.path) ? context.getString(R.string.user_filter) : cursor.getString(3);
                        // A _use of 1 means the entry is enabled.
                        item.enabled = cursor.getInt(4) == 1;
                        item.size = cursor.getLong(5);
                        item.filePath = MainUtil.getFilterPath(context, item.path);
                    } else if (type == 26) {
                        item.dir = cursor.getString(3);
                        item.enabled = cursor.getInt(4) == 1;
                        item.text = cursor.getString(5);
                    } else if (type == 31) {
                        item.allowFlags = cursor.getInt(3);
                        item.blockFlags = cursor.getInt(4);
                    }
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

    /**
     * Writes a new or edited row; for the user filter rules (26) the text is "host##selector".
     * Returns the row id, or -1 when the text can't be stored.
     */
    public static long saveItem(Context context, int type, long id, String text) {
        SQLiteDatabase db = getDb(context, type);
        // No database, or no text, stores nothing and returns -1.
        if (db == null || TextUtils.isEmpty(text)) {
            return -1;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_path", text);
        values.put("_time", System.currentTimeMillis());
        if (type == 26) {
            // Example: "a.com##.ad" gives index 5, host "a.com" and selector ".ad". "##.ad" (index
            // 0) and "a.com##" (nothing after) return -1.
            int index = text.indexOf("##");
            if (index <= 0 || index + 2 >= text.length()) {
                return -1;
            }
            values.put("_host", text.substring(0, index));
            values.put("_cmd", text.substring(index + 2));
            // A new or edited rule is always switched on.
            values.put("_use", 1);
        } else if (type == 18) {
            // History rows record whether secret mode is on, and use the text as their title too.
            values.put("_secret", PrefSync.mSecretMode ? 1 : 0);
            values.put("_title", text);
        }
        // A positive id updates that row and is returned as given; otherwise the insert's row id
        // is returned, which SQLiteDatabase gives as -1 on failure.
        if (id > 0) {
            DbUtil.update(db, getTable(type), values, "_id=?", new String[]{Long.toString(id)});
        } else {
            id = db.insert(getTable(type), null, values);
        }
        // Runs after either write, so in-memory copies read the table again.
        changed(context, type);
        return id;
    }

    public static void deleteItem(Context context, int type, long id) {
        SQLiteDatabase db = getDb(context, type);
        if (db == null) {
            return;
        }
        // Deletes by row id, then lets the in-memory copies read their data again.
        DbUtil.delete(db, getTable(type), "_id=?", new String[]{Long.toString(id)});
        changed(context, type);
    }

    /**
     * The page code keeps some of these lists in memory: they read their table again.
     */
    public static void changed(Context context, int type) {
        // Ads and tab memory reload only if their singleton already exists; a user rule change
        // refreshes the USER_FILTER entry in the filter data.
        if (type == 19 && DataBookAds.sInstance != null) {
            DataBookAds.sInstance.load(context);
        } else if (type == 29 && DataBookTmem.sInstance != null) {
            DataBookTmem.sInstance.load(context);
        } else if (type == 26) {
            DataBookFilter.getInstance(context).updateItem(DbBookFilter.getFilterItem(context, USER_FILTER, USER_FILTER));
        }
    }

    /**
     * Filters and user rules use their own singletons. Other types reuse MainApp's list, or get a
     * new, unstored one that the load task later stores through setBookList.
     */
    public static DataBookList getData(Context context, int type) {
        if (type == 25) {
            return DataBookFilter.getInstance(context);
        }
        if (type == 26) {
            return DataBookUser.getInstance(context);
        }
        MainApp app = MainApp.getApp(context);
        DataBookList data = app == null ? null : getBookList(app, type);
        return data != null ? data : new DataBookList();
    }

    /**
     * Types without a slot, 26 among them, give null.
     */
    public static DataBookList getBookList(MainApp app, int type) {
        switch (type) {
            case 18: return app.bookList18;
            case 19: return app.bookList19;
            case 20: return app.bookList20;
            case 21: return app.bookList21;
            case 22: return app.bookList22;
            case 23: return app.bookList23;
            case 25: return app.bookList25;
            case 28: return app.bookList28;
            case 29: return app.bookList29;
            case 30: return app.bookList30;
            case 31: return app.bookList31;
            default: return null;
        }
    }

    /**
     * Types without a slot are ignored.
     */
    public static void setBookList(MainApp app, int type, DataBookList data) {
        switch (type) {
            case 18: app.bookList18 = data; break;
            case 19: app.bookList19 = data; break;
            case 20: app.bookList20 = data; break;
            case 21: app.bookList21 = data; break;
            case 22: app.bookList22 = data; break;
            case 23: app.bookList23 = data; break;
            case 25: app.bookList25 = data; break;
            case 28: app.bookList28 = data; break;
            case 29: app.bookList29 = data; break;
            case 30: app.bookList30 = data; break;
            case 31: app.bookList31 = data; break;
            default: break;
        }
    }

    /**
     * Cancels first, so only the newest task can deliver results.
     */
    private void start(long id, String key) {
        cancelTask();
        task = new ListTask(this, id, key);
        task.execute2(context);
    }

    @Override
    public final void cancelTask() {
        // Only sets the flag; the running task checks it when it starts and before delivering.
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    @Override
    public final void loadList(boolean refresh, boolean top, boolean down) {
        // An id of -1 is passed when no item is to be selected by id.
        start(-1, null);
    }

    @Override
    public final void loadWithSelect(long id, boolean refresh) {
        start(id, null);
    }

    @Override
    public final void loadWithUrl(String path, boolean refresh, boolean flag) {
        // The path is the key that highlights and selects matching rows.
        start(-1, path);
    }

    @Override
    public final void startSearch(String text) {
        // Both are set before start, because the task copies them in its constructor.
        searching = true;
        query = text;
        start(-1, null);
    }

    @Override
    public final void stopSearch() {
        // Does not reload; setFilter reloads the whole list after this.
        searching = false;
        query = null;
    }
}
