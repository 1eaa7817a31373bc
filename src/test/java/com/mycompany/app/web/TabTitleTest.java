/*
 * Checks that a web view's title and icon callbacks update the tab that holds that view, even when
 * it is not the current tab, by driving a started activity through TabsTest's helpers and then
 * reading the tab list, MainUtil's icon cache and the stored tabs. freshStore runs before each
 * test so stored tabs and the save mode don't carry over from one test to the next. chrome reads
 * the client set on a view through Robolectric's shadow, so the tests can call its callbacks
 * directly.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.closeTabStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's title and icon go to the tab whose view shows it, also when that tab is not the current one; with tab
 * saving on, the titled page's state is written.
 */
@RunWith(RobolectricTestRunner.class)
public class TabTitleTest {

    @Before
    public void freshStore() {
        // The second test relies on tabSaveMode 0 set here: its first title callback must write no
        // state.
        closeTabStore();
        PrefWeb.tabSaveMode = 0;
    }

    static WebChromeClient chrome(WebNestView view) {
        return shadowOf(view).getWebChromeClient();
    }

    @Test
    public void aPagesTitleAndIconGoToTheTabOfItsView() {
        WebViewActivity activity = TabsTest.start();
        TabsTest.go(activity, "https://example.com/a");
        TabsTest.newTab(activity);
        TabsTest.go(activity, "https://example.com/b");
        WebNestView view = activity.webView;
        WebChromeClient client = chrome(view);

        // the page moves on by its own script and reports its title and icon
        view.loadUrl("https://example.com/b2");
        // The title arrives after loadUrl has moved the view to b2, and the tab is expected to
        // take that address as well as the title.
        client.onReceivedTitle(view, "B two");
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        client.onReceivedIcon(view, icon);
        // Tab updates may be posted, so the looper runs before anything is read.
        TabsTest.settle(activity);

        WebTabAdapter.WebTabItem tab = activity.tabList.get(1);
        assertEquals("https://example.com/b2", tab.url);
        // The tab's icon field holds only the host key "example.com". assertSame shows the same
        // bitmap object sits in MainUtil's cache under that key.
        assertEquals("example.com", tab.icon);
        assertSame(icon, MainUtil.getIconCache("example.com"));
        // loadTabs reads the stored rows, so this shows the new address was written as well as
        // held in memory.
        assertEquals("https://example.com/b2", DbBookTab.loadTabs(activity, false).get(1).url);
        assertEquals("https://example.com/a", activity.tabList.get(0).url);
        // Tab 0 shares the host but got no icon key, because only the view that reported the icon
        // counts.
        assertNull(activity.tabList.get(0).icon);

        // a view that no tab holds changes no tab
        WebNestView loose = new WebNestView(activity);
        // The client belongs to tab b's view, yet the loose view is passed as the callback's view
        // argument. Tabs are matched by that argument, so no tab changes.
        loose.loadUrl("https://other.example/");
        client.onReceivedTitle(loose, "Other");
        client.onReceivedIcon(loose, icon);
        assertEquals("https://example.com/a", activity.tabList.get(0).url);
        assertEquals("https://example.com/b2", activity.tabList.get(1).url);
        assertEquals("example.com", tab.icon);
    }

    @Test
    public void withTabSavingTheTitledPageStateIsWritten() {
        WebViewActivity activity = TabsTest.start();
        TabsTest.go(activity, "https://example.com/a");
        WebTabAdapter.WebTabItem tab = activity.tabList.get(activity.tabIndex);
        chrome(activity.webView).onReceivedTitle(activity.webView, "A");
        // With mode 0 the title callback stores no state for the tab's id.
        assertNull(DbTabState.load(activity, tab.id));

        PrefWeb.tabSaveMode = 1;
        // The same callback under mode 1 writes a state that DbTabState.load finds by the tab id.
        chrome(activity.webView).onReceivedTitle(activity.webView, "A");
        assertNotNull(DbTabState.load(activity, tab.id));
    }
}
