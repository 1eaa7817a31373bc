/*
 * Builds the list of memo entries for a list screen from a memo database table, either as the full
 * ordered list or filtered by search text. The owner keeps the context, a cached item list, a
 * listener and the running task. Every reload or search cancels that task and starts a new
 * ListTask, which copies the owner's search state when it is built. In the background it reads
 * rows, marks checked and linked ids, sorts, appends a trailing blank item and renumbers
 * positions, writing changed orders back. The finished results reach the listener packed into a
 * ListTaskConfig.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter2;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookMemo extends com.mycompany.app.list.ListTask {

    /**
     * Used by the task to open the database; a task started while this is null produces an empty
     * list.
     */
    public Context context;
    /**
     * Items from the last non-search load, reused when a later load is not forced; a task stores
     * null here when its read was cut short or the context was missing.
     */
    public List<MainItem.ChildItem> cachedItems;
    public com.mycompany.app.list.ListTask.ListTaskListener listener;
    public ListTask task;

    /**
     * Search state that each new ListTask copies in its constructor, so it must be set before the
     * task is built.
     */
    public boolean searching;
    public String searchText;

    /**
     * Only raises the cancelled flag, which the background loops poll between items. Clearing the
     * field lets a newer task take the slot, and the old task's onPostExecute and onCancelled
     * leave it alone because they compare against themselves.
     */
    @Override
    public final void cancelTask() {
        MyAsyncTask current = task;
        if (current != null) {
            current.cancelled = true;
        }
        task = null;
    }

    /**
     * Ignores all three flags and always forces a fresh database read.
     */
    @Override
    public final void reloadAll(boolean finishFlag, boolean saveList, boolean saveDetail) {
        startLoad(true, null, null, null);
    }

    /**
     * The id is ignored; finishFlag decides whether the cached items are reread.
     */
    @Override
    public final void reloadWithKey(long id, boolean finishFlag) {
        startLoad(finishFlag, null, null, null);
    }

    /**
     * The flag is ignored; saveList decides whether the cached items are reread.
     */
    @Override
    public final void reloadWithFlag(String flag, boolean saveList, boolean saveDetail) {
        startLoad(saveList, null, null, null);
    }

    /**
     * Cancels first so two tasks never write results at once. The search flag and text are set
     * before the task is built because its constructor captures them.
     */
    @Override
    public final void search(String search) {
        cancelTask();
        searching = true;
        searchText = search;
        task = new ListTask(this, false, null, null);
        task.execute2(context);
    }

    @Override
    public final void clearSearch() {
        searching = false;
        searchText = null;
    }

    /**
     * The name argument is unused. fromList marks checked ids and extraIds marks linked ids.
     */
    @Override
    public final void startLoad(boolean forceLoad, String name, ArrayList<Long> fromList, ArrayList<Long> extraIds) {
        cancelTask();
        task = new ListTask(this, forceLoad, fromList, extraIds);
        task.execute2(context);
    }

    public static class ListTask extends MyAsyncTask {

        /**
         * Held weakly so a pending task does not keep the owner alive.
         */
        public final WeakReference<ListBookMemo> memoRef;

        public boolean forceLoad;
        public ArrayList<Long> fromList;
        public ArrayList<Long> extraIds;
        public boolean searchFlag;
        public String searchWord;

        /**
         * Set when the background work begins; onCancelled notifies the listener only if this is
         * true.
         */
        public boolean started;
        public List<MainItem.ChildItem> result;

        /**
         * One flag per row position for checked rows. It is allocated only when a checked-id
         * source was used.
         */
        public boolean[] checkListSearch;
        /**
         * Ends up as 1 when the trailing blank item is added, otherwise 0.
         */
        public int groupCount;
        public int checkCount;
        /**
         * First checked and first linked row positions; they stay -1 when none is found.
         */
        public int firstIdx = -1;
        public int linkIdx = -1;
        public boolean useAdapterList;

        /**
         * Runs on the caller's thread, so onTaskStart fires before any background work.
         */
        public ListTask(ListBookMemo memo, boolean forceLoad, ArrayList<Long> fromList, ArrayList<Long> extraIds) {
            memoRef = new WeakReference<>(memo);
            ListBookMemo listBookMemo = memoRef.get();
            if (listBookMemo == null) {
                return;
            }
            this.forceLoad = forceLoad;
            this.fromList = fromList;
            this.extraIds = extraIds;
            searchFlag = listBookMemo.searching;
            searchWord = listBookMemo.searchText;

            com.mycompany.app.list.ListTask.ListTaskListener listener = listBookMemo.listener;
            if (listener != null) {
                listener.onTaskStart();
            }
        }

        @Override
        public final void runInBackground() {
            started = true;
            ListBookMemo listBookMemo = memoRef.get();
            if (listBookMemo == null || cancelled)
                return;
            final Context context = listBookMemo.context;
            // The search path never touches cachedItems or the trailing blank item, and leaves
            // checkListSearch null and groupCount 0.
            if (searchFlag) {
                // With an empty search word, result keeps its default null and is passed to the
                // listener as such.
                if (!TextUtils.isEmpty(searchWord)) {
                    DataBookSearch dataSearch = DataBookSearch.getInstance(context);
                    // The full memo list cached in DataBookSearch is shared across searches and
                    // read from the database only when it is missing or empty.
                    result = dataSearch.allList;
                    if (result == null || result.isEmpty()) {
                        result = getAllList(listBookMemo, context);
                        if (cancelled)
                            return;
                        dataSearch = DataBookSearch.getInstance(context);
                        dataSearch.allList = result;
                        // A refilled full list makes any stored search result stale, so it is
                        // dropped.
                        dataSearch.resultList = null;
                    }

                    if (result != null && !result.isEmpty()) {
                        List<MainItem.ChildItem> subList = new ArrayList<>();
                        for (MainItem.ChildItem item : result) {
                            if (cancelled)
                                return;
                            // Matching tests the search word against the item text lowercased with
                            // the US locale.
                            if (!TextUtils.isEmpty(item.text) && item.text.toLowerCase(Locale.US)
                                    .contains(searchWord)) {
                                subList.add(item);
                            }
                        }
                        result = subList;
                        if (!result.isEmpty()) {
                            int order = 0;
                            for (MainItem.ChildItem item : result) {
                                if (cancelled)
                                    return;
                                if (item == null) {
                                    continue;
                                }
                                // Positions are renumbered 0, 1, 2 in filtered order. These are
                                // the same objects held in the shared full list, so their
                                // positions change there too.
                                item.position = order++;
                            }
                        }
                    }
                }
                return;
            }
            result = new ArrayList<>();
            // Checked ids come from fromList when given, otherwise from the adapter's checked ids,
            // and only while it is in check mode.
            List<Long> itemList = fromList;
            if (itemList != null) {
                useAdapterList = true;
            } else {
                com.mycompany.app.list.ListTask.ListTaskListener listener = listBookMemo.listener;
                if (listener != null) {
                    itemList = null;
                    MainListAdapter2 adapter = listener.getAdapter();
                    if (adapter != null && adapter.checkMode) {
                        useAdapterList = true;
                        itemList = adapter.getCheckedIds();
                    }
                }
            }
            List<MainItem.ChildItem> itemListMain = listBookMemo.cachedItems;
            // A fresh read happens when forced or when no cached items exist; otherwise the cached
            // objects are reused and renumbered below.
            if (forceLoad || itemListMain == null || itemListMain.isEmpty()) {
                List<Long> idList = extraIds;
                itemListMain = null;
                if (context != null) {
                    itemListMain = new ArrayList<>();
                    int inListCount = 0;
                    int listSize = itemList != null ? itemList.size() : 0;
                    int idCount = 0;
                    int idSize = idList != null ? idList.size() : 0;
                    Cursor cursor = null;
                    try {
                        cursor = DbUtil.query(DbBookMemo.getInstance(context).getWritableDatabase(),
                                "DbBookMemo_table", null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIdx = cursor.getColumnIndex("_id");
                            int txtIdx = cursor.getColumnIndex("_text");
                            int timeIdx = cursor.getColumnIndex("_time");
                            int orderIdx = cursor.getColumnIndex("_order");
                            do {
                                MainItem.ChildItem item = new MainItem.ChildItem();
                                item.text = cursor.getString(txtIdx);
                                item.fileType = 0;
                                item.iconColor = -460552;
                                item.iconRes = R.drawable.outline_text_snippet_black_24;
                                item.id = cursor.getLong(idIdx);
                                item.time = cursor.getLong(timeIdx);

                                long orderVal = cursor.getLong(orderIdx);
                                item.order = orderVal;
                                item.position = (int) orderVal;

                                // Assignment inside the condition: once listSize ids have been
                                // matched, later rows skip the contains call and keep checked
                                // unset. For example, with two checked ids found in the first two
                                // rows, no further rows are tested.
                                if (inListCount < listSize && (item.checked =
                                        itemList.contains(item.id))) {
                                    inListCount++;
                                }
                                // Same counting short-cut for linked ids from extraIds.
                                if (idCount < idSize && (item.linked =
                                        idList.contains(item.id))) {
                                    idCount++;
                                }
                                itemListMain.add(item);

                                // stop when the owner's current task was cancelled
                                ListTask current = listBookMemo.task;
                                if (current != null && current.cancelled)
                                    break;
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        // A query or read error is only printed; the rows read so far are kept.
                        e.printStackTrace();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    ListTask current = listBookMemo.task;
                    // A list read while the owner's current task is cancelled is thrown away.
                    itemListMain = current != null && current.cancelled ? null : itemListMain;
                }
                if (cancelled)
                    return;
            }
            if (itemListMain != null && !itemListMain.isEmpty()) {
                MainUtil.sortList(itemListMain, new MainUtil.SortChildUser());
                result.addAll(itemListMain);
            }
            // Stored even when null, so the next unforced load rereads the table.
            listBookMemo.cachedItems = itemListMain;

            // With no rows there is no blank item, so groupCount stays 0 and the listener gets an
            // empty list.
            if (result.isEmpty()) {
                return;
            }
            MainItem.ChildItem blankItem = new MainItem.ChildItem();
            blankItem.viewType = 2;
            result.add(blankItem);
            groupCount++;
            // The size includes the blank item. For example, 3 memos plus the blank give 4 flags;
            // if the rows at positions 0 and 2 are checked, checkCount becomes 2 and firstIdx 0.
            int listSize = useAdapterList
                    ? result.size() : 0;
            if (listSize > 0) {
                checkListSearch = new boolean[listSize];
            }
            int order = 0;
            for (MainItem.ChildItem item : result) {
                if (cancelled)
                    return;
                if (item == null) {
                    continue;
                }
                // Stored orders are compacted to the list index. For example, sorted orders 5, 7,
                // 9 become 0, 1, 2, and each changed row gets its new order written to the
                // database.
                if (item.position != order) {
                    item.position = order;
                    item.order = order;
                    DbBookMemo.updateOrder(context, item.id, order);
                }
                if (item.checked && checkListSearch != null
                        && item.position < listSize) {
                    checkListSearch[item.position] = true;
                    checkCount++;
                    if (firstIdx == -1) {
                        firstIdx = item.position;
                    }
                }
                if (item.linked && linkIdx == -1) {
                    linkIdx = item.position;
                }
                // Memo rows have no image, path or url, so these fields are cleared.
                item.imageUrl = null;
                item.imagePath = null;
                item.path = null;
                item.url = null;
                order++;
            }
        }

        @Override
        public final void onPostExecute() {
            ListBookMemo listBookMemo = memoRef.get();
            if (listBookMemo == null)
                return;
            // The slot is cleared only if no newer task has replaced this one.
            if (listBookMemo.task == this) {
                listBookMemo.task = null;
            }
            // A cancelled task never delivers results.
            if (cancelled) {
                return;
            }
            com.mycompany.app.list.ListTask.ListTaskListener listener = listBookMemo.listener;
            if (listener != null) {
                com.mycompany.app.list.ListTask.ListTaskConfig config = new com.mycompany.app.list.ListTask.ListTaskConfig();
                config.list = result;

                config.checkList = checkListSearch;
                config.checkCount = checkCount;
                // Memo lists have no header rows.
                config.headCount = 0;
                config.groupCount = groupCount;
                config.firstIdx = firstIdx;
                config.linkIdx = linkIdx;
                config.extraList = null;
                config.useAdapterList = useAdapterList;
                config.searchWord = searchWord;
                listener.onTaskDone(config);
            }
            // References are dropped after delivery so the task does not keep the list alive.
            fromList = null;
            result = null;
            checkListSearch = null;
            extraIds = null;
        }

        @Override
        public final void onCancelled() {
            ListBookMemo listBookMemo = memoRef.get();
            if (listBookMemo == null)
                return;
            if (listBookMemo.task == this) {
                listBookMemo.task = null;
            }
            // The listener hears of the cancellation only if the background work had begun.
            if (started) {
                com.mycompany.app.list.ListTask.ListTaskListener listener = listBookMemo.listener;
                if (listener != null) {
                    listener.onTaskCancel();
                }
            }
            fromList = null;
            result = null;
            checkListSearch = null;
            extraIds = null;
        }

        /**
         * Reads every memo row into items built the same way as the main load, passing "_text ASC"
         * as the last query argument where the main load passes null. It returns null when the
         * context is missing or the owner's current task is cancelled.
         */
        private List<MainItem.ChildItem> getAllList(ListBookMemo memoBook, Context context) {
            List<MainItem.ChildItem> itemList = null;
            if (context != null) {
                itemList = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = DbUtil.query(DbBookMemo.getInstance(context).getWritableDatabase(),
                            "DbBookMemo_table", null, null, null, "_text ASC");
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int txtIdx = cursor.getColumnIndex("_text");
                        int timeIdx = cursor.getColumnIndex("_time");
                        int orderIdx = cursor.getColumnIndex("_order");

                        do {
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.text = cursor.getString(txtIdx);
                            item.fileType = 0;
                            item.iconColor = -460552;
                            item.iconRes = R.drawable.outline_text_snippet_black_24;
                            item.id = cursor.getLong(idIdx);
                            item.time = cursor.getLong(timeIdx);

                            long orderVal = cursor.getLong(orderIdx);
                            item.order = orderVal;
                            item.position = (int) orderVal;
                            itemList.add(item);

                            ListTask current = memoBook.task;
                            // Stops reading early when the owner's current task is flagged
                            // cancelled; the partial list is then dropped below.
                            if (current != null && current.cancelled)
                                break;
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Errors are printed and the rows read so far are returned.
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
                ListTask current = memoBook.task;
                itemList = current != null && current.cancelled ? null : itemList;
            }
            return itemList;
        }
    }
}
