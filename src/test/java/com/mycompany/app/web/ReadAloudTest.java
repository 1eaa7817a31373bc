package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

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

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // click-to-speak on, as the settings store it
    private static ActivityController<WebViewActivity> startReadAloud() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        PrefSet.putBoolean(12, app, "mClickTts", true);
        PrefTts.clickTts = true;
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        idle();
        waitFor(() -> activity.mTts != null && activity.ttsView != null);
        return controller;
    }

    private static ShadowTextToSpeech engine(WebViewActivity activity) {
        return Shadow.extract(activity.mTts);
    }

    @Test
    public void readAloudBarShowsWhileSpeakingStopsAndCloses() throws InterruptedException {
        WebViewActivity activity = startReadAloud().get();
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
        engine(activity).getUtteranceProgressListener().onStart("page");
        idle();
        assertFalse(activity.ttsSpeaking);
        assertEquals(View.GONE, activity.ttsView.getVisibility());

        engine(activity).getOnInitListener().onInit(TextToSpeech.ERROR);
        waitFor(() -> activity.mTts == null && activity.ttsView == null);
        assertFalse(activity.ttsViewOn);
    }

    @Test
    public void resumeWithClickToSpeakOffReleasesTheEngine() throws InterruptedException {
        ActivityController<WebViewActivity> controller = startReadAloud();
        WebViewActivity activity = controller.get();
        PrefTts.clickTts = false;
        controller.pause().resume();
        idle();
        waitFor(() -> activity.mTts == null && activity.ttsView == null);
        assertFalse(activity.isPaused);
    }
}
