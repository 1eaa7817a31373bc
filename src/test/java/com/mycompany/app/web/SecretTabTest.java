/*
 * Checks the secret tab set under Robolectric: switching to it with menu command 21 and back,
 * storing its tabs apart from the normal ones, dropping them when the activity finishes, and
 * guarding them behind the lock screen. Each test drives a WebViewActivity through the TabsTest
 * helpers, then reads the static PrefSync and PrefSecret fields and the tab lists that DbBookTab
 * stored. Those preferences are static and the tab store outlives any one activity, so freshStore
 * resets both before every test.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabsTest.go;
import static com.mycompany.app.web.TabsTest.loaded;
import static com.mycompany.app.web.TabsTest.settle;
import static com.mycompany.app.web.TabsTest.start;
import static com.mycompany.app.web.TabsTest.tabs;
import static com.mycompany.app.web.WebTestUtil.closeTabStore;
import static com.mycompany.app.web.WebTestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The secret tab set (command 21): its tabs are kept apart from the normal ones, go at the exit unless kept, and with
 * a lock set are reached only through the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretTabTest {

    /**
     * Runs before every test because the static flags and the tab store are shared by every
     * activity in the JVM. Without it, one test's leftovers would turn on secret mode or a lock in
     * the next.
     */
    @Before
    public void freshStore() {
        closeTabStore();
        PrefSync.mSecretIndex = 0;
        PrefSync.mSecretMode = false;
        PrefSecret.lockType = 0;
        PrefSecret.lockSecret = false;
        PrefSecret.mSecretKeep = false;
    }

    @Test
    public void commandTwentyOneSwitchesToTheSecretTabsAndBack() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        // The first command 21 switches the mode, and the secret set starts with one tab of its
        // own, as the next assert checks.
        activity.runMenuItem(21);
        settle(activity);
        assertTrue(PrefSync.mSecretMode);
        assertEquals(1, activity.tabList.size());
        go(activity, "https://secret.example/s");
        // The flag passed to loadTabs picks the set to read: true gives the secret tabs and false
        // the normal ones. The two different addresses therefore prove the sets are stored apart.
        assertEquals("https://secret.example/s", DbBookTab.loadTabs(activity, true).get(0).url);
        assertEquals("https://example.com/a", DbBookTab.loadTabs(activity, false).get(0).url);

        // closing every secret tab leaves the normal ones
        activity.closeTabs(0, 0, 0);
        settle(activity);
        // One normal tab is still stored after every secret tab was closed.
        assertEquals(1, DbBookTab.loadTabs(activity, false).size());

        // The second command 21 leaves secret mode, and the normal tab's page is expected to load
        // in the web view again.
        activity.runMenuItem(21);
        settle(activity);
        assertFalse(PrefSync.mSecretMode);
        assertEquals("https://example.com/a", loaded(activity.webView));
    }

    @Test
    public void theExitInNormalModeDropsTheSecretTabsUnlessKept() {
        WebViewActivity activity = start();
        activity.runMenuItem(21);
        settle(activity);
        go(activity, "https://secret.example/s");
        activity.runMenuItem(21);
        settle(activity);
        // Keeping is turned on after leaving secret mode and just before finish, so this checks
        // the exit path in normal mode with keeping on.
        PrefSecret.mSecretKeep = true;
        activity.finish();
        settle(activity);
        assertEquals(1, DbBookTab.loadTabs(activity, true).size());

        // The second activity starts with the kept secret tab still stored; with keeping off, its
        // finish must empty the secret set.
        WebViewActivity second = start();
        PrefSecret.mSecretKeep = false;
        second.finish();
        settle(second);
        assertTrue(second.isFinishing());
        assertTrue(DbBookTab.loadTabs(second, true).isEmpty());
    }

    @Test
    public void withALockTheSecretTabsOpenOnlyPastTheLockScreen() {
        // With a lock type and lockSecret set, command 21 does not enter secret mode itself but
        // starts the lock screen for a result.
        PrefSecret.lockType = 1;
        PrefSecret.lockSecret = true;
        WebViewActivity activity = start();
        activity.runMenuItem(21);
        settle(activity);
        assertFalse(PrefSync.mSecretMode);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult lock = shadow.getNextStartedActivityForResult();
        assertNotNull(lock);
        // Only checks that extra type 2 is passed to the lock screen started by command 21.
        assertEquals(2, lock.intent.getIntExtra("EXTRA_TYPE", 0));

        // turned back: nothing opens
        shadow.receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
        settle(activity);
        assertFalse(PrefSync.mSecretMode);

        // the tab list's secret page shows the lock; passing it opens the secret tabs in the list
        activity.openTabDialog(1, false);
        settle(activity);
        assertNotNull(activity.dialogTabMini);
        // The tab dialog builds its second grid and that grid's lock view later on the main
        // looper. The loop idles up to 50 times until both exist, rather than waiting a fixed
        // time.
        for (int i = 0; i < 50 && (activity.dialogTabMini.secondGrid == null
                || activity.dialogTabMini.secondGrid.lockView == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.dialogTabMini.secondGrid.lockView.performClick();
        lock = shadow.getNextStartedActivityForResult();
        // The lock started from the list's lock view uses request code 3. RESULT_OK on it turns
        // secret mode on while the tab dialog stays open.
        assertEquals(3, lock.requestCode);
        shadow.receiveResult(lock.intent, Activity.RESULT_OK, null);
        settle(activity);
        assertTrue(PrefSync.mSecretMode);
        assertNotNull(activity.dialogTabMini);
        for (int i = 0; i < 50 && activity.dialogTabMini.secondGrid == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once unlocked, the second grid is rebuilt without a lock view.
        assertNull(activity.dialogTabMini.secondGrid.lockView);
    }

    @Test
    public void otherModeTakesItsOwnStoredTabs() {
        // Uses WebTestUtil.start and sets mSecretMode by hand around each write, so setTabList
        // fills the normal store and saveTabs fills the secret one.
        WebViewActivity activity = WebTestUtil.start();
        
        PrefSync.mSecretMode = false;
        activity.setTabList(0, tabs("https://a.example/"));
        PrefSync.mSecretMode = true;
        DbBookTab.saveTabs(activity.appContext, tabs("https://s.example/"));
        PrefSync.mSecretMode = false;
        // The listener WebViewActivity$520 is called directly with false while the mode is normal.
        // It is expected to switch to secret mode, load the single tab stored there and leave a
        // one-tab list.
        new WebViewActivity$520(activity).onTabSelect(false, null, 0, true);
        idle();
        assertTrue(PrefSync.mSecretMode);
        assertEquals("https://s.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(1, activity.tabList.size());
    }
}
