/*
 * Tests the download list screen that MainUtil.openDownloader starts, and the icon loader behind
 * its rows. The first test seeds two DbBookDown rows and a cached site icon, builds the screen
 * from the recorded intent, then walks through taps, search, the row menu, select mode and back on
 * that one screen. The second test gives MainListLoader a saved PNG and records, through a
 * listener, which loads start and which deliver an icon.
 */
package com.mycompany.app.main;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    /**
     * Inserts a download record with the given source address, file path and name under the
     * Download folder, and returns the value of insertDownload.
     */
    private static long download(WebViewActivity activity, String url, String path, String name) {
        MainUri.UriItem item = new MainUri.UriItem();
        item.uri = path;
        item.fileName = name;
        item.dirName = "Download";
        return DbBookDown.insertDownload(activity, url, null, item);
    }

    @Test
    public void downloaderOpensTheDownloadListWithTheFileSelected() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        settle();
        download(activity, "https://example.com/a.zip", "/sdcard/Download/a.zip", "a.zip");
        download(activity, "https://example.com/b.pdf", "/sdcard/Download/b.pdf", "b.pdf");
        // The icon is cached under the host of both download addresses, and each row is expected
        // to show this very bitmap object.
        Bitmap siteIcon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        MainUtil.setIconCache("example.com", siteIcon);

        // Opening the downloader only records an intent, which carries the path to focus; the
        // screen is then built from it.
        MainUtil.openDownloader(activity, "/sdcard/Download/b.pdf", "b.pdf");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainListDown.class.getName(), intent.getComponent().getClassName());
        MainListDown screen = Robolectric.buildActivity(MainListDown.class, intent).setup().get();
        settle();

        MainListView listView = screen.listView;
        MainListAdapter adapter = listView.listAdapter;
        List<String> names = new ArrayList<>();
        // Visits every child row of every group and reads its title and icon from the holder.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, listView.expandView);
                MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) row.getTag();
                names.add(((TextView) holder.textView).getText().toString());
                // each row shows its site's icon over the item icon
                assertSame(siteIcon, ((BitmapDrawable) holder.iconView.getDrawable()).getBitmap());
            }
        }
        assertTrue(names.contains("a.zip"));
        assertTrue(names.contains("b.pdf"));
        // focusIndex must point at the row whose path was passed to openDownloader.
        assertEquals("/sdcard/Download/b.pdf", adapter.getChildItem(adapter.focusIndex).path);
        // The static viewPath is expected to be null once the screen has opened.
        assertNull(MainListDown.viewPath);

        // a tap opens the file in the app the system picks
        MainItem.ChildItem item = adapter.getChildItem(adapter.focusIndex);
        // performItemClick takes a flat position, which also counts group headers, so the child's
        // packed position is converted instead of passing focusIndex.
        int flat = listView.expandView.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(item.groupPos, item.childPos));
        View row = adapter.getChildView(item.groupPos, item.childPos, false, null, listView.expandView);
        listView.expandView.performItemClick(row, flat, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // a search keeps the rows whose name holds the text
        listView.config.viewHolder.firstIcon.performClick();
        settle();
        listView.searchEdit.setText("a.zip");
        settle();
        assertEquals(1, listView.listAdapter.childList.size());
        assertEquals("/sdcard/Download/a.zip", listView.listAdapter.getChildItem(0).path);
        // After the search a single row is left, at flat position 1 under its group header, and
        // the zip also opens through a chooser, typed application/zip.
        listView.expandView.performItemClick(adapter.getChildView(0, 0, false, null, listView.expandView), 1, 0);
        view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", view.getType());
        // the row menu copies the download's address
        ((MainListAdapter.ChildHolder) adapter.getChildView(0, 0, false, null, listView.expandView).getTag()).moreView.performClick();
        // Entry 7 of the row menu copies the download's source address, not its file path.
        listView.popupMenu.mListener.onMenuItemClick(null, 7);
        assertEquals("https://example.com/a.zip", ((android.content.ClipboardManager) screen.getSystemService(
                android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // "download again" offers the address to the download dialog, which queues the download
        listView.dismissPopup();
        ((MainListAdapter.ChildHolder) adapter.getChildView(0, 0, false, null, listView.expandView).getTag()).moreView.performClick();
        // Entry 2 shows the download dialog; applying it adds an entry to the app's pendingDowns
        // whose first element is the address.
        listView.popupMenu.mListener.onMenuItemClick(null, 2);
        settle();
        listView.downDialog.mApplyView.performClick();
        assertEquals("https://example.com/a.zip", MainApp.getApp(screen).pendingDowns.get(0)[0]);

        // a long press selects the row; back leaves select mode and keeps the list open
        View first = adapter.getChildView(0, 0, false, null, listView.expandView);
        // The long press is made by calling the list's long-click listener directly, at flat
        // position 1.
        listView.expandView.getOnItemLongClickListener().onItemLongClick(listView.expandView, first, 1, 0);
        assertTrue(listView.selectMode);
        screen.onBackPressed();
        assertFalse(listView.selectMode);
        assertFalse(screen.isFinishing());
    }

    /**
     * Records each started item and each delivered icon so the test can count them; the view
     * argument is null in these loads.
     */
    private static class Delivered implements MainListLoader.ListLoadListener {
        final List<MainItem.ChildItem> started = new ArrayList<>();
        final List<Bitmap> icons = new ArrayList<>();

        @Override
        public void onLoadStart(MainItem.ChildItem item, View view) {
            started.add(item);
        }

        @Override
        public void onLoadComplete(MainItem.ChildItem item, View view, Bitmap icon) {
            icons.add(icon);
        }
    }

    @Test
    public void loaderReadsTheSavedIconOnceAndDropsLoadsOfReplacedItems() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The item's iconPath points at the small PNG written here.
        File file = new File(activity.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.url = "https://icons.example.net/page";
        item.iconPath = file.getPath();

        Delivered delivered = new Delivered();
        MainListLoader loader = new MainListLoader(activity, false, delivered);
        // One load gives one start and one icon, and the loader's cache then returns the same
        // bitmap object for this item.
        loader.loadIcon(item, null);
        settle();
        assertEquals(1, delivered.started.size());
        assertEquals(1, delivered.icons.size());
        assertSame(delivered.icons.get(0), MainListLoader.getCachedBitmap(item));

        // a load whose items were replaced before it ended is not handed on
        MainItem.ChildItem other = new MainItem.ChildItem();
        other.url = "https://other.example.org/";
        other.iconPath = file.getPath();
        loader.loadIcon(other, null);
        // Clearing loadList before settling replaces the items, so the finished load hands nothing
        // on and the icon count stays at 1.
        loader.loadList = null;
        settle();
        assertEquals(1, delivered.icons.size());
    }
}
