/*
 * Drives WebViewActivity under Robolectric through tab operations: open, switch, close, restore
 * after a restart, the tab limit, and views released on low memory or age. After each step it
 * checks the tab list, the current index, which frame and view objects are in place, the address
 * each view last loaded, and the rows DbBookTab stores. The static helpers start, go, newTab,
 * settle, confirmDelete and tabs are shared with TabTitleTest. Each helper ends by running the
 * main looper so that posted tab steps are done before assertions. Restart tests finish one
 * activity, reload PrefSync and start a second one over the same stored tabs.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.closeTabStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Tabs, each with its own frame and page view: open, switch, close (with the confirmation), restore at start,
 * the tab limit and the release of views of tabs not shown for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void freshStore() {
        // PrefSync and PrefZtwo are static fields, so a limit or expiry set by one test would leak
        // into the next. Each test that needs them sets them after this reset.
        closeTabStore();
        PrefSync.mSecretMode = false;
        PrefZtwo.tabLimit = 0;
        PrefZtwo.tabExpireDays = 0;
    }

    static WebViewActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Launching with the package's launch intent starts the activity as the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup carries the activity through create, start and resume before the tab steps are
        // settled.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        settle(activity);
        return activity;
    }

    // the tab steps post one another: the main looper runs until they are through
    static void settle(WebViewActivity activity) {
        // At most 50 rounds are run, so a busy flag that never clears ends the wait here, and the
        // test's own asserts report the failure.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.tabSwitching && !activity.tabViewBusy && !activity.tabCloseBusy && !activity.tabLimitBusy) {
                // One more idle after all four flags clear runs whatever the last step posted.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    static void go(WebViewActivity activity, String text) {
        activity.editAuto.setText(text);
        // The Go action on the address field loads the typed text into the current tab.
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle(activity);
    }

    static String loaded(WebNestView view) {
        // This is the URL last passed to loadUrl on that view, as recorded by the shadow, not a
        // fetched page.
        return shadowOf(view).getLastLoadedUrl();
    }

    // the tab bar's new-tab button: a tab of its own after the current one
    static void newTab(WebViewActivity activity) {
        // The new tab comes right after the current one and becomes current.
        activity.tabAddView.performClick();
        settle(activity);
        // the button takes a press again after half a second
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    static void confirmDelete(WebViewActivity activity) {
        // The close posts its confirmation dialog, so the looper runs before the dialog is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.tabDeleteDialog);
        // Pressing the dialog's delete view is the confirmation. Until then the tab list is
        // unchanged.
        activity.tabDeleteDialog.mDeleteView.performClick();
        settle(activity);
    }

    @Test
    public void aNewTabHasItsOwnViewAndTheOldOneKeepsItsPage() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        WebNestFrame firstFrame = activity.webFrame;
        newTab(activity);
        assertEquals(2, activity.tabList.size());
        assertEquals(1, activity.tabIndex);
        assertNotSame(first, activity.webView);
        // The new tab owns the frame now attached to webBody.
        assertSame(activity.webFrame, activity.tabList.get(1).frame);
        assertSame(activity.webBody, activity.webFrame.getParent());
        // The old frame is detached but keeps its view, which still has page a loaded.
        assertNull(firstFrame.getParent());
        assertEquals(WebViewActivity.getNewTabUrl(), loaded(activity.webView));
        assertEquals("https://example.com/a", loaded(first));
        assertEquals(2, DbBookTab.loadTabs(activity, false).size());
    }

    @Test
    public void switchingBackShowsTheTabsOwnViewAndAddress() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        go(activity, "https://example.com/b");
        // command 36's step: the tab before the current one
        new TabSwipeTask(activity).run();
        // The swipe task's switch is posted, so settle runs before the index is read.
        settle(activity);
        assertEquals(0, activity.tabIndex);
        assertSame(first, activity.webView);
        assertSame(activity.webBody, activity.webFrame.getParent());
        assertEquals("https://example.com/a", activity.editAuto.getText().toString());
        assertEquals("https://example.com/a", loaded(first));
        // The switch also writes the current index to PrefSync.mTabIndex, which is the index
        // restored at the next start.
        assertEquals(0, PrefSync.mTabIndex);
    }

    @Test
    public void closingTheCurrentTabAsksFirstThenShowsTheOneBeforeIt() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        // closeTabs only asks here; the tab goes once confirmDelete presses the dialog's delete
        // view.
        activity.closeTabs(0, activity.tabIndex, 2);
        confirmDelete(activity);
        assertEquals(1, activity.tabList.size());
        assertEquals(0, activity.tabIndex);
        assertSame(first, activity.webView);
        assertEquals("https://example.com/a", activity.editAuto.getText().toString());
        assertEquals(1, DbBookTab.loadTabs(activity, false).size());
        // The activity drops its dialog field once the close has been confirmed.
        assertNull(activity.tabDeleteDialog);
    }

    // the menu's tab commands: 5 a new tab, 71 a tab behind the current one in its group, 36 the tab before,
    // 70 the tab menu (its "delete other tab" row)
    @Test
    public void theTabCommandsRunTheirTabJobs() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        // Each command goes through runMenuItem, and settle waits for the tab job it posts.
        activity.runMenuItem(5);
        settle(activity);
        assertEquals(2, activity.tabList.size());
        assertEquals(1, activity.tabIndex);
        assertEquals(WebViewActivity.getNewTabUrl(), loaded(activity.webView));
        activity.runMenuItem(71);
        settle(activity);
        assertEquals(3, activity.tabList.size());
        // Command 71 adds a tab at index 2 but leaves tab 1 current, so the count grows while the
        // index stays the same.
        assertEquals(1, activity.tabIndex);
        assertEquals(activity.tabList.get(1).groupId, activity.tabList.get(2).groupId);
        activity.runMenuItem(36);
        settle(activity);
        assertEquals(0, activity.tabIndex);
        // Command 36 goes back to tab 0, and its view still has page a.
        assertEquals("https://example.com/a", loaded(activity.webView));

        activity.runMenuItem(70);
        settle(activity);
        com.mycompany.app.dialog.DialogTabMenu menu = activity.tabMenuDialog;
        assertNotNull(menu);
        // The tab menu fills its list adapter later, so the loop waits for it for at most 50
        // rounds.
        for (int i = 0; i < 50 && menu._selectAdapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView makes no row holders until it is measured and laid out. A 1080 by 1920
        // size gives rows room, so the holder at position 1 exists.
        menu.recyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        menu.recyclerView.layout(0, 0, 1080, 1920);
        menu.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        confirmDelete(activity);
        // Three tabs become one: the delete-other row took both tabs that were not current, which
        // leaves tab a.
        assertEquals(1, activity.tabList.size());
        assertEquals("https://example.com/a", activity.tabList.get(0).url);

        // 26 a new tab on the new-tab page
        activity.runMenuItem(26);
        settle(activity);
        assertEquals(2, activity.tabList.size());
        assertEquals(1, activity.tabIndex);
        assertEquals(WebViewActivity.getNewTabUrl(), loaded(activity.webView));
    }

    @Test
    public void closingOtherTabsKeepsTheOneAndItsPage() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        newTab(activity);
        go(activity, "https://example.com/b");
        WebNestView second = activity.webView;
        newTab(activity);
        // Of the three tabs a, b and a new one, only b remains, and its original view is still the
        // one shown.
        activity.closeTabs(0, 1, 1);
        confirmDelete(activity);
        assertEquals(1, activity.tabList.size());
        assertEquals("https://example.com/b", activity.tabList.get(0).url);
        assertSame(second, activity.webView);
        assertEquals(1, DbBookTab.loadTabs(activity, false).size());

        // closing every tab leaves one on the default page
        activity.closeTabs(0, 0, 0);
        settle(activity);
        assertEquals(1, activity.tabList.size());
        assertEquals(WebViewActivity.getDefaultPage(), loaded(activity.webView));
        // The close's busy flag has to be cleared again, because settle stops waiting on it and
        // later closes would see it set.
        assertFalse(activity.tabCloseBusy);
    }

    @Test
    public void tabsComeBackAfterARestartAndTheOthersLoadWhenShown() {
        WebViewActivity first = start();
        go(first, "https://example.com/a");
        newTab(first);
        go(first, "https://example.com/b");
        newTab(first);
        go(first, "https://example.com/c");
        // The stored tabs survive finish, because freshStore runs only before each test and not
        // between the two activities.
        first.finish();
        // a new process reads the settings again
        PrefSync.mTabIndex = 0;
        PrefSync.load(first.appContext);

        WebViewActivity second = start();
        assertEquals(3, second.tabList.size());
        assertEquals(2, second.tabIndex);
        assertEquals("https://example.com/c", loaded(second.webView));
        // Restored tabs other than the current one get no frame until they are shown; selectTab
        // then builds one and loads the tab's address.
        assertNull(second.tabList.get(0).frame);
        second.selectTab(0, false);
        settle(second);
        assertEquals("https://example.com/a", loaded(second.webView));
        assertEquals("https://example.com/a", second.editAuto.getText().toString());
    }

    @Test
    public void theExitWritesThePageStatesAndTheStartGivesThemBackWithTheDeskMode() {
        WebViewActivity first = start();
        go(first, "https://example.com/a");
        newTab(first);
        go(first, "https://example.com/b");
        // the desktop mode dialog's answer for tab b
        new WebViewActivity$413(first).onResult(true);
        // The tab id is kept, because its stored state is looked up after the activity has gone.
        long id = first.tabList.get(1).id;
        first.finish();
        // The exit writes page states in posted steps, so the looper runs before the store is
        // checked.
        settle(first);
        assertTrue(first.isFinishing());
        assertNotNull(com.mycompany.app.db.book.DbTabState.load(first, id));
        PrefSync.mTabIndex = 0;
        PrefSync.load(first.appContext);

        WebViewActivity second = start();
        assertEquals(1, second.tabIndex);
        // The second start gives tab b back its state data and desktop mode, and sets the mode on
        // its view. Tab a stays out of desktop mode.
        assertNotNull(second.tabList.get(1).tabData);
        assertTrue(second.tabList.get(1).deskMode);
        assertTrue(second.webView.getDeskMode());
        assertFalse(second.tabList.get(0).deskMode);
    }

    @Test
    public void savedTabsWithoutAnAddressAreDroppedAtTheStart() {
        WebViewActivity first = start();
        java.util.ArrayList<WebTabAdapter.WebTabItem> saved = new java.util.ArrayList<>();
        // Two of the four saved tabs have no address. The saved index 3 points at b, which becomes
        // index 1 once the null rows at 0 and 2 are dropped.
        for (String url : new String[]{null, "https://example.com/a", null, "https://example.com/b"}) {
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.url = url;
            saved.add(item);
        }
        // The store is emptied first, so only these four rows are there at the next start.
        com.mycompany.app.db.book.DbBookTab.deleteAllTabs(first, 0);
        DbBookTab.saveTabs(first, saved);
        PrefSync.mTabIndex = 3;
        // saveSync writes the index, so the second start reads 3 and must map it to the kept tabs.
        PrefSync.saveSync(first);

        WebViewActivity second = start();
        assertEquals(2, second.tabList.size());
        assertEquals(1, second.tabIndex);
        assertEquals("https://example.com/b", loaded(second.webView));
        // The dropped rows are removed from the store as well, and PrefSync.mTabIndex is rewritten
        // to the mapped index 1.
        assertEquals(2, DbBookTab.loadTabs(second, false).size());
        assertEquals(1, PrefSync.mTabIndex);
    }

    @Test
    public void tabsOverTheLimitGoTheLeastLatelyShownFirst() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        newTab(activity);
        go(activity, "https://example.com/b");
        activity.selectTab(0, false);
        settle(activity);
        // tab b was shown longest ago
        activity.tabList.get(1).tabTime = 1;
        // With a limit of 2 and two tabs open, the next new tab pushes the count to three, so one
        // tab has to go. A tabTime of 1 makes b the oldest, and a was shown just now.
        PrefZtwo.tabLimit = 2;
        newTab(activity);
        assertEquals(2, activity.tabList.size());
        assertEquals("https://example.com/a", activity.tabList.get(0).url);
        // The new tab ends at index 1 because b, the tab before it, was removed.
        assertEquals(1, activity.tabIndex);
        assertEquals(WebViewActivity.getNewTabUrl(), loaded(activity.webView));
        assertEquals(2, DbBookTab.loadTabs(activity, false).size());
    }

    // at the start ($62) too: saved tabs over the limit go, the current one stays
    @Test
    public void savedTabsOverTheLimitGoAtTheStart() {
        WebViewActivity first = start();
        DbBookTab.deleteAllTabs(first, 0);
        // Three saved tabs with index 0 current and a limit of 2: one of the two others goes at
        // the start, and a stays.
        DbBookTab.saveTabs(first, tabs("https://a.example/", "https://b.example/", "https://c.example/"));
        PrefSync.mTabIndex = 0;
        PrefSync.saveSync(first);
        // The limit is set after the settings are saved, so it is in force when the second start
        // reads them.
        PrefZtwo.tabLimit = 2;
        WebViewActivity second = start();
        assertEquals(2, second.tabList.size());
        assertEquals("https://a.example/", loaded(second.webView));
        assertEquals("https://a.example/", second.tabList.get(second.tabIndex).url);
        assertEquals(2, DbBookTab.loadTabs(second, false).size());
    }

    @Test
    public void lowMemoryLetsTheFarTabsGoButTheKeptHosts() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView far = activity.webView;
        newTab(activity);
        go(activity, "https://kept.example.org/b");
        WebNestView kept = activity.webView;
        newTab(activity);
        newTab(activity);
        newTab(activity);
        // The row puts kept.example.org's host in DbBookTmem_table. Clearing
        // DataBookTmem.sInstance makes the next use start from a new instance and not one made
        // before the row was added.
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("_path", "https://kept.example.org/");
        com.mycompany.app.db.book.DbBookTmem.getInstance(activity).getWritableDatabase().insert("DbBookTmem_table", null, row);
        com.mycompany.app.data.book.DataBookTmem.sInstance = null;
        // There are five tabs and tab 4 is current. The warning releases tab 0's view, but not tab
        // 1's, whose host is in that table.
        activity.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        settle(activity);
        assertTrue(far.mReleased);
        assertFalse(kept.mReleased);
        // Showing a released tab makes a view again that loads the tab's stored address.
        activity.selectTab(0, false);
        settle(activity);
        assertEquals("https://example.com/a", loaded(activity.webView));
    }

    // a warning within a second of the last one lets nothing more go (UnloadTask ends the hold)
    @Test
    public void lowMemoryWarningsLetViewsGoOnceASecond() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        for (int i = 0; i < 4; i++) {
            newTab(activity);
        }
        // A tabTime of 0 makes tab 0 the first to go. This first warning releases it and starts
        // the hold.
        activity.tabList.get(0).tabTime = 0;
        activity.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        settle(activity);
        activity.selectTab(0, false);
        settle(activity);
        WebNestView far = activity.webView;
        activity.selectTab(4, false);
        settle(activity);
        // Tab 0 is made the oldest again, so only the hold can keep its new view from going.
        activity.tabList.get(0).tabTime = 0;
        activity.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        settle(activity);
        // No clock time has passed since the first warning, so this second warning falls within
        // the hold.
        assertFalse(far.mReleased);
        // Advancing the looper clock by a second lets UnloadTask end the hold, so the third
        // warning releases the view.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        settle(activity);
        assertTrue(far.mReleased);
    }

    @Test
    public void viewsOfTabsNotShownForDaysGoAndLoadAgainWhenShown() {
        PrefZtwo.tabExpireDays = 1;
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        WebNestView first = activity.webView;
        newTab(activity);
        newTab(activity);
        // A frameTime two days old (2 × 86400000 ms) is over the one-day expiry, so switching tabs
        // releases tab 0's view.
        activity.tabList.get(0).frame.frameTime = System.currentTimeMillis() - 2 * 86400000L;
        activity.selectTab(1, false);
        settle(activity);
        assertTrue(first.mReleased);
        activity.selectTab(0, false);
        settle(activity);
        // A new view object shows that the tab was rebuilt and not reattached.
        assertNotSame(first, activity.webView);
        assertEquals("https://example.com/a", loaded(activity.webView));
    }

    /**
     * Only the address is set on each item, as a stored tab needs nothing more for these tests.
     */
    static ArrayList<WebTabAdapter.WebTabItem> tabs(String... urls) {
        ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
        for (String url : urls) {
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.url = url;
            list.add(item);
        }
        return list;
    }
}
