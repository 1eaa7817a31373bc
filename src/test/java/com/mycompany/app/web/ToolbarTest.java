/*
 * Launches WebViewActivity and checks where the bar views sit, which command each bar button runs,
 * and what swipe gestures on the bars do. button finds a bar's child by command id, taking mIds[i]
 * as the id of child i. fling sends a down, four moves and an up through the activity at the
 * centre of a view. Bar contents come from the mBotBarItems pref read by PrefWeb.load, and swipe
 * commands come from PrefWeb.swipeUpAction and swipeDownAction. Commands that open settings use
 * startActivity and the barcode command uses startActivityForResult, so the checks read different
 * shadow getters.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.view.MyBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's bars: the address row with the top bar's items in the app bar, the bottom bar, and the bar
 * swipe gestures, each running its menu command.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    private static View button(MyBarView bar, int command) {
        // A missing id throws AssertionError, which fails the test and names the command.
        for (int i = 0; i < bar.mIds.length; i++) {
            if (bar.mIds[i] == command) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + command);
    }

    private static void fling(WebViewActivity activity, View bar, float dy) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The centre is in window coordinates, which are the ones the activity's
        // dispatchTouchEvent receives.
        float x = at[0] + bar.getWidth() / 2f;
        float y = at[1] + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Each move covers a further quarter of dy, 10 ms apart. A dy of -300 gives y-75,
            // y-150, y-225 and y-300, an upward fling that ends at 50 ms.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idle runs whatever the gesture posted before the caller checks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barsSitAroundThePageWithTheirItemsNamed() {
        WebViewActivity activity = launch();
        assertEquals(activity.appBar, activity.topBar.getParent());
        assertEquals(activity.topBar, activity.editAuto.getParent());
        assertEquals(activity.appBar, activity.tabBarView.getParent());
        // The app bar ends above the page body, and the bottom bar starts below the page's
        // coordinator.
        assertTrue(activity.appBar.getBottom() <= activity.webBody.getTop());
        assertTrue(activity.bottomBar.getTop() >= activity.webCoord.getBottom());
        assertEquals("List menu", button(activity.topIconBar, 2).getContentDescription());
        assertEquals("History", button(activity.bottomBar, 3).getContentDescription());
    }

    @Test
    public void eachBarButtonRunsItsCommand() {
        WebViewActivity activity = launch();
        button(activity.bottomBar, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.historyDialog);

        // The history dialog is dismissed before the next button is pressed.
        activity.dismissHistoryDialog();
        button(activity.bottomBar, 65).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mycompany.app.setting.SettingMain", setting.getComponent().getClassName());

        button(activity.topIconBar, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.menuList);
        // The list menu is anchored to the button that opened it.
        assertEquals(button(activity.topIconBar, 2), activity.menuList.anchorView);
    }

    // the items come from PrefWeb, so a changed list shows at the next start
    @Test
    public void barItemsFollowTheirPrefs() {
        Context app = RuntimeEnvironment.getApplication();
        // The list "34,43" gives a bar of two buttons. PrefWeb.load rereads it so that the next
        // launch builds the bar from it.
        PrefSet.putString(14, app, "mBotBarItems", "34,43");
        PrefWeb.load(app);
        WebViewActivity activity = launch();
        assertEquals(2, activity.bottomBar.getChildCount());
        button(activity.bottomBar, 34).performClick();
        assertEquals(BarcodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        PrefSet.putString(14, app, "mBotBarItems", "");
        PrefWeb.load(app);
        activity = launch();
        // An empty list leaves the bottom bar with nothing to show, so it is set to GONE.
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
    }

    @Test
    public void swipeUpAndDownOnABarRunTheirCommands() {
        WebViewActivity activity = launch();
        PrefWeb.swipeUpAction = 34;
        PrefWeb.swipeDownAction = 65;
        // A negative dy is an upward fling. On the bottom bar it runs swipeUpAction, here command
        // 34, the barcode screen.
        fling(activity, activity.bottomBar, -300);
        assertEquals(BarcodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        fling(activity, activity.topBar, 300);
        assertEquals("com.mycompany.app.setting.SettingMain",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // barTouched is cleared once the gesture ends.
        assertFalse(activity.barTouched);
    }

    // a fling over the page, or with no action set, runs nothing
    @Test
    public void swipeOutsideTheBarsOrWithoutAnActionRunsNothing() {
        WebViewActivity activity = launch();
        PrefWeb.swipeUpAction = 34;
        // A fling over the page body runs nothing, even with an up action set.
        fling(activity, activity.webBody, -300);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        PrefWeb.swipeUpAction = 0;
        // Over the bar, an action of 0 runs nothing.
        fling(activity, activity.bottomBar, -300);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
