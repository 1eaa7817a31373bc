/*
 * Drives the activity's read-aloud paths under Robolectric: click-to-speak with its speaking bar,
 * tap-to-speak in the page's language, the float button from command 46, and command 31's dialog.
 * That dialog either speaks the page with the bar up or shows its text in a DialogViewRead. The
 * static PrefTts flags are set before the activity is built, so they are in place during setup;
 * startReadAloud and startRead keep that order. The engine is reached through Robolectric's
 * ShadowTextToSpeech, whose stored listeners the tests call by hand to play start, init and
 * failure events. The main looper is then idled so the activity's posted work runs before each
 * assert.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    // click-to-speak on, as the settings store it
    private static ActivityController<WebViewActivity> startReadAloud() throws InterruptedException {
        // Both the stored setting and the static PrefTts.clickTts are set, so the flag holds
        // whether the activity reads the saved preference or the field.
        Context app = RuntimeEnvironment.getApplication();
        PrefSet.putBoolean(12, app, "mClickTts", true);
        PrefTts.clickTts = true;
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        idle();
        // The engine and its bar are waited for rather than asserted at once, as they may appear
        // only after setup's posted work; the controller is returned so callers can pause and
        // resume.
        waitFor(() -> activity.mTts != null && activity.ttsView != null);
        return controller;
    }

    /**
     * Reads the activity's current mTts on each call. Once the engine is released that field is
     * cleared, so a test that needs the old shadow keeps its own reference, as the close step
     * does.
     */
    private static ShadowTextToSpeech engine(WebViewActivity activity) {
        return Shadow.extract(activity.mTts);
    }

    @Test
    public void readAloudBarShowsWhileSpeakingStopsAndCloses() throws InterruptedException {
        WebViewActivity activity = startReadAloud().get();
        // The bar sits in mainLayout from the start but stays hidden until speech begins.
        assertEquals(activity.mainLayout, activity.ttsView.getParent());
        assertEquals(View.GONE, activity.ttsView.getVisibility());

        // the engine starts speaking: the bar comes up
        engine(activity).getUtteranceProgressListener().onStart("page");
        idle();
        assertTrue(activity.ttsSpeaking);
        assertEquals(View.VISIBLE, activity.ttsView.getVisibility());

        // its stop button ends the speech and hides the bar, the engine stays
        activity.ttsView.stopButton.performClick();
        idle();
        assertFalse(activity.ttsSpeaking);
        assertEquals(View.GONE, activity.ttsView.getVisibility());
        assertFalse(engine(activity).isShutdown());

        // its close button shuts the engine down and takes the bar away
        ShadowTextToSpeech shadow = engine(activity);
        android.view.ViewGroup layout = activity.mainLayout;
        activity.ttsView.closeButton.performClick();
        waitFor(() -> activity.mTts == null && activity.ttsView == null);
        assertTrue(shadow.isShutdown());
        // No child of the layout may still be a WebTtsView, so the bar is removed, not just
        // hidden.
        for (int i = 0; i < layout.getChildCount(); i++) {
            assertFalse(layout.getChildAt(i) instanceof com.mycompany.app.wview.WebTtsView);
        }
    }

    @Test
    public void speechIsStoppedWhilePausedAndAFailedEngineIsReleased() throws InterruptedException {
        ActivityController<WebViewActivity> controller = startReadAloud();
        WebViewActivity activity = controller.get();
        controller.pause();
        assertTrue(activity.isPaused);
        // While paused, a start event must neither set ttsSpeaking nor bring the bar up.
        engine(activity).getUtteranceProgressListener().onStart("page");
        idle();
        assertFalse(activity.ttsSpeaking);
        assertEquals(View.GONE, activity.ttsView.getVisibility());

        // An init failure from the engine makes the activity drop both engine and bar and turn
        // ttsViewOn off.
        engine(activity).getOnInitListener().onInit(TextToSpeech.ERROR);
        waitFor(() -> activity.mTts == null && activity.ttsView == null);
        assertFalse(activity.ttsViewOn);
    }

    @Test
    public void resumeWithClickToSpeakOffReleasesTheEngine() throws InterruptedException {
        ActivityController<WebViewActivity> controller = startReadAloud();
        WebViewActivity activity = controller.get();
        // Only the static field is turned off before pause and resume, so the release shows that
        // resume reads the flag again.
        PrefTts.clickTts = false;
        controller.pause().resume();
        idle();
        waitFor(() -> activity.mTts == null && activity.ttsView == null);
        assertFalse(activity.isPaused);
    }

    // tap-to-speak: the page's script speaks a tapped text, in the language the page gave
    @Test
    public void tappedTextIsSpokenInThePagesLanguage() throws InterruptedException {
        WebViewActivity activity = startReadAloud().get();
        // French is registered as available with the shadow engine so the activity's language
        // switch to it can take.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.FRENCH);
        activity.loadUrl(null, "https://example.com/fr", true, null);
        ShadowWebView web = shadowOf(activity.webView);
        web.getWebViewClient().onPageFinished(activity.webView, "https://example.com/fr");
        idle();
        // The script evaluated after the page finishes must hand tapped text to android.onTextDet.
        assertTrue(web.getLastEvaluatedJavascript().contains("android.onTextDet(txt)"));
        // The language comes in as the "onCheckLang" result before the tap, so the tapped text is
        // spoken with it.
        activity.webAppInterface.onJsResult("onCheckLang", "fr");
        idle();
        activity.webAppInterface.onTextDet("Bonjour");
        idle();
        assertEquals("Bonjour", engine(activity).getLastSpokenText());
        assertEquals("fr", engine(activity).getCurrentLanguage().getLanguage());
    }

    // the TTS bar (command 46) puts the TTS float button on the page: a tap reads the page aloud
    @Test
    public void ttsFloatButtonReadsThePage() throws InterruptedException {
        // ttsBar starts off so command 46 is seen to turn it on; a second run of the command
        // removes the float button.
        PrefTts.ttsBar = false;
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        activity.loadUrl(null, "https://example.com/story", true, null);
        activity.runMenuItem(46);
        idle();
        assertTrue(PrefTts.ttsBar);
        assertEquals(activity.webBody, activity.ttsFltView.getParent());
        activity.ttsFltView.performClick();
        // The click asks the page for its text by script; answering the callback with a JSON
        // string literal plays the page's reply, and the spoken text comes out without the quotes.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"A tale.\"");
        // The engine may be made only on demand, so both its presence and the spoken text are
        // waited for.
        waitFor(() -> activity.mTts != null && "A tale.".equals(engine(activity).getLastSpokenText()));
        activity.runMenuItem(46);
        idle();
        assertNull(activity.ttsFltView);
    }

    // read aloud (command 31) from its dialog's apply
    private static WebViewActivity startRead(boolean showText) {
        // ttsShow picks the path: false speaks the page directly with the bar up, true shows the
        // text in a DialogViewRead.
        PrefTts.ttsShow = showText;
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        activity.loadUrl(null, "https://example.com/story", true, null);
        activity.runMenuItem(31);
        // Advancing the clock 600 ms lets the delayed work of command 31 run so readDialog exists
        // before its apply is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.readDialog.mApplyView.performClick();
        idle();
        return activity;
    }

    @Test
    public void readAloudSpeaksThePageWithTheBarUp() throws InterruptedException {
        WebViewActivity activity = startRead(false);
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Once upon a time.\"");
        waitFor(() -> activity.ttsView != null);
        assertEquals("Once upon a time.", engine(activity).getLastSpokenText());
        assertEquals(activity.mainLayout, activity.ttsView.getParent());
        // The short sleep gives any stop time to arrive, so isStopped being false shows speech was
        // not cut off right after it began.
        Thread.sleep(200);
        assertFalse(engine(activity).isStopped());
    }

    // with the text shown, the page's text is read sentence by sentence over the page; a pause stops it, the
    // resume reads its sentence again, close takes the view and its engine away
    @Test
    public void shownTextIsReadSentenceBySentenceAndCloses() {
        WebViewActivity activity = startRead(true);
        DialogViewRead read = activity.dialogViewRead;
        // The shown text sits in mainFrame and loads the tab's address into its own web view.
        assertEquals(activity.mainFrame, read.getParent());
        ShadowWebView page = shadowOf(read.mWebView);
        assertEquals("https://example.com/story", page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(read.mWebView, "https://example.com/story");
        // The reply "First line. Second line!\nThird" splits at sentence ends and the line break
        // into three sentences.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"First line. Second line!\\nThird\"");
        ShadowTextToSpeech tts = Shadow.extract(read.mTts);
        // Speech begins only once the engine reports a successful init.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Pause stops the engine at once; by then only the first sentence has been handed over.
        read.mPauseView.performClick();
        assertTrue(tts.isStopped());
        idle();
        assertEquals(java.util.Arrays.asList("First line."), tts.getSpokenTextList());
        // Resuming repeats the interrupted sentence, so "First line." appears twice, then the rest
        // follow in order.
        read.mPauseView.performClick();
        idle();
        assertEquals(java.util.Arrays.asList("First line.", "First line.", "Second line!", "Third"),
                tts.getSpokenTextList());

        android.widget.LinearLayout bar = (android.widget.LinearLayout) read.mPauseView.getParent();
        // The close button is the last child of the bar that holds the pause button.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
        assertNull(activity.dialogViewRead);
        assertNull(read.getParent());
        assertTrue(tts.isShutdown());
    }

    // the shown text's speed and language buttons: the chosen rate and language are saved, the engine takes the
    // language, and on close the page's reading takes both
    @Test
    public void shownTextTakesTheChosenSpeedAndLanguage() {
        WebViewActivity activity = startRead(true);
        DialogViewRead read = activity.dialogViewRead;
        android.widget.LinearLayout bar = (android.widget.LinearLayout) read.mPauseView.getParent();
        // Child 1 of the bar opens the speed dialog and child 2 the language menu; the test relies
        // on those positions.
        bar.getChildAt(1).performClick();
        idle();
        // Progress 15 applied through the dialog becomes the view's mSpeed.
        read.mTtsDialog.mSpeedBar.setProgress(15);
        read.mTtsDialog.mApplyView.performClick();
        idle();
        assertEquals(15, read.mSpeed);
        // Locale 2 is made available first so the engine can take it once it is picked.
        ShadowTextToSpeech.addLanguageAvailability(DialogViewRead.getLocale(2));
        bar.getChildAt(2).performClick();
        idle();
        ((com.mycompany.app.view.MyPopupAdapter) read.mLangMenu.mListView.getAdapter()).listener.onItemClick(null, 2);
        idle();
        assertEquals(2, PrefTts.ttsLang);
        // The language index is kept both in PrefTts.ttsLang and in the stored mTtsLang.
        assertEquals(2, PrefSet.getShared(activity, 12).getInt("mTtsLang", 0));
        ShadowWebView page = shadowOf(read.mWebView);
        page.getWebViewClient().onPageFinished(read.mWebView, "https://example.com/story");
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"One.\"");
        ShadowTextToSpeech tts = Shadow.extract(read.mTts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("One.", tts.getLastSpokenText());
        assertEquals(DialogViewRead.getLocale(2), tts.getCurrentLanguage());

        // Closing hands speed 15 and language 2 back to the activity's readSpeed and readLang.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
        assertEquals(15, activity.readSpeed);
        assertEquals(2, activity.readLang);
    }

    // back closes the shown text and the page it ended on loads in the tab
    @Test
    public void backFromTheShownTextLoadsTheLastPage() {
        WebViewActivity activity = startRead(true);
        DialogViewRead read = activity.dialogViewRead;
        // The shown text's web view reports a second page; back must close the view and load that
        // page in the tab.
        shadowOf(read.mWebView).getWebViewClient().onPageFinished(read.mWebView, "https://example.com/story/2");
        activity.onBackPressed();
        idle();
        assertNull(activity.dialogViewRead);
        assertEquals("https://example.com/story/2", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
