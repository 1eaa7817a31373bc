package com.mycompany.app.list;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

public class ListTaskTest {

    /**
     * A list that names its loads as the download list does.
     */
    static class DownLike extends ListTask {
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public void refreshList(boolean refresh, boolean top, boolean down) {
            calls.add("all");
        }

        @Override
        public void updateList(String path, boolean refresh, boolean flag) {
            calls.add("path " + path + " " + refresh);
        }

        @Override
        public void searchList(String query) {
            calls.add("search " + query);
        }

        @Override
        public void clearSearch() {
            calls.add("clear");
        }

        @Override
        public void cancelTask() {
            calls.add("cancel");
        }
    }

    @Test
    public void eachViewCallReachesTheLoadTheListNames() {
        DownLike task = new DownLike();
        task.setFilter("abc");
        task.setFilter(null);
        task.search(null, false, false);
        task.loadList((String) null, true, false);
        task.updateList(true, "/a", null, new ArrayList<Long>());
        task.loadList(false, null, null, null);
        task.cancel();
        assertEquals("[search abc, clear, all, clear, all, path null true, path /a true, all, cancel]",
                task.calls.toString());
    }
}
