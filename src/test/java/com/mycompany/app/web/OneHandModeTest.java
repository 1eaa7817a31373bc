/*
 * Checks one-handed mode in WebViewActivity through the page frame's top margin, the visibility of
 * mHandView and the stored preferences. The tests open the mode from openHandMode and from the
 * float button, close it by a touch in the band above the page, keep it across a restart, and
 * expect it hidden whenever the screen is landscape, whether that comes from a configuration
 * change, a relayout or a landscape start. PrefTts fields are static and shared between tests.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-handed mode, as the float view's action opens it (FltViewActionListener -> openHandMode): the page moves down
 * by a third of the screen under a band that closes the mode when touched (HandNotiListener); portrait only.
 */
@RunWith(RobolectricTestRunner.class)
public class OneHandModeTest {

    /**
     * A top margin of 0 means the page sits at the top; a margin of a third of the screen height
     * means the mode is open.
     */
    private static int pageTop(WebViewActivity activity) {
        return ((FrameLayout.LayoutParams) activity.webFrame.getLayoutParams()).topMargin;
    }

    @Test
    public void pageMovesDownAndATouchAboveItCloses() {
        WebViewActivity activity = start();
        // Integer division: a screen 1000 pixels high would give a band, and so a margin, of 333.
        int band = activity.getResources().getDisplayMetrics().heightPixels / 3;
        activity.openHandMode();
        assertEquals(band, pageTop(activity));
        assertEquals(View.VISIBLE, activity.mHandView.getVisibility());
        assertEquals(activity.getString(R.string.onehand_close), activity.mHandView.getText().toString());
        // Reads the same preference store the activity writes, as PrefSet returns it for 12.
        SharedPreferences pref = PrefSet.getShared(RuntimeEnvironment.getApplication(), 12);
        assertTrue(pref.getBoolean("mHandMode", false));

        // a restart keeps it
        WebViewActivity again = start();
        assertEquals(band, pageTop(again));

        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at half the band's height lands inside the band above the moved page; with a
        // band of 320 the touch is at y 160. The asserts after it read with a default of true, so
        // false proves both keys were written, not just missing.
        activity.webBody.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, band / 2f, 0));
        assertEquals(0, pageTop(activity));
        assertEquals(View.GONE, activity.mHandView.getVisibility());
        assertFalse(PrefTts.handMode);
        assertFalse(pref.getBoolean("mHandMode", true));
        assertFalse(pref.getBoolean("mHandNoti", true));
    }

    // the screen turned: the band goes in landscape and comes back in portrait
    @Test
    public void turningTheScreenHidesTheBandInLandscape() {
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.openHandMode();
        // setQualifiers changes the resource configuration; configurationChange then hands it to
        // the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(activity.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pageTop(activity));
        assertEquals(View.GONE, activity.mHandView.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(activity.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the band's visibility is checked on the way back to portrait; the margin is not
        // asserted here.
        assertEquals(View.VISIBLE, activity.mHandView.getVisibility());
    }

    // with the read text shown, a new size of the screen (split window, no turn told) checks the band again
    @Test
    public void resizedScreenHidesTheBandInLandscape() {
        PrefTts.ttsShow = true;
        WebViewActivity activity = start();
        activity.openHandMode();
        RuntimeEnvironment.setQualifiers("+land");
        // No configuration change is sent here; laying out mainLayout at the landscape size 800 by
        // 480 is the only trigger.
        activity.mainLayout.layout(0, 0, 800, 480);
        shadowOf(Looper.getMainLooper()).idle();
        // ttsShow is reset before the asserts, so a failing assert does not leave it on for later
        // tests.
        PrefTts.ttsShow = false;
        assertEquals(0, pageTop(activity));
        assertEquals(View.GONE, activity.mHandView.getVisibility());
    }

    @Test
    public void landscapeKeepsThePageInPlace() {
        RuntimeEnvironment.setQualifiers("+land");
        WebViewActivity activity = start();
        activity.openHandMode();
        // In landscape the mode flag turns on while the margin stays 0, so the flag and the page
        // offset are checked separately.
        assertTrue(PrefTts.handMode);
        assertEquals(0, pageTop(activity));
    }

    // command 30 shows the float buttons; the one-hand button opens the mode and closes it, a long tap offers its menu
    @Test
    public void theOneHandFloatButtonOpensAndClosesTheMode() {
        WebViewActivity activity = start();
        activity.runMenuItem(30);
        shadowOf(Looper.getMainLooper()).idle();
        activity.handFltView.performClick();
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 3, pageTop(activity));
        activity.handFltView.performClick();
        assertFalse(PrefTts.handMode);
        assertEquals(0, pageTop(activity));
        activity.handFltView.performLongClick();
        assertTrue(activity.fltMenu != null);
        // Advancing the looper clock by one second runs work posted with a delay after the long
        // tap, before command 30 runs again and removes handFltView.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.runMenuItem(30);
        assertTrue(activity.handFltView == null);
    }
}
