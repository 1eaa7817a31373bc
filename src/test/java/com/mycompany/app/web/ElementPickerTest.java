/*
 * Robolectric tests of page info (command 73) and the area picker it starts. openPicker loads a
 * localhost page, opens the info dialog, waits for its address lookup and taps the block-area row,
 * leaving areaView visible. Because Robolectric's WebView runs no script, the tests answer for the
 * page: they call the JavaScript interface directly or feed a value to the shadow WebView's last
 * evaluateJavascript callback, then check the next script, dialog, toast, stored rule or started
 * Intent. The guide and area-menu preferences are static fields, so each test sets the ones it
 * relies on.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.dialog.DialogEditArea;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Page info (command 73, DialogViewIp) and the area picker it starts: the page outlines a touched element,
 * the check button opens DialogEditArea with what the page names it, apply blocks it on the site; the guide
 * shows once; close and back end the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementPickerTest {

    /**
     * Launches and loads without idling; callers idle or wait themselves.
     */
    private static WebViewActivity start(String url) {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, url, true, null);
        return activity;
    }

    /**
     * Only advances the fake clock 300 ms, running the delayed posts due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // the rows of a dialog's list, by their title
    private static View row(View root, String title) {
        // Depth-first search that returns the first TextView whose whole text equals the title, or
        // null; tests use null to assert that a row is absent.
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        View clickable = view;
        // A row's click listener sits on one of its containers rather than on the label, so this
        // climbs parents until one has a listener; it assumes such an ancestor exists.
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        idle();
    }

    private static void touch(View view) {
        // A tap: down and up at (50, 50) sharing one down time, 50 ms apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    private static String lastScript(WebViewActivity activity) {
        // The shadow keeps only the latest script, so each check sees the most recent
        // evaluateJavascript call.
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    private static WebViewActivity openPicker() throws InterruptedException {
        WebViewActivity activity = start("http://localhost/news/1");
        activity.runMenuItem(73);
        idle();
        assertTrue(activity.viewIpDialog.isShowing());
        View list = activity.viewIpDialog.mContentView;
        assertNotNull(row(list, "http://localhost/news/1"));
        waitForClock(() -> activity.viewIpDialog.mIp != null);
        assertTrue(activity.viewIpDialog.mIp.contains("127.0.0.1"));
        assertNotNull(row(list, activity.viewIpDialog.mIp));
        // Choosing block area closes the dialog, clears its target and shows the picker bar.
        click(row(list, activity.getString(R.string.block_area)));
        assertNull(activity.viewIpDialog);
        assertNull(activity.viewIpTarget);
        assertNotNull(activity.areaView);
        assertEquals(View.VISIBLE, activity.areaView.getVisibility());
        return activity;
    }

    @Test
    public void pickedElementIsBlockedOnTheSite() throws InterruptedException {
        // With the guide flag off, opening the picker shows no guide.
        PrefRead.mGuideArea = false;
        WebViewActivity activity = openPicker();
        assertNull(activity.guideAreaDialog);
        // the page side is set up off the main thread, then the touch hook comes
        waitForClock(() -> lastScript(activity) != null && lastScript(activity).contains("window.sbpick=")
                && !activity.areaScriptBusy);

        // The touch makes the activity ask the page for the element at window.sbx and window.sby.
        touch(activity.webView);
        idle();
        assertTrue(lastScript(activity).contains("elementFromPoint(window.sbx,window.sby)"));
        // the page outlined the touched element and tells its name
        activity.webAppInterface.onAreaTouch("div.ad");
        idle();
        assertEquals("div.ad", activity.areaText.getText().toString());

        activity.areaView.getChildAt(0).performClick();
        assertTrue(lastScript(activity).contains("window.sbcmd"));
        // The check button's reply holds four parts split by !@!: the first fills the edit text,
        // the part "null" gives no row, and ".ad" gives a row that, once tapped, replaces the
        // text.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"div.ad!@!null!@!.ad!@!div\"");
        idle();
        DialogEditArea edit = activity.editAreaDialog;
        assertTrue(edit.isShowing());
        assertEquals("div.ad", edit.mEditText.getText().toString());
        assertNull(row(edit.mContentView, "null"));
        click(row(edit.mContentView, ".ad"));
        assertEquals(".ad", edit.mEditText.getText().toString());
        // Apply injects a display:none rule for the chosen selector and stores it under the host,
        // here localhost.
        edit.mApplyView.performClick();
        idle();
        assertNull(activity.editAreaDialog);
        assertTrue(lastScript(activity).contains(".ad{display:none !important;}"));
        assertEquals(".ad", DbBookUser.getCmd(activity, "localhost"));

        // the check button with nothing picked tells so
        activity.areaView.getChildAt(0).performClick();
        // A reply of "null" means nothing is picked: no dialog opens, only the backup_target
        // toast.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        idle();
        assertNull(activity.editAreaDialog);
        assertEquals(activity.getString(R.string.backup_target), ShadowToast.getTextOfLatestToast());

        // the second button widens the pick to the element around it
        activity.areaView.getChildAt(1).performClick();
        assertTrue(lastScript(activity).startsWith("(function(){var s=false;var e=window.sbele;"));

        // The fourth button ends the picker: areaView goes, the page's flag is turned off, and the
        // page's touch listener is no longer a WebViewTouchListener.
        activity.areaView.getChildAt(3).performClick();
        idle();
        assertNull(activity.areaView);
        assertTrue(lastScript(activity).contains("window.sbarea=false"));
        assertFalse(shadowOf(activity.webView).getOnTouchListener() instanceof WebViewTouchListener);
    }

    @Test
    public void guideShowsOnceAndOpensItsSettingAndHowTo() throws InterruptedException {
        // With the flag on, the guide shows once; dismissing it clears the static flag and the
        // stored mGuideArea in preference set 8.
        PrefRead.mGuideArea = true;
        WebViewActivity activity = openPicker();
        assertTrue(activity.guideAreaDialog.isShowing());
        activity.guideAreaDialog.dismiss();
        idle();
        assertNull(activity.guideAreaDialog);
        assertFalse(PrefRead.mGuideArea);
        assertFalse(PrefSet.getShared(activity, 8).getBoolean("mGuideArea", true));

        // the picker's guide button opens it again; its how-to replaces it
        activity.areaView.getChildAt(2).performClick();
        // Opened from the picker's third button, the guide is marked fromArea; its how-to row
        // replaces it with a guide that has no setting row.
        assertTrue(activity.guideAreaDialog.fromArea);
        View how = row(activity.guideAreaDialog.mContentView, activity.getString(R.string.area_guide));
        click(how);
        assertNotNull(activity.guideAreaDialog);
        assertNull(row(activity.guideAreaDialog.mContentView, activity.getString(R.string.setting)));
        activity.guideAreaDialog.dismiss();
        idle();

        activity.areaView.getChildAt(2).performClick();
        // The setting row starts SettingClean at index 3 with the page's full address and closes
        // the guide.
        click(row(activity.guideAreaDialog.mContentView, activity.getString(R.string.setting)));
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mycompany.app.setting.SettingClean", setting.getComponent().getClassName());
        assertEquals(3, setting.getIntExtra("EXTRA_INDEX", 0));
        assertEquals("http://localhost/news/1", setting.getStringExtra("EXTRA_PATH"));
        assertNull(activity.guideAreaDialog);

        // back ends the picker
        activity.onBackPressed();
        assertNull(activity.areaView);
    }
    // a long press on the page where nothing is, with the area menu set: the menu shows; its second button opens
    // the cleaning settings of the site
    @Test
    public void longPressOnNothingShowsTheAreaMenu() throws InterruptedException {
        // The area menu is a static setting, so it is turned on before the start.
        com.mycompany.app.pref.PrefWeb.areaMenu = true;
        WebViewActivity activity = start("http://localhost/news/1");
        idle();
        // the page's view hands the press to its long-click listener, as Chromium's does
        shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
        // The long press asks the page for its markup; the reply here has no element under the
        // press, so the area menu shows, and its second button opens SettingClean at index 6 with
        // only the host as path.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html><p>hi</p></html>\"");
        waitForClock(() -> activity.areaMenu != null && activity.areaMenu.getVisibility() == View.VISIBLE);
        activity.areaMenu.getChildAt(1).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mycompany.app.setting.SettingClean", setting.getComponent().getClassName());
        assertEquals(6, setting.getIntExtra("EXTRA_INDEX", 0));
        assertEquals("localhost", setting.getStringExtra("EXTRA_PATH"));
    }
}
