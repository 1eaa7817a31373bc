/*
 * Builds the rows of the script list on a background task and hands them to a listener.
 * ListBookScript holds the context, the search state, the running task and the listener; each load
 * or search entry point flags the running task as cancelled and starts a new ListTask, whose
 * constructor copies the search state. runInBackground takes items from the cached script list or,
 * when that is empty outside search mode, from the script database table, then filters, sorts and
 * numbers them under a single group. onPostExecute passes the result to the listener in a
 * ListTaskConfig, and a non-search result is also written back as the new cached list.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookScript;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared state that each ListTask reads when it is built and that the task clears when it finishes
 * or is cancelled.
 */
public class ListBookScript extends com.mycompany.app.list.ListTask {
    /**
     * One load pass: runInBackground fills the public result fields, and onPostExecute or
     * onCancelled hands them on and then nulls them.
     */
    public static class ListTask extends MyAsyncTask {
        /**
         * Held weakly so a pending task does not keep the list object reachable; every callback
         * returns early once it is gone.
         */
        public final WeakReference<ListBookScript> scriptRef;
        /**
         * Id of the item to report as selected; callers pass -1 when nothing should be selected.
         */
        public long targetId;
        /**
         * Url to highlight, compared case-insensitively, and only against rows read from the
         * database.
         */
        public String keyword;

        /**
         * Set at the start of runInBackground so onCancelled can tell whether the listener must
         * hear about the cancel.
         */
        public boolean started;
        public ArrayList<Long> itemIds;
        public ArrayList<MainItem.ChildItem> items;
        public ArrayList<MainItem.GroupItem> groups;
        public MainItem.ChildItem selected;
        /**
         * Cleared after the first url match, so at most one database row is highlighted per pass.
         */
        public boolean hasKeyword;

        /**
         * Copied from the script in the constructor, so a later startSearch or stopSearch does not
         * change a task already running.
         */
        public boolean searchMode;
        public String searchQuery;

        /**
         * One slot per group, filled only in check mode.
         */
        public boolean[] groupAllChecked;
        public int[] groupCounts;

        public boolean useChecked;
        /**
         * Indexed by childPos and allocated only in check mode; checkedCount counts its true
         * entries.
         */
        public boolean[] checked;
        public int checkedCount;

        public ArrayList<Integer> highlightPositions;
        /**
         * -1 means no highlight; highlightGroup becomes 0 once the single group holds a
         * highlighted row.
         */
        public int highlightGroup = -1;
        public int firstHighlight = -1;

        /**
         * If the script has already been collected, the fields keep their defaults and the
         * listener is not told that a task started.
         */
        public ListTask(ListBookScript script, long itemId, String key) {
            scriptRef = new WeakReference<>(script);
            ListBookScript listScript = scriptRef.get();
            if (listScript == null) {
                return;
            }
            targetId = itemId;
            keyword = key;
            searchMode = listScript.searching;
            searchQuery = listScript.query;
            ListTaskListener listener = listScript.listener;
            if (listener != null) {
                // Runs on the calling thread before execute2, so the listener learns of the start
                // before any background work.
                listener.onTaskStart();
            }
        }

