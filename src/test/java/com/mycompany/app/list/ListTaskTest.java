/*
 * Checks list loading at two levels. A recording subclass of ListTask shows which load method each
 * public call on the task reaches. Robolectric tests drive the library dialog, the library screen
 * and the cast screen over small files written to disk. The screen tests share state through
 * static preference fields and the default download folder, so each test sets the fields it needs
 * before opening a list. Menu entries are picked by opening the popup through the icon a user
 * would tap, then calling its click listener with an item id, and the list is settled before any
 * assertion that depends on a reload.
 */
package com.mycompany.app.list;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.main.list.MainListCast;
import com.mycompany.app.image.ImageViewActivity;
import android.content.Intent;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListTaskTest {

    /**
     * A list that names its loads as the download list does.
     */
    static class DownLike extends ListTask {
        /**
         * Each overridden load appends one entry naming itself, and for the path load also its
         * path and refresh flag, so the order of entries is the order in which the base class
         * dispatched.
         */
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
        // A non-null filter is expected to reach searchList directly, with no clear or reload
        // before it.
        task.setFilter("abc");
        // A null filter and a null query each show up in the expected string as a clear followed
        // by a full reload, giving the pair "clear, all" twice.
        task.setFilter(null);
        task.search(null, false, false);
        // The cast selects the String overload; a null path still goes to updateList and prints as
        // null rather than turning into a full reload.
        task.loadList((String) null, true, false);
        // The path and refresh flag reach updateList; the null argument and the empty id list
        // leave no trace in the entry.
        task.updateList(true, "/a", null, new ArrayList<Long>());
        // Unlike the String overload, this four-argument loadList ends in the full reload.
        task.loadList(false, null, null, null);
        task.cancel();
        // Seven calls give nine entries, because the two null-argument calls record two entries
        // each.
        assertEquals("[search abc, clear, all, clear, all, path null true, path /a true, all, cancel]",
                task.calls.toString());
    }

    /**
     * Opens the library dialog for one list type and returns its list view; the assertions show
     * that types 1, 2 and 3 give the album, PDF and archive lists. Each item selected in the
     * dialog is appended to picked, so a test checks a tap by reading that list afterwards, and
     * closing does nothing. Callers read the adapter right after this returns, so the first load
     * must be finished by the settle.
     */
    private static MainListView openLibrary(WebViewActivity activity, int type, List<MainItem.ChildItem> picked)
            throws InterruptedException {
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
        return dialog.listView;
    }

    /**
     * Creates the folder if it is missing and writes three bytes, so the file exists with a
     * non-zero size; the bytes are no real image or document, so the tests rely only on names and
     * existence.
     */
    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void albumListShowsImageFoldersWithTheRecentOnesFirst() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        File root = new File(activity.getFilesDir(), "albums");
        // Trip holds an image and Notes only a text file, so a single group holding Trip alone is
        // expected, with that image as its cover path.
        write(new File(root, "Trip"), "1.jpg");
        write(new File(root, "Notes"), "a.txt");
        // The album list reads its root from this static field, so it must be set before the
        // dialog opens.
        PrefAlbum.albumPath = root.getPath();
        List<MainItem.ChildItem> picked = new ArrayList<>();
        MainListView listView = openLibrary(activity, 1, picked);
        assertEquals(1, listView.listAdapter.getGroupCount());
        assertEquals("Trip", listView.listAdapter.getChildItem(0).title);
        assertEquals(new File(new File(root, "Trip"), "1.jpg").getPath(), listView.listAdapter.getChildItem(0).imagePath);

        // a book read before heads the list once "show recent" is on, and a tap opens it
        DbAlbum.savePosition(activity, new File(root, "Trip").getPath(), 10, 3, 0);
        listView.config.viewHolder.thirdIcon.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 2);
        settle();
        assertEquals(true, PrefList.mAlbumRecent);
        // With recent books on, a second group appears, and group 0 holds the one saved book with
        // page index 3, the value passed to savePosition.
        assertEquals(2, listView.listAdapter.getGroupCount());
        assertEquals(1, listView.listAdapter.getChildrenCount(0));
        assertEquals(3, listView.listAdapter.getChildItem(0).pageIndex);
        // The row is built through the adapter and clicked at flat position 1, the first child
        // under the header of group 0; the click reaches the dialog listener, which fills picked.
        android.view.View row = listView.listAdapter.getChildView(0, 0, false, null, listView.expandView);
        listView.expandView.performItemClick(row, 1, 0);
        assertEquals(new File(root, "Trip").getPath(), picked.get(0).path);
    }

    @Test
    public void pdfAndArchiveListsShowTheirFilesOfTheDownloadFolder() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        File down = new File(MainUri.getDefaultPath());
        // guide.pdf sits one folder down, so the PDF list is expected to search subfolders, while
        // photo.jpg must appear in neither list.
        write(new File(down, "books"), "guide.pdf");
        write(down, "comic.cbz");
        write(down, "photo.jpg");
        MainListView pdfs = openLibrary(activity, 2, new ArrayList<>());
        assertEquals(1, pdfs.listAdapter.childList.size());
        assertEquals("guide.pdf", pdfs.listAdapter.getChildItem(0).title);
        MainListView archives = openLibrary(activity, 3, new ArrayList<>());
        assertEquals(1, archives.listAdapter.childList.size());
        assertEquals("comic.cbz", archives.listAdapter.getChildItem(0).title);
    }

    @Test
    public void libraryScreenOpensAnArchiveInTheViewerAndSwitchesToPdfs() throws Exception {
        File down = new File(MainUri.getDefaultPath());
        write(down, "comic.zip");
        write(down, "manual.pdf");
        // the library command of the menu (23) starts the screen with the saved type
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The saved type 3 makes the screen open on archives, and a zip counts as one here.
        PrefList.albumType = 3;
        // The command only records a started intent; the screen is then built from that intent,
        // because Robolectric doesn't launch it.
        browser.runMenuItem(23);
        settle();
        Intent start = shadowOf(browser).getNextStartedActivity();
        MainListAlbum screen = Robolectric.buildActivity(MainListAlbum.class, start).setup().get();
        settle();
        MainListView listView = screen.listView;
        assertEquals("comic.zip", listView.listAdapter.getChildItem(0).title);
        android.view.View row = listView.listAdapter.getChildView(0, 0, false, null, listView.expandView);
        listView.expandView.performItemClick(row, 1, 0);
        // An archive opens in the app's own image viewer, with its path passed as the extra.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(new File(down, "comic.zip").getPath(), opened.getStringExtra(ImageViewActivity.EXTRA_PATH));

        // the type text switches the screen to the PDF files
        listView.typeText.performClick();
        // Entry 1 of the type menu switches to type 2, the PDF list, and the choice is also
        // written to PrefList.mViewType.
        listView.popupMenu.mListener.onMenuItemClick(null, 1);
        settle();
        assertEquals(2, listView.listType);
        assertEquals("manual.pdf", listView.listAdapter.getChildItem(0).title);
        assertEquals(2, PrefList.mViewType);

        // the type menu closes on the pick; the row menu's rename renames the file
        listView.dismissPopup();
        row = listView.listAdapter.getChildView(0, 0, false, null, listView.expandView);
        ((MainListAdapter.ChildHolder) row.getTag()).moreView.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 10);
        settle();
        // The confirm button is reached by position, as the first child of the second child of the
        // editor's parent, so reordering that layout breaks the step.
        listView.editView.setText("book.pdf");
        ((android.view.ViewGroup) ((android.view.ViewGroup) listView.editView.getParent()).getChildAt(1)).getChildAt(0).performClick();
        settle();
        // Both the file on disk and the row title are expected to follow the new name.
        assertTrue(new File(down, "book.pdf").exists());
        assertEquals("book.pdf", listView.listAdapter.getChildItem(0).title);

        // a search keeps the books whose name holds the text; a tap opens the one found
        listView.config.viewHolder.firstIcon.performClick();
        settle();
        // Upper-case text still finds book.pdf, so the match ignores case.
        listView.searchEdit.setText("BOOK.P");
        settle();
        assertEquals(1, listView.listAdapter.childList.size());
        row = listView.listAdapter.getChildView(0, 0, false, null, listView.expandView);
        listView.expandView.performItemClick(row, 1, 0);
        // Opening a row that the search found also leaves search mode.
        assertFalse(listView.searchMode);
        // A PDF is not opened inside the app: a chooser is started, and the view intent it wraps
        // carries the PDF type.
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());

        // the menu's "scan folder" finds a book added since
        write(down, "new.pdf");
        listView.config.viewHolder.thirdIcon.performClick();
        // The scan reads the disk again, so new.pdf, written after the list was filled, brings the
        // count to two rows.
        listView.popupMenu.mListener.onMenuItemClick(null, 6);
        settle();
        assertEquals(2, listView.listAdapter.childList.size());
    }

    @Test
    public void castScreenListsTheMediaAndOpensOneWithNoDeviceConnected() throws Exception {
        File down = new File(MainUri.getDefaultPath());
        write(down, "clip.mp4");
        write(down, "notes.txt");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Command 24 is expected to start the activity that is then built as MainListCast.
        browser.runMenuItem(24);
        settle();
        MainListCast screen = Robolectric.buildActivity(MainListCast.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        settle();
        MainListView listView = screen.listView;
        // Only the video counts as media, so notes.txt is left out.
        assertEquals(1, listView.listAdapter.childList.size());
        assertEquals("clip.mp4", listView.listAdapter.getChildItem(0).title);
        android.view.View row = listView.listAdapter.getChildView(0, 0, false, null, listView.expandView);
        listView.expandView.performItemClick(row, 1, 0);
        settle();
        // With no device connected the tap still opens the file: a chooser wrapping a plain view
        // intent of type video/mp4.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());

        // the row menu's delete checks the row; the bar deletes the checked media files
        ((MainListAdapter.ChildHolder) row.getTag()).moreView.performClick();
        listView.popupMenu.mListener.onMenuItemClick(null, 8);
        // The first child of the bottom bar starts the delete of checked rows; the confirm dialog
        // comes up, and its positive button is clicked next.
        listView.config.viewHolder.bottomFrame.getChildAt(0).performClick();
        settle();
        listView.confirmDialog.positiveButton.performClick();
        settle();
        // Both the file and its row are expected to be gone.
        assertFalse(new File(down, "clip.mp4").exists());
        assertEquals(0, listView.listAdapter.childList.size());
    }
}
