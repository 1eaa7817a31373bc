/*
 * Drives the browser's bookmark list dialog through its rows, row menus, drag callbacks and
 * toolbar menu, then checks the results in the DbBookWeb table. setUp empties that table and seeds
 * a root folder News, a link Site A at the root and a link Site B inside /News. It then loads a
 * page so that there is a current page to bookmark. Helpers find rows by title in the adapter's
 * order, lay out the recycler view so rows can be clicked, pick an entry from a row's menu and
 * read a bookmark's folder straight from the table. Each test can therefore assert both what the
 * list shows and what was stored.
 */
package com.mycompany.app.main;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkListTest {
    /**
     * Built fresh for each test by setUp.
     */
    private WebViewActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Runs the tasks the activity posted during startup before the table is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // the table is a process singleton, as in the app: each test starts with these rows
        DbUtil.delete(DbBookWeb.getInstance(activity).getWritableDatabase(), "DbBookWeb_table", null, null);
        DbBookWeb.insertDir(-1, activity, "/", "News", true);
        DbBookWeb.insertUrl(activity, "/", "https://a.example/", "Site A", null);
        DbBookWeb.insertUrl(activity, "/News", "https://b.example/", "Site B", null);
        // This address is what the add menu's bookmark entry is expected to save.
        activity.loadUrl(null, "https://page.example/", true, null);
    }

    /** The bookmark list of the main menu (command 29). */
    private MainListView2 openBookmarks() throws InterruptedException {
        activity.runMenuItem(29);
        settle();
        // The dialog is reached through this activity field, which the tests also expect to return
        // to null once the dialog closes.
        DialogWebBookList dialog = activity.bookListDialog;
        assertNotNull(dialog);
        return dialog.listView;
    }

    /**
     * Returns titles in adapter order, so indexOf on this list gives the adapter position the
     * other helpers use; a missing title gives -1, which fails at the lookup.
     */
    private static List<String> titles(MainListView2 listView) {
        List<String> titles = new ArrayList<>();
        for (MainItem.ChildItem item : listView.adapter.listItems) {
            titles.add(item.title);
        }
        return titles;
    }

    private static MainItem.ChildItem item(MainListView2 listView, String title) {
        return listView.adapter.getChildItem(titles(listView).indexOf(title));
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured at 1080
     * pixels wide and at most 4000 tall, then laid out, before the lookup. A row beyond that
     * height has no holder, and the call fails on null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(MainListView2 listView, String title) throws InterruptedException {
        // Clicks the row view itself, as a touch would, so the adapter's own click handling
        // decides whether the row opens, navigates or is checked.
        row(listView.recyclerView, titles(listView).indexOf(title)).performClick();
        settle();
    }

    /** Picks the entry of a row's menu. */
    private static void menu(MainListView2 listView, String title, int id) throws InterruptedException {
        // Calls the row's more listener with no anchor view, then uses the popup that the list
        // holds after the call.
        listView.adapter.moreListener.onItemMore(null, titles(listView).indexOf(title));
        // The popup is kept in a local variable, so the dismiss reaches the popup that handled the
        // click even if the handler replaces the field.
        com.mycompany.app.view.MyPopupMenu popup = listView.popupMenu;
        // The popup is dismissed only when the listener returns true.
        if (popup.mListener.onMenuItemClick(null, id)) {
            popup.dismiss();
        }
        settle();
    }

    private String dirOf(String title) {
        // Reads the _dir column of the row with this title; titles must be unique in the table for
        // the answer to come from the intended row.
        return DbUtil.getString(DbBookWeb.getInstance(activity).getWritableDatabase(), "DbBookWeb_table", "_dir",
                "_title=?", new String[]{title});
    }

    @Test
    public void foldersOpenAndABookmarkLoadsInTheTab() throws Exception {
        MainListView2 listView = openBookmarks();
        // At the root, the folder News is listed before the link Site A.
        assertEquals(java.util.Arrays.asList("News", "Site A"), titles(listView));
        tap(listView, "News");
        assertEquals("/News", listView.path);
        // Inside a folder the first row is "..", the way back up.
        assertEquals(java.util.Arrays.asList("..", "Site B"), titles(listView));
        tap(listView, "Site B");
        // A bookmark tap loads its address in the browser's web view and closes the dialog, which
        // clears the activity's field.
        assertEquals("https://b.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(null, activity.bookListDialog);
    }

    @Test
    public void addMenuMakesAFolderAndBookmarksThePageShown() throws Exception {
        MainListView2 listView = openBookmarks();
        DialogWebBookList dialog = activity.bookListDialog;
        // The add menu is anchored on the list's root layout, and entry 0 makes a folder named
        // through the inline editor.
        dialog.showAddMenu(listView.rootLayout);
        dialog.popupMenu.mListener.onMenuItemClick(null, 0);
        settle();
        // The name is confirmed through the same positional button path as the rename editor.
        listView.editText.setText("Work");
        ((ViewGroup) ((ViewGroup) listView.editText.getParent()).getChildAt(1)).getChildAt(0).performClick();
        settle();
        assertTrue(titles(listView).contains("Work"));

        dialog.showAddMenu(listView.rootLayout);
        // Entry 1 bookmarks the page loaded in setUp.
        dialog.popupMenu.mListener.onMenuItemClick(null, 1);
        settle();
        // The new bookmark is taken to be the last row, and its stored folder must be the root
        // that the list is showing.
        assertEquals("/", dirOf(item(listView, titles(listView).get(titles(listView).size() - 1)).title));
        // Any row carrying the page's address counts, because the test does not know the title
        // that was saved.
        boolean added = false;
        for (MainItem.ChildItem row : listView.adapter.listItems) {
            added |= "https://page.example/".equals(row.url);
        }
        assertTrue(added);
    }

    @Test
    public void dropsMoveIntoAFolderUpAFolderAndTwoLinksMakeAFolder() throws Exception {
        // A third root link, so one link can be dropped while another remains to be dropped onto.
        DbBookWeb.insertUrl(activity, "/", "https://c.example/", "Site C", null);
        MainListView2 listView = openBookmarks();
        // a link dropped on a folder goes into it
        listView.dragHelper.listener.onItemMoved(titles(listView).indexOf("Site C"), titles(listView).indexOf("News"));
        settle();
        assertEquals("/News", dirOf("Site C"));
        // a link dropped on another link: both go into a new folder
        tap(listView, "News");
        listView.dragHelper.listener.onItemMoved(titles(listView).indexOf("Site C"), titles(listView).indexOf("Site B"));
        settle();
        // A link-on-link drop names the new folder from the app's new_folder string, so the test
        // reads that string rather than hard-coding it.
        String folder = activity.getString(com.mycompany.app.soulbrowser.R.string.new_folder);
        assertEquals("/News/" + folder, dirOf("Site B"));
        assertEquals("/News/" + folder, dirOf("Site C"));
        // a link dropped on the up row goes up a folder
        tap(listView, folder);
        // Position 0 inside a folder is the ".." row, and a drop there moves the link to the
        // parent folder, /News.
        listView.dragHelper.listener.onItemMoved(titles(listView).indexOf("Site C"), 0);
        settle();
        assertEquals("/News", dirOf("Site C"));
    }

    @Test
    public void rowMenuMovesRenamesCopiesOpensAndDeletes() throws Exception {
        MainListView2 listView = openBookmarks();
        // move to a folder picked in the move dialog
        menu(listView, "Site A", 7);
        // The move dialog's chosen path is set directly instead of browsing to it, and then
        // applied.
        listView.dialogBookMove.mPath = "/News";
        listView.dialogBookMove.mApplyView.performClick();
        settle();
        assertEquals("/News", dirOf("Site A"));
        // the list shows the folder the link went to; ".." leads back
        assertEquals("/News", listView.path);
        tap(listView, "..");

        // rename a folder: what it holds follows
        menu(listView, "News", 8);
        listView.editText.setText("Daily");
        ((ViewGroup) ((ViewGroup) listView.editText.getParent()).getChildAt(1)).getChildAt(0).performClick();
        settle();
        // Site A was moved into News above, so the rename must change its stored folder from /News
        // to /Daily.
        assertEquals("/Daily", dirOf("Site A"));
        assertTrue(titles(listView).contains("Daily"));

        tap(listView, "Daily");
        // Entry 5 puts the link's address on the system clipboard.
        menu(listView, "Site A", 5);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.example/", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Entry 6 asks first, and the row goes only after the delete dialog's positive button is
        // clicked.
        menu(listView, "Site B", 6);
        listView.dialogDelete.positiveButton.performClick();
        settle();
        assertFalse(titles(listView).contains("Site B"));

        // Entry 2 opens the link in a new tab, so the tab count grows by exactly one.
        int tabs = activity.tabList.size();
        menu(listView, "Site A", 2);
        settle();
        assertEquals(tabs + 1, activity.tabList.size());
    }

    @Test
    public void checkedRowsMoveToTheFolderPickedInThePicker() throws Exception {
        MainListView2 listView = openBookmarks();
        // The edit icon turns on check mode, in which a tap checks a row instead of opening it,
        // and the title then shows the number of checked rows.
        listView.editIcon.performClick();
        settle();
        tap(listView, "Site A");
        assertEquals("1", listView.titleView.getText().toString());
        // The second child of the edit frame is the move button, and it is enabled once a row is
        // checked.
        View move = ((ViewGroup) listView.editFrame).getChildAt(1);
        assertTrue(move.isEnabled());
        move.performClick();
        settle();
        // The move opens a second bookmark list, with its own MainListView2, as a folder picker.
        // Tapping News navigates the picker, and the third child of its first container child
        // applies the choice.
        MainListView2 picker = listView.bookList.listView;
        tap(picker, "News");
        ((ViewGroup) picker.container.getChildAt(0)).getChildAt(2).performClick();
        settle();
        assertEquals("/News", dirOf("Site A"));
    }

    @Test
    public void rowMenuSharesAndOpensBehindTheCurrentTab() throws Exception {
        // Entry 10 shares the link: the started chooser wraps an intent whose text is the address,
        // and the dialog closes.
        menu(openBookmarks(), "Site A", 10);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://a.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(null, activity.bookListDialog);

        int tabs = activity.tabList.size(), shown = activity.tabIndex;
        // The dialog is opened again because sharing closed it; entry 4 adds a tab right after the
        // shown one without switching to it.
        menu(openBookmarks(), "Site A", 4);
        assertEquals(tabs + 1, activity.tabList.size());
        assertEquals(shown, activity.tabIndex);
        assertEquals("https://a.example/", activity.getTabItem(shown + 1).url);
    }

    @Test
    public void bookmarksExportToAPageThatImportsBack() throws Exception {
        MainListView2 listView = openBookmarks();
        // The noti button opens the list menu, and entry 4 exports the bookmarks.
        listView.notiButton.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 4);
        settle();
        // Exactly one bookmarks_ file is expected in the default download folder; a folder name is
        // written as an H3 heading and a link as an HREF attribute.
        File[] pages = new File(MainUri.getDefaultPath()).listFiles((dir, name) -> name.startsWith("bookmarks_"));
        assertEquals(1, pages.length);
        String html = new String(Files.readAllBytes(pages[0].toPath()));
        assertTrue(html.contains("<H3>News</H3>"));
        assertTrue(html.contains("HREF=\"https://b.example/\""));

        // the page picked for import comes back through the activity's result
        DbUtil.delete(DbBookWeb.getInstance(activity).getWritableDatabase(), "DbBookWeb_table", null, null);
        // With the table emptied, entry 3 asks the system for a document to open.
        listView.notiButton.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 3);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Robolectric records the picker intent without answering it, so the test hands the
        // exported file back itself with request code 19 and a success result.
        activity.handleActivityResult(19, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pages[0])));
        settle();
        settle();
        // Both links are back in their original folders, so the export kept the folder tree.
        assertEquals("/News", dirOf("Site B"));
        assertEquals("/", dirOf("Site A"));
    }

    @Test
    public void editChangesABookmarkAndSortOrdersTheRows() throws Exception {
        MainListView2 listView = openBookmarks();
        // Entry 9 opens the edit dialog, and apply changes the title and the address together.
        menu(listView, "Site A", 9);
        listView.dialogBookEdit.mTitleEdit.setText("Alpha site");
        listView.dialogBookEdit.mUrlEdit.setText("https://alpha.example/");
        listView.dialogBookEdit.mApplyView.performClick();
        settle();
        MainItem.ChildItem edited = item(listView, "Alpha site");
        assertEquals("https://alpha.example/", edited.url);

        // Zulu is inserted into the table after the list opened, so the final assertion also shows
        // that applying a sort reads the rows again.
        DbBookWeb.insertUrl(activity, "/", "https://z.example/", "Zulu", null);
        listView.notiButton.performClick();
        com.mycompany.app.view.MyPopupMenu popup = listView.popupMenu;
        // Entry 0 of the list menu opens the sort dialog; the popup is dismissed here directly
        // instead of through the menu helper.
        popup.mListener.onMenuItemClick(null, 0);
        popup.dismiss();
        settle();
        // by name, descending: folders first, then Zulu before Alpha site
        row(listView.dialogSetSort.mSortList, 1).performClick();
        row(listView.dialogSetSort.mOrderList, 1).performClick();
        listView.dialogSetSort.mApplyView.performClick();
        settle();
        // Folders stay ahead of links, so News leads even though Zulu sorts before it when names
        // are in descending order.
        assertEquals(java.util.Arrays.asList("News", "Zulu", "Alpha site"), titles(listView));
    }

    @Test
    public void deletingAFolderWithAnUnderscoreKeepsWhatASimilarlyNamedFolderHolds() throws Exception {
        // a_b and axb differ only in the character where a_b has an underscore, which SQL LIKE
        // patterns read as any single character; axb holds a nested folder with a link, the data
        // that must survive.
        DbBookWeb.insertDir(-1, activity, "/", "a_b", true);
        DbBookWeb.insertDir(-1, activity, "/", "axb", true);
        DbBookWeb.insertDir(-1, activity, "/axb", "Inner", true);
        DbBookWeb.insertUrl(activity, "/axb/Inner", "https://x.example/", "Site X", null);
        MainListView2 listView = openBookmarks();
        menu(listView, "a_b", 6);
        listView.dialogDelete.positiveButton.performClick();
        settle();
        assertFalse(titles(listView).contains("a_b"));
        // The link two levels under axb keeps its folder after a_b is deleted.
        assertEquals("/axb/Inner", dirOf("Site X"));
    }
}
