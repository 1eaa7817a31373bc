/*
 * Checks what happens when the settings screen returns to WebViewActivity: the stored preferences
 * are read again and the bottom bar items follow them, and a pending sync file is restored first
 * and reported with a toast. openSettings runs menu command 65 and checks that SettingMain is
 * started with request code 1. Each test then edits shared preferences as if they changed while
 * the settings were open, and answers with RESULT_OK. Because the reread finishes off the main
 * thread, waitFor alternates real sleeps with main looper idling until the expected state appears.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.image.MainImagePreview;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Back from the settings (command 65, request 1): the settings are read again and the screen shows them ($58);
 * a sync file that waits is put back first ($60).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsReturnTest {

    /**
     * Polls up to 200 times, each time sleeping 20 ms of real time for background work and
     * advancing the main looper clock 100 ms for posted results, about 4 seconds of real time at
     * most. It never fails by itself, so a timeout shows up in the asserts that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Opens the settings and returns the started intent, so the caller can answer it through
     * receiveResult.
     */
    private static ShadowActivity.IntentForResult openSettings(WebViewActivity activity) {
        activity.runMenuItem(65);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingMain.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);
        return settings;
    }

    @Test
    public void theBarsShowTheSettingsPutBackWhileAway() throws Exception {
        WebViewActivity activity = launch();
        ShadowActivity.IntentForResult settings = openSettings(activity);
        // what a restored backup leaves in the stored settings
        PrefSet.getShared(activity, 14).edit().putString("mBotBarItems", "3,5").commit();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // The reread is complete once secondBarItems holds the two entries parsed from "3,5".
        waitFor(() -> activity.secondBarItems.length == 2);
        assertEquals("3,5", PrefWeb.mBotBarItems);
        assertArrayEquals(new int[]{3, 5}, activity.secondBarItems);
    }

    @Test
    public void aWaitingSyncFileIsPutBack() throws Exception {
        // in secret mode each resume asks for the sync (ResumeRunnable, MainUtil.requestSync)
        PrefSet.getShared(RuntimeEnvironment.getApplication(), 11).edit().putBoolean("mSecretMode", true).commit();
        PrefSync.mSecretMode = true;
        WebViewActivity activity = launch();
        assertTrue(MainImagePreview.syncPending);
        PrefSet.getShared(activity, 14).edit().putString("mBotBarItems", "29,70").commit();
        PrefSync.syncName = "sync.dat";
        PrefSet.getShared(activity, 11).edit().putString("mSyncName", PrefSync.syncName).commit();
        File file = new File(MainUtil.getSyncPath(activity, PrefSync.syncName, false));
        // makeBackup writes the current settings, with bar items 29,70, to the sync file. The
        // items are then changed to 3, so only a restore can bring 29,70 back.
        assertTrue(PrefSync.makeBackup(activity, file));
        PrefSet.getShared(activity, 14).edit().putString("mBotBarItems", "3").commit();

        ShadowActivity.IntentForResult settings = openSettings(activity);
        ShadowToast.reset();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // The restore ends with a toast. Its text Success and the bar items 29,70 show the backup
        // was put back.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(MainImagePreview.syncPending);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[]{29, 70}, activity.secondBarItems);

        // a sync file that is gone is not tried
        assertTrue(file.delete());
        ShadowToast.reset();
        MainImagePreview.syncPending = true;
        settings = openSettings(activity);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // With the file deleted, syncPending is cleared and no restore runs. The extra sleep and
        // 500 ms idle give a late toast time to show before the count is checked.
        waitFor(() -> !MainImagePreview.syncPending);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, ShadowToast.shownToastCount());
        // The static flag is shared across tests, so it is turned off by hand at the end.
        PrefSync.mSecretMode = false;
    }
}
