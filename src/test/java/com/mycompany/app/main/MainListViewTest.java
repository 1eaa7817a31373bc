/*
 * Robolectric tests that drive MainListView through the screens that host it: DialogListBook, the
 * DialogTabFind panel and the activity's history dialog. They trigger its listeners, popup-menu
 * callbacks, edit dialog and confirm buttons directly, then check the adapter's rows and the
 * stores behind them. setUp gives each test a freshly set-up WebViewActivity with empty recent
 * history and exactly two seeded scripts, so row counts and titles are predictable. The helpers
 * open a dialog for a list type, read row titles or holders through the adapter, and type into the
 * edit dialog. Most actions that change a list are followed by settle() before any row is read.
 */
package com.mycompany.app.main;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogTabFind;
import com.mycompany.app.view.MySwitchView;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs under Robolectric so Android views, the main looper and SQLite work inside a JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListViewTest {
    /**
     * A new activity for every test; each dialog and panel the tests open is built on it.
     */
    private WebViewActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // runs the tasks it posted before the tables are touched.
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the tables are process singletons, as in the app: each test starts with no history
        DbBookRecent.removeAll(activity);
        // A static preference outlives a single test, so it is reset to 0 here; the auto-update
        // test raises it to 3 and must not leak that setting into later tests.
        com.mycompany.app.pref.PrefAlbum.mScriptUpdate = 0;
        DataBookScript data = DataBookScript.getInstance(activity);
        // Replacing the list drops scripts left by earlier tests, so the list holds exactly Alpha
        // (id 1) and Beta (id 2), which the title and checked-id assertions rely on.
        data.itemList = new ArrayList<>();
        data.addItem(script(1, "Alpha"));
        data.addItem(script(2, "Beta"));
    }

    private static MainItem.ChildItem script(long id, String title) {
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = id;
        item.title = title;
        item.path = "https://example.com/" + title + ".js";
        return item;
    }

    /**
     * Opens list type 27, whose rows in these tests are the seeded scripts, with no listener;
     * settle() lets the list fill before the dialog is returned.
     */
    private DialogListBook openScripts() throws InterruptedException {
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = 27;
        DialogListBook dialog = new DialogListBook(activity, config, null, null);
        settle();
        return dialog;
    }

    /**
     * Like openScripts but for any list type, with a listener that appends every selected item to
     * picked so a test can check what a tap delivered.
     */
    private DialogListBook open(int type, List<MainItem.ChildItem> picked) throws InterruptedException {
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = type;
        DialogListBook dialog = new DialogListBook(activity, config, null, new DialogListBook.ListBookListener() {
            @Override
            public void onItemSelected(int id, MainItem.ChildItem item, int action) {
                picked.add(item);
            }

            @Override
            public void onClose() {
            }
        });
        settle();
        return dialog;
    }

    /**
     * Walks every group and maps child c of group g to the flat adapter position startIndex + c,
     * which titleAt expects; e.g. a group starting at 2 with three children yields positions 2, 3
     * and 4.
     */
    private static List<String> titles(MainListView listView) {
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < listView.listAdapter.getGroupCount(); g++) {
            for (int c = 0; c < listView.listAdapter.getChildrenCount(g); c++) {
                titles.add(titleAt(listView, listView.listAdapter.getGroup(g).startIndex + c));
            }
        }
        return titles;
    }

    /**
     * Builds a fresh child view with no convertView and returns its holder, so tests can click the
     * row's moreView, iconFrame or switchView.
     */
    private static MainListAdapter.ChildHolder row(MainListView listView, int position) {
        return (MainListAdapter.ChildHolder) listView.listAdapter.getChildView(0, position, false, null, listView.expandView).getTag();
    }

    /** Types the text into the list's edit dialog and applies it. */
    private void typeAndApply(MainListView listView, String text) throws InterruptedException {
        // Waits for the edit dialog opened by the preceding click to be in place before its text
        // is set.
        settle();
        listView.editView.setText(text);
        // The apply button is found by position: the first child of the second child of the edit
        // field's parent.
        android.view.ViewGroup layout = (android.view.ViewGroup) listView.editView.getParent();
        ((android.view.ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
        settle();
    }

    /**
     * Reads one column of the row whose _path equals path, as a string; e.g. a switched-off list
     * gives "0" for _use.
     */
    private static String column(android.database.sqlite.SQLiteDatabase db, String table, String column, String path) {
        return DbUtil.getString(db, table, column, "_path=?", new String[]{path});
    }

    /**
     * Reads the title text of the row at the flat position through its ChildHolder.
     */
    private static String titleAt(MainListView listView, int position) {
        View row = listView.listAdapter.getChildView(0, position, false, null, listView.expandView);
        return ((TextView) ((MainListAdapter.ChildHolder) row.getTag()).textView).getText().toString();
    }

    /**
     * The script list shows both seeded scripts in insertion order, with no fade image.
     */
    @Test
    public void scriptDialogListsTheScripts() throws Exception {
        DialogListBook dialog = openScripts();
        MainListView listView = dialog.listView;
        assertTrue(dialog.isShowing());
        assertEquals(2, listView.listAdapter.getChildrenCount(0));
        assertEquals("Alpha", titleAt(listView, 0));
        assertEquals("Beta", titleAt(listView, 1));
        assertEquals(View.GONE, listView.fadeImage.getVisibility());

        // the add button opens the dialog's add menu
        listView.notiButton.performClick();
        assertNotNull(dialog.popupMenu);
    }

    /**
     * The search is case-insensitive: "be" keeps only "Beta". Closing the search drops its layout
     * and restores both rows.
     */
    @Test
    public void typedSearchNarrowsTheListAndClosingItShowsAllAgain() throws Exception {
        MainListView listView = openScripts().listView;
        listView.config.viewHolder.firstIcon.performClick();
        settle();
        assertTrue(listView.searchMode);
        assertNotNull(listView.searchLayout.getParent());
        listView.searchEdit.setText("be");
        settle();
        assertEquals(1, listView.listAdapter.getChildrenCount(0));
        assertEquals("Beta", titleAt(listView, 0));
        assertEquals(View.VISIBLE, listView.searchClear.getVisibility());

        listView.searchIcon.performClick();
        settle();
        assertFalse(listView.searchMode);
        assertNull(listView.searchLayout);
        assertEquals(2, listView.listAdapter.getChildrenCount(0));
    }

    @Test
    public void longPressSelectsAndBackLeavesSelectModeBeforeClosing() throws Exception {
        DialogListBook dialog = openScripts();
        MainListView listView = dialog.listView;
        View row = listView.listAdapter.getChildView(0, 1, false, null, listView.expandView);
        listView.expandView.getOnItemLongClickListener().onItemLongClick(listView.expandView, row, 1, 0);
        assertTrue(listView.selectMode);
        assertEquals("1", listView.iconText.getText().toString());
        assertEquals(2L, (long) listView.listAdapter.getCheckedIds().get(0));

        // a long press on the group checks all of its items
        View group = listView.listAdapter.getGroupView(0, true, null, listView.expandView);
        // A long press on the group header checks every child, not just one.
        listView.expandView.getOnItemLongClickListener().onItemLongClick(listView.expandView, group, 0, 0);
        assertTrue(listView.listAdapter.isAllChecked());

        // With items checked, the first close only leaves select mode and clears the checks while
        // the dialog stays open; the second call closes it.
        dialog.closeDialog();
        assertFalse(listView.selectMode);
        assertEquals(0, listView.listAdapter.getCheckedCount());
        assertTrue(dialog.isShowing());
        dialog.closeDialog();
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabFindPanelIsBuiltAttachedAndReleased() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // A one-element array lets the anonymous listener record the tapped position; -1 means no
        // tap arrived.
        int[] clicked = {-1};
        DialogTabFind find = new DialogTabFind(activity, activity, parent, true, false, new DialogTabFind.TabFindListener() {
            @Override
            public void onCloseFind() {
            }

            @Override
            public void onItemClick(int position) {
                clicked[0] = position;
            }

            @Override
            public void onFindEnd() {
            }
        });
        settle();
        assertNotNull(find.listView);
        // The panel adds its root view as the parent's first child.
        assertEquals(find.rootView, parent.getChildAt(0));
        // the panel lists the open tabs; a tap reports the tab's position
        assertEquals(activity.tabList.size(), find.listView.listAdapter.getChildrenCount(0));
        assertEquals(View.GONE, find.listView.fadeImage.getVisibility());
        View row = find.listView.listAdapter.getChildView(0, 0, false, null, find.listView.expandView);
        // flat position 1: the row under the group's (untitled) header
        find.listView.expandView.performItemClick(row, 1, 0);
        // The first row is tab 0.
        assertEquals(0, clicked[0]);

        // Releasing detaches the root from the parent and drops the list view.
        find.release();
        assertEquals(0, parent.getChildCount());
        assertNull(find.listView);
    }

    @Test
    public void historyCommandShowsVisitedPagesOpensOneAndFindsByText() throws Exception {
        activity.webView.addHistory("https://a.example/", "Page A", false);
        // Waiting 5 ms gives the two visits different times; the history lists the newest first,
        // so B comes before A.
        Thread.sleep(5);
        activity.webView.addHistory("https://b.example/", "Page B", false);
        // the history command of the menu (3)
        activity.runMenuItem(3);
        settle();
        MainListView listView = activity.historyDialog.listView;
        assertEquals(java.util.Arrays.asList("Page B", "Page A"), titles(listView));
        // the row menu's "new" opens the page in a new tab
        int tabs = activity.tabList.size();
        row(listView, 0).moreView.performClick();
        // The menu item asserted below opens the row's page in a new tab, so the tab count grows
        // by one and the web view last loaded B's address.
        listView.popupMenu.mListener.onMenuItemClick(null, 4);
        settle();
        assertEquals(tabs + 1, activity.tabList.size());
        assertEquals("https://b.example/", shadowOf(activity.webView).getLastLoadedUrl());
        // The history dialog is opened again to get a fresh list view for the next tap.
        activity.runMenuItem(3);
        settle();
        listView = activity.historyDialog.listView;

        View row = listView.listAdapter.getChildView(0, 1, false, null, listView.expandView);
        // Flat position 2 is child 1 under the header, i.e. Page A; tapping it loads that page and
        // leaves historyDialog null.
        listView.expandView.performItemClick(row, 2, 0);
        assertEquals("https://a.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(activity.historyDialog);
        List<MainItem.ChildItem> picked = new ArrayList<>();
        // A DialogListBook of type 18 whose picked items are recorded; the search below finds the
        // history page in it.
        listView = open(18, picked).listView;

        listView.config.viewHolder.firstIcon.performClick();
        settle();
        // The lowercase "page b" still finds "Page B".
        listView.searchEdit.setText("page b");
        settle();
        assertEquals(java.util.Collections.singletonList("Page B"), titles(listView));
        // a tap on the row found opens it
        listView.expandView.performItemClick(listView.listAdapter.getChildView(0, 0, false, null, listView.expandView), 1, 0);
        assertEquals("https://b.example/", picked.get(0).path);
        // deleted, it leaves the rows found
        row(listView, 0).moreView.performClick();
        // Item 8 checks the row, the bottom bar's first child asks for confirmation, and the
        // positive button deletes it.
        listView.popupMenu.mListener.onMenuItemClick(null, 8);
        listView.config.viewHolder.bottomFrame.getChildAt(0).performClick();
        settle();
        listView.confirmDialog.positiveButton.performClick();
        settle();
        assertEquals(0, titles(listView).size());
        // Korean initial consonants find the syllables they start
        listView.searchEdit.setText("\u3131\u3145");
        settle();
        assertEquals(0, titles(listView).size());
        // A page added while the search is open is not shown until the search is closed and the
        // list refreshed; the search is then opened and repeated.
        activity.webView.addHistory("https://k.example/", "\uac80\uc0c9", false);
        listView.closeSearch(true, true);
        listView.refreshList();
        settle();
        listView.config.viewHolder.firstIcon.performClick();
        settle();
        listView.searchEdit.setText("\u3131\u3145");
        settle();
        assertEquals(java.util.Collections.singletonList("\uac80\uc0c9"), titles(listView));
    }

    @Test
    public void checkedHistoryRowsAreDeletedAfterConfirming() throws Exception {
        // Three visits 5 ms apart list as C, B, A, newest first.
        for (String name : new String[]{"A", "B", "C"}) {
            activity.webView.addHistory("https://" + name + ".example/", "Page " + name, false);
            Thread.sleep(5);
        }
        MainListView listView = open(18, new ArrayList<>()).listView;
        // the row menu's rename retitles the page
        row(listView, 0).moreView.performClick();
        // Item 10 opens the edit dialog for row 0 (Page C); the text applied replaces its title.
        listView.popupMenu.mListener.onMenuItemClick(null, 10);
        typeAndApply(listView, "Renamed");
        assertEquals("Renamed", titles(listView).get(0));

        // the row menu's delete checks the row; a tap on another row's icon checks it too
        row(listView, 0).moreView.performClick();
        assertNotNull(listView.popupMenu);
        // Row 0 (Renamed) is checked through the menu and row 2 (Page A) through its icon, so the
        // counter shows 2; after the delete only Page B is left, both in the list and in
        // DbBookRecent.
        listView.popupMenu.mListener.onMenuItemClick(null, 8);
        assertTrue(listView.selectMode);
        row(listView, 2).iconFrame.performClick();
        assertEquals("2", listView.iconText.getText().toString());

        FrameLayout bar = listView.config.viewHolder.bottomFrame;
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.getChildAt(0).performClick();
        settle();
        listView.confirmDialog.positiveButton.performClick();
        settle();
        assertFalse(listView.selectMode);
        assertEquals(java.util.Collections.singletonList("Page B"), titles(listView));
        assertEquals(1, DbBookRecent.getList(activity).size());
    }

    @Test
    public void siteListAddsAnAddressTypedInAndEditsIt() throws Exception {
        DialogListBook dialog = open(19, new ArrayList<>());
        MainListView listView = dialog.listView;
        listView.notiButton.performClick();
        dialog.popupMenu.mListener.onMenuItemClick(null, 0);
        typeAndApply(listView, "https://ads.example/");
        assertEquals(java.util.Collections.singletonList("https://ads.example/"), titles(listView));
        assertTrue(DataBookAds.getInstance(activity).isBlockedUrl("https://ads.example/", null));

        row(listView, 0).moreView.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 11);
        typeAndApply(listView, "https://ads2.example/");
        assertEquals(java.util.Collections.singletonList("https://ads2.example/"), titles(listView));
        assertTrue(DataBookAds.getInstance(activity).isBlockedUrl("https://ads2.example/", null));
        assertFalse(DataBookAds.getInstance(activity).isBlockedUrl("https://ads.example/", null));
    }

    @Test
    public void filterListSwitchesAListOffAndOpensTheUserRules() throws Exception {
        // Adds a list directly to the filter table so its row and switch can be found by title.
        DbBookFilter.insertFilter(activity, "https://filters.example/list.txt", "Example list");
        MainListView listView = open(25, new ArrayList<>()).listView;
        List<String> titles = titles(listView);
        int index = titles.indexOf("Example list");
        assertTrue(titles.contains(activity.getString(com.mycompany.app.soulbrowser.R.string.user_filter)));

        MySwitchView toggle = row(listView, index).switchView;
        toggle.performClick();
        settle();
        android.database.sqlite.SQLiteDatabase db = DbBookFilter.getInstance(activity).getWritableDatabase();
        // Switching the row off writes "0" to the list's _use column.
        assertEquals("0", column(db, "DbBookFilter_table", "_use", "https://filters.example/list.txt"));

        // the user filter row opens the rules; a rule typed there applies to its host
        // the first run's default lists stand in the list too
        int user = titles.indexOf(activity.getString(com.mycompany.app.soulbrowser.R.string.user_filter));
        View row = listView.listAdapter.getChildView(0, user, false, null, listView.expandView);
        // The flat position is user + 1 because the group header takes position 0; the tap opens a
        // nested dialog of type 26 with the user rules.
        listView.expandView.performItemClick(row, user + 1, 0);
        settle();
        MainListView rules = listView.bookDialog.listView;
        assertEquals(26, rules.listType);
        rules.notiButton.performClick();
        // A rule splits at "##": the host before it, and the part after it is stored as that
        // host's command, so "example.com##.ad" gives ".ad" for example.com.
        typeAndApply(rules, "example.com##.ad");
        assertEquals(java.util.Collections.singletonList("example.com##.ad"), titles(rules));
        assertEquals(".ad", DbBookUser.getCmd(activity, "example.com"));
        // a tap edits the rule; a search finds it; its close button deletes it
        rules.expandView.performItemClick(rules.listAdapter.getChildView(0, 0, false, null, rules.expandView), 1, 0);
        typeAndApply(rules, "example.com##.banner");
        assertEquals(".banner", DbBookUser.getCmd(activity, "example.com"));
        rules.config.viewHolder.firstIcon.performClick();
        settle();
        // The search matches without regard to case: "##.BAN" finds ".banner".
        rules.searchEdit.setText("##.BAN");
        settle();
        assertEquals(java.util.Collections.singletonList("example.com##.banner"), titles(rules));
        // The search is closed first, then the row's close button deletes the rule, leaving no
        // rows and no command for the host.
        rules.searchIcon.performClick();
        row(rules, 0).moreView.performClick();
        settle();
        assertEquals(0, titles(rules).size());
        assertNull(DbBookUser.getCmd(activity, "example.com"));
    }

    @Test
    public void filterCatalogOfTheAddMenuAddsTheListPicked() throws Exception {
        // A two-line filter body served by a local HTTP server; the list address uses the port the
        // server got.
        byte[] body = "! test\n||ads.example.com^\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.sun.net.httpserver.HttpServer server = WebTestUtil.serve("/base.txt", body);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/base.txt";
        // the side file that the update fetches with its first list is fresh, so nothing leaves the machine
        java.nio.file.Files.write(java.nio.file.Paths.get(com.mycompany.app.main.MainUtil.getCachedFilePath(activity,
                "https://raw.githubusercontent.com/example-org/example-app/master/Image/test.txt")), new byte[1]);
        // Catalog entry 1 is swapped for one that points at the local server; the finally block
        // restores it and stops the server whatever the outcome.
        String[] saved = com.mycompany.app.dialog.DialogSetFilter.sFilterList[1];
        com.mycompany.app.dialog.DialogSetFilter.sFilterList[1] = new String[]{"AdGuard Base", url};
        try {
            DialogListBook dialog = open(25, new ArrayList<>());
            MainListView listView = dialog.listView;
            // the add menu's AdGuard row lists that group of the catalog
            listView.notiButton.performClick();
            dialog.popupMenu.mListener.onMenuItemClick(null, 4);
            settle();
            android.view.ViewGroup rows = (android.view.ViewGroup) listView.editDialog.mContentView;
            List<String> names = new ArrayList<>();
            for (int i = 0; i < rows.getChildCount(); i++) {
                names.add(((TextView) rows.getChildAt(i)).getText().toString());
            }
            // The group shows ten rows, the swapped entry first.
            assertEquals(10, names.size());
            assertEquals("AdGuard Base", names.get(0));
            assertFalse(names.contains("EasyList"));
            rows.getChildAt(0).performClick();
            android.database.sqlite.SQLiteDatabase db = DbBookFilter.getInstance(activity).getWritableDatabase();
            // Polls for up to 10 seconds, settling each round, until the download writes the
            // list's row with its name.
            long end = System.currentTimeMillis() + 10000;
            while (column(db, "DbBookFilter_table", "_name", url) == null && System.currentTimeMillis() < end) {
                settle();
            }
            assertEquals("AdGuard Base", column(db, "DbBookFilter_table", "_name", url));
            // a tap on the list added shows its text
            listView.refreshList();
            settle();
            int index = 0;
            // Finds the adapter index of the new list by its path.
            while (!url.equals(listView.listAdapter.getChildItem(index).path)) {
                index++;
            }
            View row = listView.listAdapter.getChildView(0, index, false, null, listView.expandView);
            // index + 1 skips the header; the tap starts an activity whose EXTRA_PATH is the
            // list's local filter file.
            listView.expandView.performItemClick(row, index + 1, 0);
            assertEquals(MainUtil.getFilterPath(activity, url),
                    shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_PATH"));
        } finally {
            com.mycompany.app.dialog.DialogSetFilter.sFilterList[1] = saved;
            server.stop(0);
        }
    }

    @Test
    public void permissionRowStoresAlwaysBlockForTheSite() throws Exception {
        // Inserts a site row directly, with _allow 2 and _block 0.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_path", "https://cam.example");
        values.put("_allow", 2);
        values.put("_block", 0);
        android.database.sqlite.SQLiteDatabase db = DbBookPms.getInstance(activity).getWritableDatabase();
        db.insert("DbBookPms_table", null, values);
        MainListView listView = open(31, new ArrayList<>()).listView;
        View row = listView.listAdapter.getChildView(0, 0, false, null, listView.expandView);
        listView.expandView.performItemClick(row, 1, 0);
        settle();
        assertNotNull(listView.dialogPms);
        // the camera's rows: its name, ask, always allow, always block
        View list = listView.dialogPms.mDialogLayout.getChildAt(1);
        // Measuring and laying out the list at 1000 px wide makes it create its rows, so child 3
        // exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        ((android.view.ViewGroup) list).getChildAt(3).performClick();
        listView.dialogPms.mApplyView.performClick();
        settle();
        // After applying, the assertions expect _allow to go from 2 to 0 and _block from 0 to 2.
        assertEquals("0", column(db, "DbBookPms_table", "_allow", "https://cam.example"));
        assertEquals("2", column(db, "DbBookPms_table", "_block", "https://cam.example"));
    }

    @Test
    public void autoUpdateSetInTheMenuUpdatesOldScriptsWhenTheListOpens() throws Exception {
        MainListView listView = openScripts().listView;
        // The third icon opens the options menu; item 11 opens a dialog whose seek bar sets the
        // update interval, stored as 3 when the dialog is dismissed.
        listView.config.viewHolder.thirdIcon.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 11);
        settle();
        listView.filterDialog.mSeekBar.setProgress(3);
        listView.filterDialog.dismiss();
        assertEquals(3, com.mycompany.app.pref.PrefAlbum.mScriptUpdate);
        // The seeded scripts start no update.
        assertNull(listView.updateScript);

        // a script of this machine last updated five days ago
        MainItem.ChildItem old = script(3, "Old");
        old.url = "http://127.0.0.1:1/old.user.js";
        // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms back, so the script last updated five days ago.
        old.time = System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000;
        DataBookScript.getInstance(activity).addItem(old);
        MainListView reopened = openScripts().listView;
        // Reopening the list with that script present starts an update; it is dismissed at the end
        // of the test.
        assertNotNull(reopened.updateScript);
        reopened.updateScript.dismiss();
    }

    @Test
    public void historyTimeMenuKeepsTheHistoryForAMonth() throws Exception {
        MainListView listView = open(18, new ArrayList<>()).listView;
        listView.config.viewHolder.thirdIcon.performClick();
        // Item 7 opens a dialog whose list row 1 is picked and applied; the assertion expects
        // recentMode to become 1.
        listView.popupMenu.mListener.onMenuItemClick(null, 7);
        settle();
        View list = listView.historyDialog.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        ((android.view.ViewGroup) list).getChildAt(1).performClick();
        listView.historyDialog.mApplyView.performClick();
        assertEquals(1, com.mycompany.app.pref.PrefZtwo.recentMode);
    }

    @Test
    public void scriptTypedInIsInstalledFromItsFile() throws Exception {
        DialogListBook dialog = openScripts();
        MainListView listView = dialog.listView;
        listView.notiButton.performClick();
        // Item 2 of the add menu takes typed script text; the header's @name and @namespace
        // identify the installed row, whose _enabled is "1".
        dialog.popupMenu.mListener.onMenuItemClick(null, 2);
        typeAndApply(listView, "// ==UserScript==\n// @name Typed\n// @namespace test\n// ==/UserScript==\nalert(1);");
        settle();
        assertEquals("1", DbUtil.getString(com.mycompany.app.db.book.DbBookScript.getInstance(activity).getWritableDatabase(),
                "DbBookScript_table", "_enabled", "_name=? AND _namespace=?", new String[]{"Typed", "test"}));
    }
}
