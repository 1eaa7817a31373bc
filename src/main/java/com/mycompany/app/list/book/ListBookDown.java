/*
 * Builds the list of download entries and saved pages shown on a list screen, grouped and sorted,
 * on a background task, and hands the finished list to a listener. Each entry method (refresh,
 * search, reload, update) first calls cancelTask and then starts a new ListTask. The task takes
 * its inputs from the owner in its constructor, builds the list in runInBackground, and returns
 * the result in onPostExecute. Rows come from search data, from the cached list in DataBookDown,
 * or from the two tables DbBookDown_table and DbBookPage_table. The static preferences PrefList,
 * PrefSync and PrefSecret decide which rows are read and how they are grouped. Cancelling only
 * sets a flag, which the loops check between rows.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookDown;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookDown extends com.mycompany.app.list.ListTask {
    /**
     * One run of loading and grouping. It holds the inputs copied in the constructor and the
     * outputs that onPostExecute hands over. The owner is held only through a weak reference, so
     * the task does not keep it from being garbage collected, and every phase returns early once
     * the referent is gone.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookDown> downRef;
        public boolean refresh;
        public long targetId;
        public boolean isSearch;
        public String searchText;
        /**
         * This path is taken from MainListDown.viewPath and, when it is not empty, takes priority
         * over targetId when currentItem is chosen.
         */
        public String pendingPath;
        public boolean hasPending;

        public ArrayList<MainItem.GroupItem> groupList;
        public ArrayList<MainItem.ChildItem> itemList;
        /**
         * Holds the ids in final list order. Page entries (type 8) are stored negated. The list is
         * written to the DataBookDown cache as idList.
         */
        public ArrayList<Long> itemIds;
        /**
         * Counts the checked items in the whole list. The per-group counts go into the group items
         * and into groupCounts.
         */
        public int checkedCount;
        /**
         * groupChecked, groupCounts and itemChecked are created only when useAdapter is true. The
         * first two are indexed by group index and the last by listPos.
         */
        public boolean[] groupChecked;
        public int[] groupCounts;
        public boolean[] itemChecked;
        /**
         * Set in the background only when the listener's adapter is in select mode. It enables the
         * checked-state arrays.
         */
        public boolean useAdapter;
        /**
         * The item that matches pendingPath or, when there is none, targetId. If several match,
         * the last one in list order wins.
         */
        public MainItem.ChildItem currentItem;
        /**
         * Set when runInBackground is entered, even when it then returns early. onCancelled reads
         * it.
         */
        public boolean hasWorked;

        /**
         * Runs on the caller's thread. It copies the owner's searching and query values so that
         * later changes on the owner do not affect this run. If the owner is already gone, every
         * field keeps its default and runInBackground returns at once.
         */
        public ListTask(ListBookDown downTask, boolean isRefresh, long id) {
            downRef = new WeakReference<>(downTask);
            ListBookDown down = downRef.get();
            if (down == null) {
                return;
            }
            refresh = isRefresh;
            targetId = id;
            isSearch = down.searching;
            searchText = down.query;
            // The static path is read and then cleared, so only this task sees it. Tasks started
            // later get null and fall back to matching by targetId.
            pendingPath = MainListDown.viewPath;
            MainListDown.viewPath = null;
            hasPending = !TextUtils.isEmpty(pendingPath);
            if (down.listener != null) {
                down.listener.onListStart();
            }
        }

        /**
         * Chooses a source (search data, cache or database), drops items older than the secret
         * time, sorts, assigns list, group and child positions, builds the checked arrays, and
         * finally stores the result as the DataBookDown cache. Each cancelled check returns with
         * the outputs only partly built. onPostExecute does not pass them on when cancelled is
         * set.
         */
        @Override
        public final void runInBackground() {
            // Set before any early return, so onCancelled tells the listener about the cancel even
            // if nothing was loaded.
            hasWorked = true;
            if (downRef == null) {
                return;
            }
            ListBookDown down = downRef.get();
            if (down == null || cancelled) {
                return;
            }
            // Local copies of the values captured in the constructor.
            String query = searchText;
            boolean search = isSearch;
            boolean valid = false;
            List<Long> checkedIds = null;
            // 검색 유무 확인
            if (search) {
                // A search with an empty query leaves valid false. The database load below is
                // skipped for searches, so the result is an empty list with one total group.
                valid = !TextUtils.isEmpty(query);
            } else {
                // 선택 확인
                if (down.listener != null) {
                    MainListAdapter adapter = down.listener.getListAdapter();
                    if (adapter != null && adapter.selectMode) {
                        useAdapter = true;
                        // Checked ids are collected only outside search mode and are applied only
                        // on the cache path.
                        checkedIds = adapter.getCheckedIds();
                    }

                }
            }
            itemList = new ArrayList<>();
            long minTime = 0;
            // With secret mode on and a positive secret time, items older than that time are
            // dropped. Otherwise minTime stays 0. Cache and search items are skipped when time <
            // minTime, while the SQL keeps rows with _time > minTime.
            if (PrefSync.mSecretMode && PrefSecret.secretTime > 0) {
                minTime = PrefSecret.secretTime;
            }
            // DB를 검색
            boolean refresh = this.refresh;
            Context context = down.context;
            List<MainItem.ChildItem> findList = null;
            if (search) {
                // Search items come from the shared DataBookSearch list. When a filter is active
                // and that list is empty, both tables are loaded through loadItems.
                if (valid) {
                    // 검색 데이터에서 가져옴
                    findList = DataBookSearch.getInstance(context).itemList;
                    // 필터 사용 시 검색 데이터가 없으면 DB에서 검색
                    if (PrefList.filterType != 0) {
                        if (findList == null || findList.isEmpty()) {
                            // 임시 데이터 생성
                            findList = loadItems(down, context);
                            // loadItems returns null when the task is cancelled or the secret data
                            // is locked. A null result is still stored in DataBookSearch when the
                            // task is not cancelled.
                            if (cancelled) {
                                return;
                            }
                            // 리스트 데이터 백업
                            DataBookSearch search1 = DataBookSearch.getInstance(context);
                            // The loaded list is kept as search data so later searches can reuse
                            // it. idList is cleared because it no longer matches the new list.
                            search1.itemList = findList;
                            search1.idList = null;
                        }
                    }
                    if (findList != null && !findList.isEmpty()) {
                        // The loop runs over a copy, so replacing the shared list does not disturb
                        // it.
                        ArrayList<MainItem.ChildItem> searchList =
                                new ArrayList<>(findList);
                        for (MainItem.ChildItem item : searchList) {
                            if (cancelled) {
                                return;
                            }
                            // Example: with minTime 1000, an item with time 999 is skipped and one
                            // with time 1000 is kept.
                            if (item.time < minTime) {
                                continue;
                            }
                            // Search results always start unchecked. This changes the shared item
                            // objects themselves.
                            item.checked = false;
                            itemList.add(item);
                        }
                    }
                    if (cancelled) {
                        return;
                    }
                }
            }
            // 복원 or 캐시 사용할 경우 DB가 아닌 캐시 데이터 사용
            else if (!refresh) {
                // In secret mode with no secret time the cache is ignored. The database block
                // below has the same guard, so the list stays empty.
                findList = (PrefSync.mSecretMode && PrefSecret.secretTime == 0) ?
                        null : DataBookDown.getInstance(context).itemList;
                if (findList != null && !findList.isEmpty()) {
                    ArrayList<MainItem.ChildItem> cacheList = new ArrayList<>(findList);
                    // Once as many items have been marked checked as there are checked ids, the
                    // remaining items are set unchecked without a lookup. Example: with 2 checked
                    // ids, after the second match every later item is set unchecked.
                    int idCount = checkedIds != null ? checkedIds.size() : 0;
                    int selected = 0;
                    for (MainItem.ChildItem item : cacheList) {
                        if (cancelled) {
                            return;
                        }
                        if (item.time < minTime) {
                            continue;
                        }
                        if (selected < idCount) {
                            // The assignment inside the condition stores the result of contains
                            // and counts a match in the same step.
                            if (item.checked = checkedIds.contains(item.id)) {
                                selected++;
                            }
                        } else {
                            item.checked = false;
                        }
                        // Sort keys are computed again because the grouping loop below clears them
                        // on every item, including cached items.
                        applySortKeys(item);
                        itemList.add(item);
                    }
                }
                if (cancelled) {
                    return;
                }
            }
            // 검색이 아닐때만 아이템 로드
            if (!search && (refresh || itemList.isEmpty())) {
                // 동기화 하고, 마스터 암호 있을때만 시크릿 데이터 표시
                if (!PrefSync.mSecretMode || PrefSecret.secretTime != 0) {
                    // Outside search, the tables are read when a refresh is requested or when the
                    // cache gave no items. Example: reloadList(id, false) with an empty cache
                    // still reads the database.
                    final String sortColumn = null;
                    // The values are bound in order to _secret and to the lower bound on _time.
                    final String[] paramArray = new String[] {
                            PrefSync.mSecretMode ? "1" : "0",
                            Long.toString(minTime)
                    };
                    Cursor cursor = null;
                    // 다운로드 표시
                    try {
                        String table = "DbBookDown_table";
                        String where = "_secret=? AND _time>?";
                        cursor = DbUtil.query(DbBookDown.getInstance(context).getWritableDatabase(),
                                table, null, where, paramArray, sortColumn);
                        // Column indexes are looked up once, before the loop.
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIndex = cursor.getColumnIndex("_id");
                            int statusIndex = cursor.getColumnIndex("_status");
                            int typeIndex = cursor.getColumnIndex("_type");
                            int urlIndex = cursor.getColumnIndex("_url");
                            int replyIndex = cursor.getColumnIndex("_rsv1");
                            int dirIndex = cursor.getColumnIndex("_dir");
                            int dNameIndex = cursor.getColumnIndex("_dname");
                            int pathIndex = cursor.getColumnIndex("_path");
                            int nameIndex = cursor.getColumnIndex("_name");
                            int sizeIndex = cursor.getColumnIndex("_size");
                            int curIndex = cursor.getColumnIndex("_read");
                            int timeIndex = cursor.getColumnIndex("_time");
                            int fastIndex = cursor.getColumnIndex("_fast");
                            int multiIndex = cursor.getColumnIndex("_rsv4");
                            // The cached list is fetched lazily and at most once, at the first
                            // status-1 row with a size of 0. On the non-refresh path findList may
                            // already hold the cache.
                            boolean search1 = true;
                            while (true) {
                                try {
                                    // A row with an empty path is skipped. The skip moves the
                                    // cursor itself, because continue bypasses the moveToNext at
                                    // the bottom of the loop.
                                    String ipath = cursor.getString(pathIndex);
                                    if (TextUtils.isEmpty(ipath)) {
                                        if (cancelled || !cursor.moveToNext()) {
                                            break;
                                        }
                                        continue;
                                    }
                                    String iname = cursor.getString(nameIndex);
                                    if (TextUtils.isEmpty(iname)) {
                                        iname = MainUtil.getFileName(context, ipath);
                                    }
                                    // A stored type of 0 is replaced by a type derived from the
                                    // file name.
                                    int itype = cursor.getInt(typeIndex);
                                    if (itype == 0) {
                                        itype = MainUtil.getFileType(iname);
                                    }
                                    // The filter is checked after the type is resolved, so derived
                                    // types are filtered too.
                                    if (PrefList.filterType != 0) {
                                        if (PrefList.filterType != itype) {
                                            if (cancelled || !cursor.moveToNext()) {
                                                break;
                                            }
                                            continue;
                                        }
                                    }
                                    MainItem.ChildItem item = new MainItem.ChildItem();
                                    item.type = itype;
                                    item.id = cursor.getLong(idIndex);
                                    item.status = cursor.getInt(statusIndex);
                                    item.url = cursor.getString(urlIndex);
                                    item.reserved = cursor.getString(replyIndex);
                                    item.dir = cursor.getString(dirIndex);
                                    item.dirName = cursor.getString(dNameIndex);
                                    item.path = ipath;
                                    item.name = iname;
                                    item.time = cursor.getLong(timeIndex);
                                    item.size = cursor.getLong(sizeIndex);
                                    item.readSize = cursor.getLong(curIndex);
                                    // The _fast column is read only for type 5.
                                    if (item.type == 5) {
                                        item.fast = cursor.getInt(fastIndex);
                                    }
                                    if (item.status == 1) {
                                        // 파일 크기가 없을 경우만
                                        if (item.size == 0) {
                                            // For a status-1 row with a size of 0, size and
                                            // readSize are copied from the cached item with the
                                            // same id, so values from the previous build are kept.
                                            // The cache is scanned once for each such row.
                                            if (search1) {
                                                search1 = false;
                                                if (findList == null) {
                                                    findList = DataBookDown.getInstance(context).itemList;
                                                }
                                            }
                                            // 캐시 데이터 검사
                                            if (findList != null && !findList.isEmpty()) {
                                                for (MainItem.ChildItem cacheItem : findList) {
                                                    if (cacheItem == null) {
                                                        continue;
                                                    }
                                                    if (cacheItem.id != item.id) {
                                                        continue;
                                                    }
                                                    item.size = cacheItem.size;
                                                    item.readSize = cacheItem.readSize;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // 상태 3, 4, 5에선 파일 크기로 설정
                                    else if (item.status == 3 || item.status == 4 || item.status == 5) {
                                        // For statuses 3, 4 and 5, a stored size of 0 is replaced
                                        // by the length of the file at the path.
                                        if (item.size == 0) {
                                            item.size = MainUtil.getFileLength(context, item.path);
                                        }
                                    }
                                    // 상태 2에선 _rsv4 값 표시
                                    else if (item.status == 2) {
                                        // For status 2, multi is true only when _rsv4 equals 1.
                                        item.multi = cursor.getInt(multiIndex) == 1;
                                    }
                                    // 아이콘 타입 지정
                                    MainUtil.setItemIcon(item);
                                    // Sort keys must be set before sortList reads them.
                                    applySortKeys(item);
                                    itemList.add(item);
                                } catch (Exception e) {
                                    // A row that throws is logged and skipped. The loop still
                                    // moves on, so the remaining rows are read.
                                    e.printStackTrace();
                                }
                                if (cancelled) {
                                    break;
                                }
                                if (!cursor.moveToNext()) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing query or cursor is logged. Rows added before the failure stay
                        // in the list.
                        e.printStackTrace();
                    }
                    // The cursor is closed after the try, whether or not it threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (cancelled) {
                        return;
                    }
                }
                // 페이지 표시 (필터가 없거나 8일 때만)
                if (PrefList.filterType == 0
                        || PrefList.filterType == 8) {
                    // Page rows are read only with no filter or with filter 8, which matches the
                    // type 8 given to page entries. The secret guard is the same as for the
                    // download table.
                    if (!(PrefSync.mSecretMode && PrefSecret.secretTime == 0)) {
                        final String sortColumn = null;
                        final String[] paramArray = new String[]{
                                PrefSync.mSecretMode ? "1" : "0",
                                Long.toString(minTime)
                        };
                        Cursor cursor = null;
                        try {
                            String table = "DbBookPage_table";
                            String where = "_secret=? AND _time>?";
                            cursor = DbUtil.query(
                                    DbBookPage.getInstance(context).getWritableDatabase(),
                                    table, null, where, paramArray, sortColumn);
                            if (cursor != null && cursor.moveToFirst()) {
                                int idIndex = cursor.getColumnIndex("_id");
                                int dirIndex = cursor.getColumnIndex("_dir");
                                // In this table _dname goes into dirName and _name is the source
                                // of the title. This is the reverse of the variable names used for
                                // the download table.
                                int nameIndex = cursor.getColumnIndex("_dname");
                                int pathIndex = cursor.getColumnIndex("_path");
                                int dNameIndex = cursor.getColumnIndex("_name");
                                int urlIndex = cursor.getColumnIndex("_url");
                                int timeIndex = cursor.getColumnIndex("_time");
                                // The _size column is stored as the item's size.
                                int percentIndex = cursor.getColumnIndex("_size");
                                while (true) {
                                    try {
                                        String ipath = cursor.getString(pathIndex);
                                        if (TextUtils.isEmpty(ipath)) {
                                            if (cancelled || !cursor.moveToNext()) {
                                                break;
                                            }
                                            continue;
                                        }

                                        String iname = cursor.getString(dNameIndex);
                                        if (TextUtils.isEmpty(iname)) {
                                            iname = MainUtil.getFileName(context, ipath);
                                        }

                                        MainItem.ChildItem item = new MainItem.ChildItem();
                                        // Page entries get type 8, status 3, view type 11, a fixed
                                        // background and a fixed icon. Their name is passed
                                        // through getTitleName.
                                        item.type = 8;
                                        item.id = cursor.getLong(idIndex);
                                        item.status = 3;
                                        item.dir = cursor.getString(dirIndex);
                                        item.dirName = cursor.getString(nameIndex);
                                        item.path = ipath;
                                        item.name = MainUtil.getTitleName(iname);
                                        item.url = cursor.getString(urlIndex);
                                        // Only page entries get a pathKey.
                                        item.pathKey = MainUtil.getPathKey(ipath);
                                        item.time = cursor.getLong(timeIndex);
                                        item.size = cursor.getLong(percentIndex);

                                        item.viewType = 11;
                                        item.bgColor = 0xfff8f8f8;
                                        item.iconRes = R.drawable.outline_public_black_24;

                                        applySortKeys(item);
                                        itemList.add(item);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (cancelled) {
                                        break;
                                    }
                                    if (!cursor.moveToNext()) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (cancelled) {
                            return;
                        }
                    }
                }
            }
            // 리스트 정렬 및 그룹핑
            groupList = new ArrayList<>();
            // itemIds is rebuilt in list order for the cache written at the end.
            itemIds = new ArrayList<>();
            // 그룹 시작
            boolean groups = !search && PrefList.groupType != 0;
            // 전체 그룹 아이템 추가
            if (groups) {
                // In grouped mode a total group comes first, at index 0. Its counts are not filled
                // in here.
                MainItem.GroupItem item2 = new MainItem.GroupItem();
                item2.type = 0;
                groupList.add(item2);
            }
            if (valid && !itemList.isEmpty()) {
                // A valid search keeps only items whose lowercased (Locale.US) name contains the
                // query, and drops items with no name. Example: the name "Report.PDF" matches the
                // query "pdf".
                ArrayList<MainItem.ChildItem> mainList = new ArrayList<>();
                for (MainItem.ChildItem item : itemList) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.name)) {
                        continue;
                    }
                    if (item.name.toLowerCase(Locale.US).contains(query)) {
                        mainList.add(item);
                    }
                }
                itemList = mainList;
            }
            // Only non-search lists are sorted. Search results keep the order of the search data.
            if (!itemList.isEmpty()) {
                if (!search) {
                    // The grouping loop depends on this sort placing items with the same groupKey
                    // next to each other.
                    MainUtil.sortList(itemList,
                            MainUtil.getComparator(PrefList.groupType, PrefList.sortType, PrefList.sortOrder));
                }
                // 선택 리스트
                int itemSize = 0;
                // itemChecked has one slot per item in the whole list.
                if (useAdapter) {
                    itemSize = itemList.size();
                    itemChecked = new boolean[itemSize];
                }
                // State for the group now being built. groupId counts the items in the group,
                // groupPos is the next index inside the group, and pos is the next index in the
                // whole list.
                String groupKey = null;
                String groupTitle = null;
                int groupType = -1;
                int groupStatus = -1;
                int groupId = 0;
                int groupPos = 0;
                int groupCheckedCount = 0;
                int pos = 0;
                for (MainItem.ChildItem item : itemList) {
                    if (cancelled) {
                        return;
                    }
                    // A null item is skipped without advancing pos, so listPos values stay
                    // contiguous.
                    if (item == null) {
                        continue;
                    }
                    // 아이템 고유값 추가
                    if (item.type == 8) {
                        // Page ids are negated, so a page row and a download row with the same
                        // positive _id give different values.
                        itemIds.add(-item.id);
                    } else {
                        itemIds.add(item.id);
                    }
                    // A group is closed only when the previous key is not empty and differs from
                    // the current one. Items with an empty key are therefore counted into the
                    // following group.
                    if (groups) {
                        // 새로운 그룹의 시작
                        if (!TextUtils.isEmpty(groupKey)
                                && !groupKey.equals(item.groupKey)) {
                            // 아이템 하나 제작
                            String title = getGroupTitle(down,
                                    groupTitle, groupType, groupStatus);
                            // The group is closed when the loop reaches the first item of the next
                            // group, so pos minus the group's count gives its start index.
                            addGroupItem(down, groupList, title,
                                    groupId, groupCheckedCount, pos);
                            // The counters start again for the group that begins with this item.
                            groupId = 0;
                            groupPos = 0;
                            groupCheckedCount = 0;
                        }
                        groupKey = item.groupKey;
                        groupTitle = item.dirName;
                        groupType = item.type;
                        // Type 2 is titled as type 7, matching applySortKeys, which gives type 2
                        // the key "7".
                        if (groupType == 2) {
                            groupType = 7;
                        }
                        groupStatus = item.status;
                        groupId++;
                        // The group is added only after its last item, so its future index is the
                        // current size of groupList. With the leading total group, the first real
                        // group gets index 1.
                        item.groupPos = groupList != null ? groupList.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }
                    // 그룹내 전체 아이템 위치 추가
                    item.childPos = groupPos;
                    // 전체 아이템 위치 추가
                    item.listPos = pos;
                    // A pending path, when present, is the only match rule. Page entries are never
                    // matched by id.
                    if (hasPending) {
                        // 이전 경로와 같은 아이템 탐색
                        if (MainUtil.isSamePath(pendingPath, item.path)) {
                            currentItem = item;
                        }
                    } else {
                        // 지정된 아이디의 아이템 탐색
                        if (item.type != 8
                                && item.id == targetId) {
                            currentItem = item;
                        }
                    }
                    // 선택 확인
                    if (useAdapter) {
                        // A checked item is recorded by its listPos and counted both in the total
                        // and in its group.
                        if (item.checked && item.listPos < itemSize) {
                            itemChecked[item.listPos] = true;
                            checkedCount++;
                            groupCheckedCount++;
                        }
                    }
                    groupPos++;
                    pos++;
                    // The keys are used only for sorting and grouping and are cleared here. This
                    // is why the cache path computes them again.
                    item.nameKey = null;
                    item.extraKey = null;
                    item.groupKey = null;
                    item.sortKey = null;
                }
                // 마지막 그룹 아이템 제작
                if (!TextUtils.isEmpty(groupTitle)) {
                    // 아이템 하나 제작
                    String title = getGroupTitle(down, groupTitle, groupType, groupStatus);
                    // The last group is closed here. groupTitle is set only in grouped mode, so
                    // nothing is added when groups are off. The group is also skipped when the
                    // last item had an empty dirName.
                    addGroupItem(down, groupList, title, groupId,
                            groupCheckedCount, pos);
                }
            }
            // 전체 그룹 추가
            if (!groups) {
                // Without grouping, a single total group covers every item. allChecked is true
                // when every item is checked, including an empty list, where 0 equals 0.
                MainItem.GroupItem item2 = new MainItem.GroupItem();
                item2.type = 0;
                item2.childCount = itemList.size();
                item2.checkedCount = checkedCount;
                item2.allChecked = item2.checkedCount == item2.childCount;
                groupList.add(item2);
            }
            // 선택 리스트
            if (useAdapter) {
                // Checked state per group is copied into arrays indexed by groupItem.index, which
                // must stay within the size of groupList.
                if (groupList != null && !groupList.isEmpty()) {
                    int size = groupList.size();
                    groupChecked = new boolean[size];
                    groupCounts = new int[size];
                    for (MainItem.GroupItem groupItem : groupList) {
                        if (cancelled) {
                            return;
                        }
                        groupChecked[groupItem.index] = groupItem.allChecked;
                        groupCounts[groupItem.index] = groupItem.checkedCount;
                    }
                }
            }
            // 캐시 데이터 보존
            DataBookList cacheList = DataBookDown.getInstance(context);
            // The finished list becomes the cache on every run that is not cancelled before this
            // point, search runs included. The next non-refresh run then starts from this list.
            cacheList.itemList = itemList;
            cacheList.idList = itemIds;
        }

        /**
         * Runs after the background work. It releases the owner's task slot and then passes the
         * result to the listener.
         */
        @Override
        public final void onPostExecute() {
            if (downRef == null) {
                return;
            }
            ListBookDown down = downRef.get();
            if (down == null) {
                return;
            }
            // The slot is cleared only if it still holds this task, so a newer task started in the
            // meantime is not lost.
            if (down.task == this) {
                down.task = null;
            }
            if (cancelled) {
                return;
            }
            if (down.listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                // When secret mode is on with no secret time, an empty config is still sent, so
                // the listener is told to show nothing.
                if (!(PrefSync.mSecretMode && PrefSecret.secretTime == 0)) {
                    config.groupList = groupList;
                    config.itemList = itemList;
                    config.groupChecked = groupChecked;
                    config.groupCounts = groupCounts;
                    config.itemChecked = itemChecked;
                    config.checkedCount = checkedCount;
                    // A position of -1 leaves the choice of scroll position to the listener.
                    config.groupPosition = -1;
                    config.childPosition = -1;
                    config.currentItem = currentItem;
                    config.useAdapter = useAdapter;
                    config.searchText = searchText;
                }
                // The config keeps its own references, so nulling the fields below does not affect
                // what the listener received.
                down.listener.onListResult(config);
            }
            // 멤버 변수 해제
            groupList = null;
            itemList = null;
            itemIds = null;
            groupChecked = null;
            groupCounts = null;
            itemChecked = null;
            currentItem = null;
        }

        /**
         * Clears the owner's task. The listener hears of the cancel only if runInBackground had
         * started.
         */
        @Override
        public final void onCancelled() {
            if (downRef == null) {
                return;
            }
            ListBookDown down = downRef.get();
            if (down == null) {
                return;
            }
            // Same check as in onPostExecute, so a newer task stays in the owner's slot.
            if (down.task == this) {
                down.task = null;
            }
            if (hasWorked) {
                if (down.listener != null) {
                    down.listener.onListCancel();
                }
            }
            // 멤버 변수 해제
            groupList = null;
            itemList = null;
            itemIds = null;
            groupChecked = null;
            groupCounts = null;
            itemChecked = null;
            currentItem = null;
        }
    }

    /**
     * The task now running. Each entry method replaces it, and it becomes null when the task
     * completes or is cancelled.
     */
    public ListTask task;

    /**
     * Used for database access, file lookups and strings, both by the task and by the static
     * helpers.
     */
    public Context context;
    public ListTaskListener listener;

    /**
     * searching and query are read by the next ListTask constructor. clearSearch resets them
     * without starting a task.
     */
    public boolean searching;
    public String query;

    /**
     * Reads both tables into one unsorted list. Unlike runInBackground, it ignores filterType,
     * sets no sort keys and always reads page rows. It reads cancellation through listDown.task
     * and returns null when context is null, when the secret data is locked, or when cancelled
     * after either table.
     */
    public static ArrayList<MainItem.ChildItem> loadItems(ListBookDown listDown, Context context) {
        if (context == null) {
            return null;
        }
        // 동기화 하고, 마스터 암호 있을때만 시크릿 데이터 표시
        if (PrefSync.mSecretMode && PrefSecret.secretTime == 0) {
            // Locked secret data gives null, not an empty list.
            return null;
        }
        ArrayList<MainItem.ChildItem> mainList = new ArrayList<>();
        // Items older than the secret time are dropped in secret mode. The value is bound as the
        // lower bound on _time below.
        long minTime = 0;
        if (PrefSync.mSecretMode && PrefSecret.secretTime > 0) {
            minTime = PrefSecret.secretTime;
        }
        // DB를 검색
        // 다운로드 표시
        final String sortColumn = null;
        final String[] paramArray = new String[] {
                PrefSync.mSecretMode ? "1" : "0",
                Long.toString(minTime)
        };
        Cursor cursor = null;
        try {
            String table = "DbBookDown_table";
            String where = "_secret=? AND _time>?";
            cursor = DbUtil.query(DbBookDown.getInstance(context).getWritableDatabase(),
                    table, null, where, paramArray, sortColumn);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int statusIndex = cursor.getColumnIndex("_status");
                int typeIndex = cursor.getColumnIndex("_type");
                int urlIndex = cursor.getColumnIndex("_url");
                int replyIndex = cursor.getColumnIndex("_rsv1");
                int dirIndex = cursor.getColumnIndex("_dir");
                int dNameIndex = cursor.getColumnIndex("_dname");
                int pathIndex = cursor.getColumnIndex("_path");
                int nameIndex = cursor.getColumnIndex("_name");
                int sizeIndex = cursor.getColumnIndex("_size");
                int curIndex = cursor.getColumnIndex("_read");
                int timeIndex = cursor.getColumnIndex("_time");
                int fastIndex = cursor.getColumnIndex("_fast");
                int multiIndex = cursor.getColumnIndex("_rsv4");
                boolean search1 = true;
                // The cached list is looked up through listDown.context, once, on the first
                // status-1 row with a size of 0.
                List<MainItem.ChildItem> cacheList = null;
                while (true) {
                    try {
                        String ipath = cursor.getString(pathIndex);
                        if (TextUtils.isEmpty(ipath)) {
                            // Rows with an empty path move the cursor here, because continue skips
                            // the check at the bottom of the loop.
                            if ((listDown.task != null && listDown.task.cancelled)
                                    || !cursor.moveToNext()) {
                                break;
                            }
                            continue;
                        }
                        String iname = cursor.getString(nameIndex);
                        if (TextUtils.isEmpty(iname)) {
                            iname = MainUtil.getFileName(context, ipath);
                        }
                        int itype = cursor.getInt(typeIndex);
                        if (itype == 0) {
                            itype = MainUtil.getFileType(iname);
                        }
                        MainItem.ChildItem item = new MainItem.ChildItem();
                        item.type = itype;
                        item.id = cursor.getLong(idIndex);
                        item.status = cursor.getInt(statusIndex);
                        item.url = cursor.getString(urlIndex);
                        item.reserved = cursor.getString(replyIndex);
                        item.dir = cursor.getString(dirIndex);
                        item.dirName = cursor.getString(dNameIndex);
                        item.path = ipath;
                        item.name = iname;
                        item.time = cursor.getLong(timeIndex);
                        item.size = cursor.getLong(sizeIndex);
                        item.readSize = cursor.getLong(curIndex);
                        if (item.type == 5) {
                            item.fast = cursor.getInt(fastIndex);
                        }
                        if (item.status == 1) {
                            // 파일 크기가 없을 경우만
                            if (item.size == 0) {
                                if (search1) {
                                    search1 = false;
                                    cacheList = DataBookDown.getInstance(listDown.context).itemList;
                                }
                                // 캐시 데이터 검사
                                if (cacheList != null && !cacheList.isEmpty()) {
                                    for (MainItem.ChildItem cacheItem : cacheList) {
                                        if (cacheItem == null) {
                                            continue;
                                        }
                                        if (cacheItem.id != item.id) {
                                            continue;
                                        }
                                        item.size = cacheItem.size;
                                        item.readSize = cacheItem.readSize;
                                        break;
                                    }
                                }
                            }
                        }
                        // 상태 3, 4, 5에선 파일 크기로 설정
                        else if (item.status == 3 || item.status == 4 || item.status == 5) {
                            if (item.size == 0) {
                                item.size = MainUtil.getFileLength(context, item.path);
                            }
                        }
                        // 상태 2에선 _rsv4 값 표시
                        else if (item.status == 2) {
                            item.multi = cursor.getInt(multiIndex) == 1;
                        }
                        // 아이콘 타입 지정
                        MainUtil.setItemIcon(item);
                        // Items are added without sort keys. runInBackground puts this list in
                        // DataBookSearch.
                        mainList.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Cancellation is checked after every row, so a cancel stops the table read
                    // early.
                    if (listDown.task != null && listDown.task.cancelled) {
                        break;
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        // A cancel during the first table returns null before the page table is read.
        if (listDown.task != null && listDown.task.cancelled) {
            return null;
        }
        // 페이지 표시
        final String sortColumn2 = null;
        // The page table is queried with the same _secret and _time bounds as the download table.
        final String[] paramArray2 = new String[]{
                PrefSync.mSecretMode ? "1" : "0",
                Long.toString(minTime)
        };
        Cursor cursor2 = null;
        try {
            String table = "DbBookPage_table";
            String where = "_secret=? AND _time>?";
            cursor2 = DbUtil.query(
                    DbBookPage.getInstance(context).getWritableDatabase(),
                    table, null, where, paramArray2, sortColumn2);
            if (cursor2 != null && cursor2.moveToFirst()) {
                int idIndex = cursor2.getColumnIndex("_id");
                int dirIndex = cursor2.getColumnIndex("_dir");
                int nameIndex = cursor2.getColumnIndex("_dname");
                int pathIndex = cursor2.getColumnIndex("_path");
                int dNameIndex = cursor2.getColumnIndex("_name");
                int urlIndex = cursor2.getColumnIndex("_url");
                int timeIndex = cursor2.getColumnIndex("_time");
                int percentIndex = cursor2.getColumnIndex("_size");
                while (true) {
                    try {
                        String ipath = cursor2.getString(pathIndex);
                        if (TextUtils.isEmpty(ipath)) {
                            if ((listDown.task != null && listDown.task.cancelled)
                                    || !cursor2.moveToNext()) {
                                break;
                            }
                            continue;
                        }

                        String iname = cursor2.getString(dNameIndex);
                        if (TextUtils.isEmpty(iname)) {
                            iname = MainUtil.getFileName(context, ipath);
                        }

                        MainItem.ChildItem item = new MainItem.ChildItem();
                        // Page entries get the same fixed type, status, view type, background and
                        // icon as in runInBackground.
                        item.type = 8;
                        item.id = cursor2.getLong(idIndex);
                        item.status = 3;
                        item.dir = cursor2.getString(dirIndex);
                        item.dirName = cursor2.getString(nameIndex);
                        item.path = ipath;
                        item.name = MainUtil.getTitleName(iname);
                        item.url = cursor2.getString(urlIndex);
                        item.pathKey = MainUtil.getPathKey(ipath);
                        item.time = cursor2.getLong(timeIndex);
                        item.size = cursor2.getLong(percentIndex);

                        item.viewType = 11;
                        item.bgColor = 0xfff8f8f8;
                        item.iconRes = R.drawable.outline_public_black_24;
                        mainList.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (listDown.task != null && listDown.task.cancelled) {
                        break;
                    }
                    if (!cursor2.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        // A cancel during the page table also gives null instead of a partial list.
        if (listDown.task != null && listDown.task.cancelled) {
            return null;
        }
        return mainList;
    }

    /**
     * Statuses 1, 2 and 4 all get the download title. applySortKeys gives these statuses one
     * shared key, so they form one group. For other statuses with groupType 3, the title is looked
     * up by the type's position in downloadFilterValues. Otherwise the key, which is the dirName,
     * is returned.
     */
    public static String getGroupTitle(ListBookDown down, String key,
                                       int type, int status) {
        Context context = down.context;
        if (status != 1 && status != 2 && status != 4) {
            if (PrefList.groupType == 3) {
                int filterLength = MainConst.downloadFilterValues.length;
                // A type not found falls back to the last index. Example: with 5 filter values and
                // 3 title ids, index 4 gives title 4 % 3 = 1.
                int inputIndex = filterLength - 1;
                for (int i = 0; i < filterLength; ++i) {
                    if (type == MainConst.downloadFilterValues[i]) {
                        inputIndex = i;
                        break;
                    }
                }
                int[] titleIds = MainConst.fileFilterTitleIds;
                return context.getString(titleIds[inputIndex % titleIds.length]);
            }
            return key;
        }
        // The null-context fallback is reached only on the download branch.
        if (context == null) {
            return "Download";
        }
        return context.getString(R.string.download);
    }

    /**
     * Appends a group whose index is its position in the list. groupId is the group's item count
     * and pos is the list position just after its last item. Example: pos 5 with 2 items gives
     * startIndex 3.
     */
    public static void addGroupItem(ListBookDown down, ArrayList<MainItem.GroupItem> groupList,
                                    String title, int groupId, int checkedCount, int pos) {
        if (groupList == null) {
            return;
        }
        MainItem.GroupItem item = new MainItem.GroupItem();
        item.index = groupList.size();
        item.type = 0;
        item.title = title;
        item.childCount = groupId;
        item.startIndex = pos - groupId;
        item.checkedCount = checkedCount;
        // allChecked is true only when every item in the group is checked.
        item.allChecked = item.checkedCount == item.childCount;
        groupList.add(item);
    }

    /**
     * Sets the group and sort keys from groupType, and the name key from sortType, for sorting and
     * grouping. Statuses 1, 2 and 4 all share the key "44". With groupType 1 the key is the
     * directory and the sort key is the lowercased dirName. With groupType 3 the key is the type
     * number, with type 2 mapped to "7". Any other groupType leaves both keys as they were.
     */
    public static void applySortKeys(MainItem.ChildItem item) {
        // 그룹 키, 정렬 키
        if (PrefList.groupType != 0) {
            if (item.status == 1 || item.status == 2 || item.status == 4) {
                item.groupKey = "44";
                item.sortKey = "44";
            } else {
                String key;
                // 정렬 타입
                switch (PrefList.groupType) {
                    case 1: {
                        item.groupKey = item.dir;
                        item.sortKey = item.dirName;
                        if (!TextUtils.isEmpty(item.sortKey)) {
                            item.sortKey = item.sortKey.toLowerCase(Locale.US);
                        }
                        break;
                    }
                    case 3: {
                        if (item.type == 2) {
                            key = "7";
                        } else {
                            key = Integer.toString(item.type);
                        }
                        item.groupKey = key;
                        item.sortKey = key;
                        break;
                    }
                }
            }
        }
        // 제목순 정렬일 때만 이름 키 지정
        if (PrefList.sortType == 0 && !TextUtils.isEmpty(item.name)) {
            // The name key is set only when sortType is 0. It is lowercased with Locale.US.
            item.nameKey = item.name.toLowerCase(Locale.US);
        }
    }

    @Override
    public final boolean isDownList() {
        return true;
    }

    /**
     * All three flags are ignored. Every call cancels the current task and reloads the tables,
     * with no target id.
     */
    @Override
    public final void refreshList(boolean isRefresh, boolean isTop, boolean isDown) {
        cancelTask();
        task = new ListTask(this, true, -1);
        task.execute2(context);
    }

    @Override
    public final void searchList(String news) {
        cancelTask();
        searching = true;
        query = news;
        task = new ListTask(this, true, -1);
        task.execute2(context);
    }

    @Override
    public final void reloadList(long id, boolean manager) {
        cancelTask();
        // manager is passed on as the refresh flag, so false lets a non-empty cache be reused. id
        // selects currentItem.
        task = new ListTask(this, manager, id);
        task.execute2(context);
    }

    @Override
    public final void updateList(String path, boolean bookmark, boolean playlist) {
        cancelTask();
        // Only bookmark is read, and it is used as the refresh flag.
        task = new ListTask(this, bookmark, -1);
        task.execute2(context);
    }

    @Override
    public final void clearSearch() {
        searching = false;
        query = null;
    }

    @Override
    public final void cancelTask() {
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }
}