        @Override
        public final void runInBackground() {
            started = true;
            if (scriptRef == null) {
                return;
            }
            final ListBookScript listScript = scriptRef.get();
            if (listScript == null || cancelled) {
                return;
            }
            Context context = listScript.context;
            hasKeyword = !TextUtils.isEmpty(keyword);
            String query = searchQuery;

            // In search mode an empty query becomes null, which later skips both the source list
            // and the filter; outside search mode the query is always dropped and the adapter's
            // checked ids are kept when it is in check mode.
            List<Long> checks = null;
            if (searchMode) {
                if (TextUtils.isEmpty(query)) {
                    query = null;
                }
            } else {
                query = null;
                ListTaskListener listener = listScript.listener;
                if (listener != null) {
                    MainListAdapter adapter = listener.getListAdapter();
                    if (adapter != null && adapter.checkMode) {
                        useChecked = true;
                        checks = adapter.getCheckedIds();
                    }
                }
            }

            items = new ArrayList<>();
            List<MainItem.ChildItem> tempList;
            if (searchMode) {
                if (query != null) {
                    tempList = DataBookSearch.getInstance(context).itemList;
                } else {
                    tempList = null;
                }
            } else {
                tempList = DataBookScript.getInstance(context).itemList;
            }
            if (tempList != null && !tempList.isEmpty()) {
                // Iterates over a copy of the list, but the ChildItem objects are shared with the
                // cache, so the flags set below change the cached items too.
                List<MainItem.ChildItem> itemList = new ArrayList<>(tempList);
                int chkCnt = 0;
                // Once as many items have matched as there are checked ids, the rest are set
                // unchecked without scanning the id list; with 2 checked ids, matches at items 1
                // and 4 leave items 5 onward false.
                int showCount = checks == null ? 0 : checks.size();
                for (MainItem.ChildItem childItem : itemList) {
                    if (cancelled) {
                        return;
                    }
                    if (chkCnt < showCount) {
                        childItem.isChecked = checks.contains(childItem.id);
                        if (childItem.isChecked) {
                            chkCnt++;
                        }
                    } else {
                        childItem.isChecked = false;
                    }
                    childItem.isHighlight = false;
                    // Only the non-search list is sorted later, so search results need no sort
                    // key.
                    if (!searchMode) {
                        lowercaseName(childItem);
                    }
                    items.add(childItem);
                }
            }
            if (cancelled) {
                return;
            }

            // Read from the database when no cached list is available
            if (!searchMode && items.isEmpty()) {
                // Any failure while reading is printed and the rows read so far are kept.
                Cursor cursor = null;
                try {
                    String[] projection = {"_id", "_downurl", "_name", "_namespace", "_time",
                                    "_enabled", "_version", "_icon", "_descript",
                                    "_loccode", "_locname", "_locdesc", "_author"};
                    SQLiteDatabase db = DbBookScript.getInstance(context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookScript_table", projection,
                            null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            final int idxId = cursor.getColumnIndex("_id");
                            final int idxUrl = cursor.getColumnIndex("_downurl");
                            final int idxName = cursor.getColumnIndex("_name");
                            final int idxNsp = cursor.getColumnIndex("_namespace");
                            final int idxTime = cursor.getColumnIndex("_time");
                            final int idxEnabled = cursor.getColumnIndex("_enabled");
                            final int idxVer = cursor.getColumnIndex("_version");
                            final int idxIcon = cursor.getColumnIndex("_icon");
                            final int idxDesc = cursor.getColumnIndex("_descript");
                            final int idxLocCode = cursor.getColumnIndex("_loccode");
                            final int idxLocName = cursor.getColumnIndex("_locname");
                            final int idxLocDesc = cursor.getColumnIndex("_locdesc");
                            final int idxAuthor = cursor.getColumnIndex("_author");
                            // For a locale of language en and country US this gives localeCode
                            // "en" and localeFull "en-us"; a row's localized name and description
                            // are used when its _loccode equals either.
                            String localeCode = null;
                            String localeFull = null;
                            Locale locale = MainApp.getLocale();
                            if (locale != null) {
                                String lang = locale.getLanguage();
                                if (!TextUtils.isEmpty(lang)) {
                                    localeCode = lang.toLowerCase(Locale.US);
                                    String country = locale.getCountry();
                                    if (!TextUtils.isEmpty(country)) {
                                        localeFull = localeCode + "-" +
                                                country.toLowerCase(Locale.US);
                                    }
                                }
                            }
                            do {
                                long lId = cursor.getLong(idxId);
                                // Rows lacking an id, url, name or namespace are skipped; continue
                                // in a do-while jumps to the condition, so the cursor still
                                // advances.
                                if (lId == 0) {
                                    continue;
                                }
                                String url = cursor.getString(idxUrl);
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                String name = cursor.getString(idxName);
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                String namespace = cursor.getString(idxNsp);
                                if (TextUtils.isEmpty(namespace)) {
                                    continue;
                                }
                                String version = cursor.getString(idxVer);
                                // A stored version of 1.2 is shown as v1.2; an empty one leaves
                                // versionText null.
                                if (!TextUtils.isEmpty(version)) {
                                    version = "v" + version;
                                } else {
                                    version = null;
                                }
                                MainItem.ChildItem childItem = new MainItem.ChildItem();
                                childItem.id = lId;
                                childItem.url = url;
                                childItem.title = name;
                                childItem.namespace = namespace;
                                childItem.time = cursor.getLong(idxTime);
                                childItem.enabled = cursor.getInt(idxEnabled) == 1;
                                childItem.iconType = 0;
                                childItem.iconColor = -460552;
                                childItem.iconRes = R.drawable.outline_extension_black_24;
                                childItem.versionText = version;
                                childItem.iconUrl = cursor.getString(idxIcon);
                                childItem.description = cursor.getString(idxDesc);
                                childItem.author = cursor.getString(idxAuthor);
                                String code = cursor.getString(idxLocCode);
                                if (!TextUtils.isEmpty(code) && (code.equals(localeFull)
                                        || code.equals(localeCode))) {
                                    childItem.localName = cursor.getString(idxLocName);
                                    childItem.localDesc = cursor.getString(idxLocDesc);
                                }

                                // Only the first row whose url matches the keyword is highlighted.
                                if (hasKeyword && keyword.equalsIgnoreCase(childItem.url)) {
                                    hasKeyword = false;
                                    childItem.isHighlight = true;
                                }
                                lowercaseName(childItem);
                                items.add(childItem);
                            } while (!cancelled && cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (cancelled) {
                    return;
                }
            }

            groups = new ArrayList<>();
            itemIds = new ArrayList<>();
            // Keeps only items whose title, lowercased with Locale.US, contains the query as
            // given; items with no title are dropped.
            if (query != null && !items.isEmpty()) {
                ArrayList<MainItem.ChildItem> tempList2 = new ArrayList<>();
                for (MainItem.ChildItem childItem : items) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(childItem.title)) {
                        continue;
                    }
                    if (childItem.title.toLowerCase(Locale.US).contains(query)) {
                        tempList2.add(childItem);
                    }
                }
                items = tempList2;
            }

            if (!items.isEmpty()) {
                if (!searchMode) {
                    // The order comes from the script sort type and order preferences; the sort
                    // keys set by lowercaseName are read here.
                    MainUtil.sortList(items, MainUtil.getComparator(0,
                            PrefList.scriptSortType, PrefList.scriptSortOrder));
                }
                int childCheckSize = 0;
                if (useChecked) {
                    childCheckSize = items.size();
                    checked = new boolean[childCheckSize];
                }
                int idx = 0;
                int childIdx = 0;
                for (MainItem.ChildItem childItem : items) {
                    if (cancelled) {
                        return;
                    }
                    if (childItem == null) {
                        continue;
                    }
                    itemIds.add(childItem.id);
                    // Every row is in group 0, so listPos and childPos always hold the same index.
                    childItem.groupPos = 0;
                    childItem.listPos = idx;
                    childItem.childPos = childIdx;
                    if (childItem.id == targetId) {
                        selected = childItem;
                    }
                    // The childCheckSize bound keeps the index inside checked, which was sized to
                    // the item count before the loop.
                    if (childItem.isChecked && checked != null
                            && childIdx < childCheckSize) {
                        checked[childIdx] = true;
                        checkedCount++;
                    }
                    if (childItem.isHighlight) {
                        // highlightPositions receives group 0 only once, while firstHighlight
                        // keeps the childPos of the first highlighted row.
                        if (highlightGroup != 0) {
                            highlightGroup = 0;
                            if (highlightPositions == null) {
                                highlightPositions = new ArrayList<>();
                            }
                            if (!highlightPositions.contains(childItem.groupPos)) {
                                highlightPositions.add(childItem.groupPos);
                            }
                        }
                        if (firstHighlight == -1) {
                            firstHighlight = childItem.childPos;
                        }
                    }
                    idx++;
                    childIdx++;
                    // Sort keys are no longer needed once the list is ordered
                    childItem.sortTitle = null;
                    childItem.sortPath = null;
                    childItem.sortLabel = null;
                    childItem.sortInfo = null;
                }
            }

            // The single group is added even for an empty list; then childCount and checkedCount
            // are both 0, so allChecked is true.
            MainItem.GroupItem groupItem = new MainItem.GroupItem();
            groupItem.groupType = 0;
            groupItem.childCount = items.size();
            groupItem.checkedCount = checkedCount;
            groupItem.allChecked = groupItem.checkedCount == groupItem.childCount;
            groups.add(groupItem);

            if (useChecked && !groups.isEmpty()) {
                int check = groups.size();
                groupAllChecked = new boolean[check];
                groupCounts = new int[check];
                for (MainItem.GroupItem group : groups) {
                    if (cancelled) {
                        return;
                    }
                    // Indexed by groupPos, which this method never assigns on the group it
                    // creates.
                    groupAllChecked[group.groupPos] = group.allChecked;
                    groupCounts[group.groupPos] = group.checkedCount;
                }
            }

            // The full list built here replaces the cached list that the next load reads before
            // falling back to the database; search results do not.
            if (!searchMode) {
                DataBookList dataList = DataBookScript.getInstance(context);
                dataList.itemList = items;
                dataList.idList = itemIds;
            }
        }

        @Override
        public final void onPostExecute() {
            if (scriptRef == null) {
                return;
            }
            ListBookScript script = scriptRef.get();
            if (script == null) {
                return;
            }
            if (script.task == this) {
                script.task = null;
            }
            if (cancelled) {
                return;
            }

            ListTaskListener listener = script.listener;
            if (listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groups;
                config.childList = items;
                config.groupChecked = groupAllChecked;
                config.groupCheckCounts = groupCounts;
                config.childChecked = checked;
                config.checkedCount = checkedCount;
                // highlightGroup is always passed as -1 here, and the highlighted group travels in
                // highlightGroups instead.
                config.highlightGroup = -1;
                config.highlightGroups = highlightPositions;
                config.highlightChild = firstHighlight;
                config.selectedItem = selected;
                config.checkMode = useChecked;
                config.searchText = searchQuery;
                listener.onTaskDone(config);
            }
            // The config still holds these lists, so nulling the task's fields only drops the
            // task's own references.
            keyword = null;
            selected = null;
            groups = null;
            items = null;
            itemIds = null;
            groupAllChecked = null;
            groupCounts = null;
            checked = null;
            highlightPositions = null;
        }

        @Override
        public final void onCancelled() {
            if (scriptRef == null) {
                return;
            }
            ListBookScript script = scriptRef.get();
            if (script == null) {
                return;
            }
            if (script.task == this) {
                script.task = null;
            }
            // A task cancelled before runInBackground started does not notify the listener, which
            // matches the started flag set there.
            if (started) {
                ListTaskListener listener = script.listener;
                if (listener != null) {
                    listener.onTaskCancel();
                }
            }
            keyword = null;
            selected = null;
            groups = null;
            items = null;
            itemIds = null;
            groupAllChecked = null;
            groupCounts = null;
            checked = null;
            highlightPositions = null;
        }
    }

