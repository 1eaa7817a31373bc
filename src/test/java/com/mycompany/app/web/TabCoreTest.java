package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabCoreTest {

    @Before
    public void freshStore() {
        // each test has its own files; the open table and the settings of the last test go
        DbBookTab.sInstance = null;
        PrefSync.mTabIndex = 0;
    }

    private static WebViewActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void go(WebViewActivity activity, String text) {
        activity.editAuto.setText(text);
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(WebViewActivity activity, String url) {
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(url, activity.editAuto.getText().toString());
    }

    @Test
    public void newTabOpensAfterTheCurrentOneAndIsShown() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        activity.openNewTab(null, "https://example.com/b", true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.tabList.size());
        assertEquals(1, activity.tabIndex);
        assertShown(activity, "https://example.com/b");
        assertEquals("https://example.com/a", activity.tabList.get(0).url);
    }

    @Test
    public void closingTheCurrentTabShowsTheOneBeforeIt() {
        WebViewActivity activity = start();
        go(activity, "https://example.com/a");
        activity.openNewTab(null, "https://example.com/b", true, null);
        activity.closeTabs(0, activity.tabIndex, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabList.size());
        assertEquals(0, activity.tabIndex);
        assertShown(activity, "https://example.com/a");
        assertEquals(1, DbBookTab.loadTabs(activity.appContext, false).size());

        // closing every tab leaves one tab on the default page
        activity.closeTabs(0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabList.size());
        assertShown(activity, WebViewActivity.getDefaultPage());
        assertEquals(false, activity.tabCloseBusy);
    }

    @Test
    public void tabsComeBackAfterARestart() {
        WebViewActivity first = start();
        go(first, "https://example.com/a");
        first.openNewTab(null, "https://example.com/b", true, null);
        first.openNewTab(null, "https://example.com/c", true, null);
        first.finish();
        // a new process reads the settings again
        PrefSync.mTabIndex = 0;
        PrefSync.load(first.appContext);

        WebViewActivity second = start();
        assertEquals(3, second.tabList.size());
        assertEquals(2, second.tabIndex);
        assertEquals("https://example.com/a", second.tabList.get(0).url);
        assertShown(second, "https://example.com/c");
    }
}
