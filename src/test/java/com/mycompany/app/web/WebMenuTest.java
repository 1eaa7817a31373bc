/*
 * Covers each settings dialog that a menu command opens, from tapping its rows to seeing the
 * effect in the page's view, the stored prefs, the text-to-speech engine, the audio stream or a
 * later start. Each test starts an activity on a fixed page, opens a dialog through
 * WebTestUtil.run, taps rows that the local row helper has laid out, and presses apply. After each
 * step the test idles the main looper so the dialog's posted work runs. Some effects finish on
 * background work, so the local waitFor polls for them. Tests that check a later start build a
 * second activity, which reads what the first one saved.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.book.DataBookTmem;
import com.mycompany.app.dialog.DialogSetJava;
import com.mycompany.app.dialog.DialogSetTmem;
import com.mycompany.app.dialog.DialogViewSrc;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileWriter;

/**
 * The settings dialogs of the menu commands, opened through the command runner: each saves what it sets, and the
 * code that reads it (the page's view, the screen at its next start) sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMenuTest {
    /**
     * Every test starts on the same https page, so checks keyed to a site can look up its host,
     * "example.com".
     */
    private static WebViewActivity start() {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, "https://example.com/page", true, null);
        return activity;
    }

    /**
     * A RecyclerView makes no view holders until it is measured and laid out. This lays the list
     * out 1080 px wide and at most 4000 px tall. The position must fall inside that height, or
     * there is no holder for it.
     */
    private static View row(RecyclerView list, int position) {
        // Running the queued posts first lets the dialog finish attaching its list and adapter
        // before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls about 3 s at most (300 rounds of 10 ms), running main-looper posts after each sleep.
     * It does not assert on timeout, so the test's next assertion is what catches a late result.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // command 60: the switch is saved on apply, and the TTS bar comes with it when set
    @Test
    public void ttsDialogSavesTheSwitchOnApply() throws InterruptedException {
        WebViewActivity activity = start();
        PrefTts.useTts = false;
        PrefTts.ttsBar = true;
        run(activity, 60);
        // With useTts set to false above, tapping the first row turns the switch on.
        row(activity.dialogSetUseTts.mRecyclerView, 0).performClick();
        activity.dialogSetUseTts.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefTts.useTts);
        assertTrue(PrefSet.getShared(activity, 12).getBoolean("mUseTts", false));
        assertNull(activity.dialogSetUseTts);
        // The bar and its engine come up after apply returns, so the test polls for them instead
        // of idling once.
        waitFor(() -> activity.ttsViewOn);
        assertTrue(activity.ttsViewOn);
        assertNotNull(activity.mTts);

        // switched off, the bar and its engine go
        run(activity, 60);
        // The dialog reopens with the switch now on, so the same tap turns it off.
        row(activity.dialogSetUseTts.mRecyclerView, 0).performClick();
        activity.dialogSetUseTts.mApplyView.performClick();
        waitFor(() -> activity.mTts == null && activity.ttsView == null);
        assertFalse(PrefSet.getShared(activity, 12).getBoolean("mUseTts", true));
    }

    // command 66: the page theme is saved and the page takes it; forced darkening reaches the view
    @Test
    public void darkDialogSavesThemeAndThePageTakesIt() {
        WebViewActivity activity = start();
        // Both prefs are set before the command runs so the dialog opens from a known state.
        PrefWeb.themeWeb = 0;
        PrefWeb.darkForce = false;
        run(activity, 66);
        // Three rows are tapped before apply. Their combined result is what the stored theme, the
        // flags and the view's force-dark setting are checked against.
        row(activity.setDarkDialog.mRecyclerView, 0).performClick();
        row(activity.setDarkDialog.mRecyclerView, 2).performClick();
        row(activity.setDarkDialog.mRecyclerView, 3).performClick();
        activity.setDarkDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second idle runs what the first round posted, which lets the page's theme reach the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefSet.getShared(activity, 14).getBoolean("mThemeSys", true));
        assertEquals(1, PrefSet.getShared(activity, 14).getInt("mThemeWeb", 0));
        assertFalse(PrefSet.getShared(activity, 14).getBoolean("mThemeSys", true));
        assertTrue(PrefSet.getShared(activity, 14).getBoolean("mDarkForce", false));
        assertTrue(MainApp.darkWeb);
        assertFalse(MainApp.darkUi);
        assertEquals(WebSettings.FORCE_DARK_ON, activity.webView.getSettings().getForceDark());
    }

    // command 19: the size is applied while moving, saved on closing and taken again at the next start
    @Test
    public void textSizeIsSavedAndTakenAtStart() {
        WebViewActivity activity = start();
        run(activity, 19);
        // Moving the bar changes the view's zoom at once, before anything is saved. Progress 100
        // gives a zoom of 150.
        activity.seekWebTextDialog.mSeekBar.setProgress(100);
        assertEquals(150, activity.webView.getSettings().getTextZoom());
        // Closing the dialog is what writes the size and clears the activity's reference to it.
        activity.seekWebTextDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.seekWebTextDialog);
        assertEquals(150, PrefSet.getShared(activity, 14).getInt("mTextZoom", 0));
        // The saved prefs are loaded again before the next start, so that start reads the stored
        // size through the same path as a new launch.
        PrefWeb.load(activity);
        assertEquals(150, start().webView.getSettings().getTextZoom());
    }

    // command 32
    @Test
    public void sourceViewShowsThePageTextAndATapTogglesTheTitleBar() throws Exception {
        WebViewActivity activity = start();
        // A local file gives the source view known text to show without any network.
        File page = File.createTempFile("page", ".html");
        try (FileWriter writer = new FileWriter(page)) {
            writer.write("<html><b>hi</b></html>");
        }
        activity.loadUrl(null, page.toURI().toString(), true, null);
        run(activity, 32);
        DialogViewSrc dialog = activity.dialogViewSrc;
        // Waits up to 5 s (50 rounds of 100 ms) while the cover hides the text, because the source
        // arrives after the dialog opens.
        for (int i = 0; i < 50 && dialog.coverView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("<html><b>hi</b></html>", dialog.mSrcView.getText().toString());
        // The touch layout is given a real size so that the tap at (500, 1000) lands inside it.
        dialog.touchLayout.layout(0, 0, 1080, 2000);
        assertTrue(dialog.fadeFrame.isFadeVisible());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap. The tap hides the fade
        // frame, which was visible before it.
        dialog.mScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        dialog.mScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 500, 1000, 0));
        assertFalse(dialog.fadeFrame.isFadeVisible());
        // Back closes the dialog, and the activity drops its reference to it.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.dialogViewSrc);
    }

    // command 48: the cookie switches are saved and the page's view takes them
    @Test
    public void cookieDialogSavesAndTheViewTakesIt() {
        WebViewActivity activity = start();
        run(activity, 48);
        // The first row turns cookie acceptance off, and the second turns third-party cookies on.
        row(activity.dialogSetCookie.mRecyclerView, 0).performClick();
        row(activity.dialogSetCookie.mRecyclerView, 1).performClick();
        activity.dialogSetCookie.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefSet.getShared(activity, 14).getBoolean("mCookieAccept", true));
        assertTrue(PrefSet.getShared(activity, 14).getBoolean("mCookieThird", false));
        // CookieManager is one shared instance, so the check reads the state the dialog applied
        // globally.
        assertFalse(CookieManager.getInstance().acceptCookie());
        PrefWeb.load(activity);
        // The new start applies the saved switch again. The test then reads it back through the
        // same shared CookieManager.
        start();
        assertFalse(CookieManager.getInstance().acceptCookie());
        // The first activity opens the dialog again, and the first row turns acceptance back on.
        run(activity, 48);
        row(activity.dialogSetCookie.mRecyclerView, 0).performClick();
        activity.dialogSetCookie.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    // command 49: applied unchanged, nothing moves; JavaScript off is kept for the page's site, the page reloads
    // without it, the dialog reads it back
    @Test
    public void javaScriptDialogKeepsTheSite() {
        WebViewActivity activity = start();
        // The current setting is kept so that an apply with nothing changed can be compared
        // against it.
        boolean before = activity.webView.getSettings().getJavaScriptEnabled();
        run(activity, 49);
        activity.dialogSetJava.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, activity.webView.getSettings().getJavaScriptEnabled());
        // No reload proves that an unchanged apply leaves the page alone.
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        run(activity, 49);
        row(activity.dialogSetJava.mRecyclerView, 0).performClick();
        activity.dialogSetJava.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The block is stored under the page's host, not under the full address.
        assertTrue(DialogSetJava.isBlocked(activity, "example.com"));
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
        // Exactly one reload follows the change, so the page comes back without JavaScript.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        run(activity, 49);
        // The reopened dialog reads its switch from the stored block, and the next tap lifts that
        // block.
        assertFalse(activity.dialogSetJava.mJsOn);
        row(activity.dialogSetJava.mRecyclerView, 0).performClick();
        activity.dialogSetJava.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogSetJava.isBlocked(activity, "example.com"));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
    }

    // command 54: the filter lies over the screen, and comes back at the next start
    @Test
    public void screenFilterIsSavedAndShownAtStart() {
        WebViewActivity activity = start();
        run(activity, 54);
        row(activity.scrFilDialog.mRecyclerView, 0).performClick();
        activity.scrFilDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter view is added to the main layout itself, so it lies over the whole screen.
        assertEquals(activity.mainLayout, activity.scrFilView.getParent());
        assertTrue(PrefSet.getShared(activity, 14).getBoolean("mScrFilter", false));
        // The next activity reads the saved flag and builds the filter at start.
        WebViewActivity next = start();
        assertNotNull(next.scrFilView);
        run(next, 54);
        row(next.scrFilDialog.mRecyclerView, 0).performClick();
        next.scrFilDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the filter off removes the view and clears the reference to it.
        assertNull(next.scrFilView);
    }

    // command 62: the ad switches are saved and the page's request cleaning reads them
    @Test
    public void adsDialogSavesAndCleaningReadsIt() {
        WebViewActivity activity = start();
        // The pref starts off, so the first row's tap turns ad cleaning on.
        PrefWeb.cleanAds = false;
        run(activity, 62);
        row(activity.dialogSetAdblock.mRecyclerView, 0).performClick();
        activity.dialogSetAdblock.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefSet.getShared(activity, 14).getBoolean("mCleanAds", false));
        // With ad cleaning on, the mode worked out for the page's host is 1.
        assertEquals(1, WebViewActivity.getCleanMode(activity, "example.com"));
    }

    // command 62: a hiding rule typed in the ad dialog hides its elements on the page shown, with no reload
    @Test
    public void adsDialogHidesTheTypedRuleOnThePage() throws InterruptedException {
        WebViewActivity activity = start();
        run(activity, 62);
        // The rule names the page's host, so it applies to the page being shown.
        activity.dialogSetAdblock.mRuleView.setText("example.com##.banner");
        activity.dialogSetAdblock.mApplyView.performClick();
        // String.valueOf turns a null result, from before any script has run, into "null", so
        // polling never throws.
        waitFor(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).contains(".banner"));
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains(".banner{display:none"));
        // The pending hidden-apply text is null once it has been applied.
        assertNull(activity.hiddenApplyText);
        // The last loaded address is still the original page and the reload count is 0, so the
        // rule was applied by script without loading anything.
        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
    }

    // command 31: the rate set in the TTS dialog is saved, and the page's text is read at it
    @Test
    public void readDialogReadsThePageAtTheChosenRate() {
        WebViewActivity activity = start();
        run(activity, 31);
        // The first row opens the nested TTS settings dialog, which the read dialog keeps as
        // mTtsDialog.
        row(activity.readDialog.mRecyclerView, 0).performClick();
        com.mycompany.app.dialog.DialogSetTts tts = activity.readDialog.mTtsDialog;
        shadowOf(Looper.getMainLooper()).idle();
        // Speed progress 10 is saved exactly as 10.
        tts.mSpeedBar.setProgress(10);
        tts.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, PrefSet.getShared(activity, 12).getInt("mTtsSpeed", 0));
        activity.readDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // evaluateJavascript hands back its result as a JSON string, so the text arrives with
        // quotes. The engine must speak it without them.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Soft cats\"");
        ShadowTextToSpeech speech = shadowOf(activity.mTts);
        assertEquals("Soft cats", speech.getLastSpokenText());
        // The speech rate is read from the engine's private parameter bundle by reflection,
        // because the shadow does not report it.
        android.os.Bundle params = org.robolectric.util.ReflectionHelpers.getField(activity.mTts, "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    // command 37: the bar sets the page sound's volume, within the stream's range
    @Test
    public void volumeDialogSetsTheStream() {
        WebViewActivity activity = start();
        run(activity, 37);
        com.mycompany.app.dialog.DialogSeekAudio dialog = (com.mycompany.app.dialog.DialogSeekAudio) activity.seekDialog;
        // Progress 3 is passed straight through as stream volume 3.
        dialog.mSeekBar.setProgress(3);
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, manager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A progress of 1000 is above any stream's maximum, so the volume ends at the maximum.
        dialog.mSeekBar.setProgress(1000);
        assertEquals(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                manager.getStreamVolume(AudioManager.STREAM_MUSIC));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.seekDialog);
    }

    // command 41: the row opens the system's VPN settings
    @Test
    public void vpnRowOpensTheSystemSettings() {
        WebViewActivity activity = start();
        run(activity, 41);
        row(activity.dialogSetVpn.mRecyclerView, 0).performClick();
        // Tapping the row starts the system's VPN settings screen instead of changing anything in
        // the app.
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.dialogSetVpn);
    }

    // command 70, memory row: the page's site is kept, and the tab release reads it from DataBookTmem
    @Test
    public void tabMemoryKeepsTheSite() {
        WebViewActivity activity = start();
        run(activity, 70);
        // The tab menu's listener is driven directly with 6. That call leads to the memory dialog
        // being set on the activity.
        activity.tabMenuDialog.listener.onSeek(6);
        shadowOf(Looper.getMainLooper()).idle();
        DialogSetTmem dialog = activity.dialogSetTmem;
        row(dialog.mRecyclerView, 0).performClick();
        dialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored list holds the host, not the full page address.
        assertTrue(DataBookTmem.getInstance(activity).itemList.contains("example.com"));
    }

    // command 20: the full-screen prefs are applied again at the next start
    @Test
    public void fullScreenIsAppliedAtStart() {
        WebViewActivity activity = start();
        run(activity, 20);
        // Rows 0 and 3 are tapped. The checks afterwards show the bottom bar gone and the status
        // bar hidden.
        row(activity.setFullDialog.mRecyclerView, 0).performClick();
        row(activity.setFullDialog.mRecyclerView, 3).performClick();
        activity.setFullDialog.mApplyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second idle runs what the first round posted, so the layout changes have taken effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertTrue(activity.hideStatusBar);
        // The prefs are loaded again so the next start applies the saved full-screen flags.
        PrefWeb.load(activity);
        WebViewActivity next = start();
        assertTrue(next.hideStatusBar);
        assertTrue(next.fullStatusHidden);
        assertEquals(View.GONE, next.bottomBar.getVisibility());
    }

    /**
     * Unlike start(), no page is loaded here. The test loads its own page through the input path.
     */
    private static WebViewActivity startFresh() {
        // the start restores the saved tabs: drop the table the last test left open
        com.mycompany.app.db.book.DbBookTab.sInstance = null;
        WebViewActivity activity = WebTestUtil.launch();
        return activity;
    }

    // command 17: the picked row switches the agent; the page reloads only when the mode changed
    @Test
    public void desktopModeSwitchesTheAgentAndReloadsOnlyWhenChanged() {
        WebViewActivity activity = startFresh();
        // The page is entered through the input path so the activity counts it as its current
        // page. Then about:blank is loaded, so the last loaded address shows whether the page was
        // loaded again.
        activity.loadInput("https://example.com/d", null);
        activity.webView.loadUrl("about:blank");
        pickDesk(activity, 1);
        assertTrue(activity.webView.getDeskMode());
        assertEquals(MainUtil.getDeskAgent(activity), activity.webView.getSettings().getUserAgentString());
        assertEquals("https://example.com/d", shadowOf(activity.webView).getLastLoadedUrl());

        activity.webView.loadUrl("about:blank");
        // Picking desktop mode again changes nothing, so the last load stays about:blank.
        pickDesk(activity, 1);
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());

        // Going back to mobile mode restores a different agent and loads the page again.
        pickDesk(activity, 0);
        assertFalse(activity.webView.getDeskMode());
        assertFalse(MainUtil.getDeskAgent(activity).equals(activity.webView.getSettings().getUserAgentString()));
        assertEquals("https://example.com/d", shadowOf(activity.webView).getLastLoadedUrl());
    }

    /**
     * Opens the desktop dialog with command 17 and taps one row. The tap alone applies the choice,
     * with no apply button.
     */
    private static void pickDesk(WebViewActivity activity, int row) {
        run(activity, 17);
        row(activity.deskDialog.mRecyclerView, row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
