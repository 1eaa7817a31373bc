package com.mycompany.app.list;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list source. The lists name their loads differently: each load kind below is a chain whose
 * default hands on to the next name, so a list overrides the one name it uses and every caller
 * of the kind reaches it.
 */
public abstract class ListTask {
    public static class ListTaskConfig {
        public ArrayList<MainItem.GroupItem> groupList;
        public ArrayList<MainItem.ChildItem> itemList;
        public ArrayList<MainItem.ChildItem> childList;
        public List<MainItem.ChildItem> list;
        public List<MainItem.ChildItem> extraList;
        public MainItem.ChildItem childItem;
        public MainItem.ChildItem currentItem;
        public MainItem.ChildItem selectedItem;
        public boolean[] groupChecked;
        public boolean[] itemChecked;
        public boolean[] childChecked;
        public boolean[] checkList;
        public int[] groupCounts;
        public int[] groupCheckCounts;
        public ArrayList<Integer> highlightGroups;
        public int highlightGroup;
        public int highlightChild;
        public int groupPosition;
        public int childPosition;
        public int checkedCount;
        public int checkCount;
        public int groupCount;
        public int headCount;
        public int firstIdx;
        public int linkIdx;
        public boolean checkMode;
        public boolean useAdapter;
        public boolean useAdapterList;
        public String searchText;
        public String searchWord;
    }

    public interface ListTaskListener {
        void onListStart();

        void onListResult(ListTaskConfig config);

        void onListCancel();

        void onTaskStart();

        void onTaskDone(ListTaskConfig config);

        void onTaskCancel();

        com.mycompany.app.main.MainListAdapter getListAdapter();

        // only the lists of a MainListView2 have one
        default com.mycompany.app.main.MainListAdapter2 getAdapter() {
            return null;
        }
    }

    /**
     * Told when a load ends: onLoaded, onDone and onFinished are one event, as are onCancelled
     * and onCancel.
     */
    public abstract static class ListTaskSimpleListener {
        public void onLoaded(ListTaskConfig config) {
            onDone(config);
        }

        public void onDone(ListTaskConfig config) {
            onFinished(config);
        }

        public void onFinished(ListTaskConfig config) {
        }

        public void onCancelled() {
            onCancel();
        }

        public void onCancel() {
        }
    }

    public boolean isDownList() {
        return false;
    }

    public void cancelTask() {
    }

    // full load
    public void reloadAll(boolean refresh, boolean top, boolean down) {
        refreshList(refresh, top, down);
    }

    public void refreshList(boolean refresh, boolean top, boolean down) {
        loadList(refresh, top, down);
    }

    public void loadList(boolean refresh, boolean top, boolean down) {
    }

    // load that selects an item
    public void reloadList(long id, boolean refresh) {
        reloadWithKey(id, refresh);
    }

    public void reloadWithKey(long id, boolean refresh) {
        loadWithSelect(id, refresh);
    }

    public void loadWithSelect(long id, boolean refresh) {
    }

    // load at a path or key
    public void updateList(String path, boolean refresh, boolean flag) {
        reloadWithFlag(path, refresh, flag);
    }

    public void reloadWithFlag(String path, boolean refresh, boolean flag) {
        loadWithUrl(path, refresh, flag);
    }

    public void loadWithUrl(String path, boolean refresh, boolean flag) {
    }

    // search
    public void search(String query) {
        searchList(query);
    }

    public void searchList(String query) {
        startSearch(query);
    }

    public void startSearch(String query) {
    }

    public void clearSearch() {
        stopSearch();
    }

    public void stopSearch() {
    }

    /**
     * A load of the named place (or everything) that brings the given items along.
     */
    public void startLoad(boolean refresh, String name, ArrayList<Long> fromList, ArrayList<Long> extraIds) {
        if (TextUtils.isEmpty(name)) {
            reloadAll(refresh, false, false);
        } else {
            updateList(name, refresh, false);
        }
    }

    /*--------------------------
        what the list views call
    --------------------------*/
    public void cancel() {
        cancelTask();
    }

    /**
     * Searches for the text; no text ends the search and loads the whole list again.
     */
    public void setFilter(String text) {
        if (TextUtils.isEmpty(text)) {
            clearSearch();
            reloadAll(false, false, false);
        } else {
            search(text);
        }
    }

    public void search(String query, boolean refresh, boolean flag) {
        setFilter(query);
    }

    public void loadList(String path, boolean refresh, boolean flag) {
        updateList(path, refresh, flag);
    }

    public void loadList(boolean refresh, String name, ArrayList<Long> fromList, ArrayList<Long> extraIds) {
        startLoad(refresh, name, fromList, extraIds);
    }

    public void updateList(boolean refresh, String path, String name, ArrayList<Long> ids) {
        startLoad(refresh, path, ids, null);
    }
}