    /**
     * Read by each new ListTask: context selects the cached lists and database, and searching with
     * query decide search mode.
     */
    public Context context;
    public boolean searching;
    public String query;
    public ListTask task;
    public ListTaskListener listener;

    /**
     * Sets the lowercase sort key only for sort type 0 and only when the item has a title.
     */
    public static void lowercaseName(MainItem.ChildItem childItem) {
        if (PrefList.scriptSortType == 0
                && !TextUtils.isEmpty(childItem.title)) {
            childItem.sortTitle = childItem.title.toLowerCase(Locale.US);
        }
    }

    @Override
    public final void cancelTask() {
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    @Override
    public final void loadList(boolean alarm, boolean opt, boolean filter) {
        cancelTask();
        task = new ListTask(this, -1, null);
        task.execute2(context);
    }

    @Override
    public final void startSearch(String str) {
        cancelTask();
        searching = true;
        query = str;
        task = new ListTask(this, -1, null);
        task.execute2(context);
    }

    @Override
    public final void loadWithSelect(long id, boolean opt) {
        cancelTask();
        task = new ListTask(this, id, null);
        task.execute2(context);
    }

    @Override
    public final void loadWithUrl(String key, boolean opt, boolean filter) {
        cancelTask();
        task = new ListTask(this, -1, key);
        task.execute2(context);
    }

    @Override
    public final void stopSearch() {
        searching = false;
        query = null;
    }
}
