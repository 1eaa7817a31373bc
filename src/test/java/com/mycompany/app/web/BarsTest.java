package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The bars over the page: the app bar (address row and tab bar) scrolls away with the page and comes back, is held
 * while the system bars change, comes back on a new page; pull to refresh works only with it shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BarsTest {

    // a user past the first run: no splash and no gesture guide over the page
    private static WebViewActivity start() {
        PrefSync.mSplash = false;
        PrefRead.mGuideGesture = false;
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl(null, "https://example.com/page", true, null);
        idle();
        return activity;
    }

    // the page hands a drag's distance to its coordinator first, as a nested scroll
    private static boolean scrollPage(WebViewActivity activity, int dy) {
        if (!activity.webCoord.onStartNestedScroll(activity.webBody, activity.webView, View.SCROLL_AXIS_VERTICAL,
                ViewCompat.TYPE_TOUCH)) {
            return false;
        }
        activity.webCoord.onNestedScrollAccepted(activity.webBody, activity.webView, View.SCROLL_AXIS_VERTICAL,
                ViewCompat.TYPE_TOUCH);
        activity.webCoord.onNestedPreScroll(activity.webView, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
        activity.webCoord.onStopNestedScroll(activity.webView, ViewCompat.TYPE_TOUCH);
        idle();
        return true;
    }

    // a finger pulls down over the page
    private static void pull(WebViewActivity activity, int dy) {
        int[] at = new int[2];
        activity.webBody.getLocationInWindow(at);
        float x = at[0] + activity.webBody.getWidth() / 2f;
        float y = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    @After
    public void reset() {
        PrefWeb.fullStatus = false;
    }

    @Test
    public void theAppBarScrollsAwayWithThePageAndComesBackWithTheTabBar() {
        WebViewActivity activity = start();
        int range = activity.appBar.getTotalScrollRange();
        assertEquals(activity.topBar.getHeight() + activity.tabBarView.getHeight(), range);
        assertTrue(scrollPage(activity, 2000));
        assertEquals(-range, activity.barOffset);
        assertTrue(activity.tabBarView.getBottom() + activity.appBar.getTop() <= 0);
        assertTrue(scrollPage(activity, -2000));
        assertEquals(0, activity.barOffset);
        assertEquals(0, activity.appBar.getTop());
    }

    // a drag over the page moves the bar first; the page moves up with the bar under the finger (30 up, then 20
    // down: the finger's place on the page is 30 lower after the first move)
    @Test
    public void aDragOverThePageScrollsTheAppBar() {
        WebViewActivity activity = start();
        long now = SystemClock.uptimeMillis();
        activity.webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        activity.webView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 270, 0));
        assertEquals(-30, activity.barOffset);
        activity.webView.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 320, 0));
        assertEquals(-10, activity.barOffset);
        activity.webView.onTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 320, 0));
        idle();
    }

    @Test
    public void pullToRefreshReloadsOnlyWithTheBarShownAndThePageAtItsTop() {
        WebViewActivity activity = start();
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        pull(activity, 600);
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
        assertEquals(View.GONE, activity.pullView.getVisibility());
        // a short pull comes back without a reload
        pull(activity, 40);
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
        // the bar hidden, or the page scrolled down: no pull
        scrollPage(activity, 2000);
        pull(activity, 600);
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
        scrollPage(activity, -2000);
        activity.webView.scrollTo(0, 500);
        pull(activity, 600);
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    // a site whose pages take the pull themselves refuses the pull to refresh ($197)
    @Test
    public void aSiteThatTakesItsOwnPullsRefusesPullToRefresh() {
        WebViewActivity activity = start();
        activity.loadUrl(null, "https://www.tiktok.com/foryou", true, null);
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        pull(activity, 600);
        assertEquals(reloads, shadowOf(activity.webView).getReloadInvocations());
        activity.loadUrl(null, "https://example.com/", true, null);
        pull(activity, 600);
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    // the scroll bar shows over a page longer than the view; a drag on its thumb moves the page
    @Test
    public void theScrollBarShowsOverALongPageAndItsThumbMovesThePage() {
        WebViewActivity activity = start();
        // the heights the view reports for a long page
        activity.webView.contentHeight = 5000;
        activity.webView.viewHeight = 500;
        activity.scrollBar.refresh();
        assertEquals(View.VISIBLE, activity.scrollBar.getVisibility());
        activity.scrollBar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        activity.scrollBar.layout(0, 0, 40, 500);
        long now = SystemClock.uptimeMillis();
        float thumb = activity.scrollBar.mTopPad + activity.scrollBar.mThumbHeight / 2f;
        assertTrue(activity.scrollBar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, thumb, 0)));
        activity.scrollBar.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 20, 250, 0));
        activity.scrollBar.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 20, 250, 0));
        assertTrue(activity.webView.getScrollY() > 1000);
        assertEquals(0, activity.webView.getScrollX());
        assertTrue(activity.webView.isVerticalScrollBarEnabled());
    }

    // a scroll type other than 0 takes the page's own scroll bar away: the open tabs' pages once the settings are
    // read again, a new start's page
    @Test
    public void theScrollTypeTakesThePagesOwnBarAway() throws Exception {
        WebViewActivity activity = start();
        WebNestView before = activity.webView;
        activity.addNewTab(null);
        idle();
        WebTestUtil.run(activity, 65);
        com.mycompany.app.pref.PrefSet.putInt(activity, 15, 1, "mScrollType");
        try {
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
            WebTestUtil.waitForClock(() -> !activity.webView.isVerticalScrollBarEnabled());
            assertFalse(before.isVerticalScrollBarEnabled());
            assertFalse(start().webView.isVerticalScrollBarEnabled());
        } finally {
            com.mycompany.app.pref.PrefZone.mScrollType = 0;
        }
    }

    // command 20: the system bars change with the app bar shown, held until they are done
    @Test
    public void fullScreenShowsTheAppBarAndHoldsItWhileTheSystemBarsChange() {
        WebViewActivity activity = start();
        scrollPage(activity, 2000);
        activity.runMenuItem(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.setFullDialog.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        activity.setFullDialog.mRecyclerView.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = activity.setFullDialog.mRecyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        activity.setFullDialog.mApplyView.performClick();
        assertTrue(activity.appBarBusy);
        for (int i = 0; i < 50 && !activity.appBarLocked; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(activity.appBarLocked);
        assertTrue(activity.hideStatusBar);
        assertFalse(scrollPage(activity, 2000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, activity.barOffset);
        assertFalse(activity.appBarLocked);
        assertFalse(activity.appBarBusy);
        assertTrue(scrollPage(activity, 2000));
        assertTrue(activity.barOffset < 0);
    }

    // a page that starts loading shows the bars again
    @Test
    public void aNewPageShowsTheAppBarAgain() {
        WebViewActivity activity = start();
        scrollPage(activity, 2000);
        assertTrue(activity.barOffset < 0);
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://example.com/next", null);
        idle();
        assertEquals(0, activity.barOffset);
    }

    private static WebViewActivity startPlain() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theStatusBarPrefHidesTheStatusBar() {
        PrefWeb.fullStatus = true;
        WebViewActivity activity = startPlain();
        activity.mainLayout.layout(0, 0, 300, 400);
        idle();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.hideStatusBar);
        assertFalse(activity.layoutBusy);
        assertEquals(0, activity.mainLayout.getPaddingTop());

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
        idle();
        flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    // full screen kept: the window back in focus hides the status bar again, and it is no longer pinned ($166)
    @Test
    public void theWindowBackInFocusHidesTheSystemBarsAgain() {
        PrefWeb.fullStatus = true;
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class).setup();
        idle();
        WebViewActivity activity = controller.get();
        com.mycompany.app.pref.PrefMain.statusPinned = true;
        activity.hideStatusBar = false;
        controller.windowFocusChanged(true);
        idle();
        assertFalse(com.mycompany.app.pref.PrefMain.statusPinned);
        assertTrue(activity.hideStatusBar);
    }

    // with the panel set to follow the bars, the bottom bar folds away once the app bar is hidden, and comes back
    @Test
    public void theBottomBarFoldsAwayWithTheAppBarAndComesBack() {
        com.mycompany.app.pref.PrefZtri.autoPanel = true;
        try {
            WebViewActivity activity = start();
            int height = activity.bottomBar.getHeight();
            assertTrue(height > 0);
            scrollPage(activity, 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(activity.panelCollapsed);
            assertEquals(0, activity.bottomBar.getHeight());
            assertTrue(activity.collapseAnimator == null);
            scrollPage(activity, -2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(activity.panelCollapsed);
            assertEquals(height, activity.bottomBar.getHeight());
            assertTrue(activity.expandAnimator == null);
        } finally {
            com.mycompany.app.pref.PrefZtri.autoPanel = false;
        }
    }

    // command 45 gives the address bar the focus: the app bar scrolled away comes back with it ($87)
    @Test
    public void typingAnAddressBringsTheAppBarBack() {
        WebViewActivity activity = start();
        scrollPage(activity, 2000);
        assertTrue(activity.barOffset < 0);
        activity.runMenuItem(45);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, activity.barOffset);
        assertTrue(activity.editAuto.hasFocus());
    }
}
