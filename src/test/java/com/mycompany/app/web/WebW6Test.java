package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.dialog.DialogSetMsg;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebW6Test {

    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearDataClearsCacheAndHistoryThenClosesItsDialog() {
        WebViewActivity activity = start();
        ClearDataApplyListener listener = new ClearDataApplyListener(activity);
        activity.clearDialog = new DialogSetMsg(activity, R.string.ok, R.string.ok, listener);
        activity.clearDialog.setOnDismissListener(new ClearDataDismissListener(activity));
        idle();
        listener.onApply();
        idle();
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
        assertNull(activity.clearDialog);
    }

    @Test
    public void darkGuideIsShownOnceAndItsCheckTurnsTheGuideOff() {
        WebViewActivity activity = start();
        PrefZtri.mGuideDark = true;
        activity.showGuideDarkDialog();
        idle();
        assertNotNull(activity.guideDarkDialog);
        assertTrue(activity.guideDarkShown);
        // closing without the check keeps the guide on
        activity.guideDarkDialog.btnListener.onCancel();
        idle();
        assertNull(activity.guideDarkDialog);
        assertTrue(PrefZtri.mGuideDark);

        activity.showGuideDarkDialog();
        idle();
        activity.guideDarkDialog.btnListener.onResult(true);
        assertNull(activity.guideDarkDialog);
        assertFalse(PrefZtri.mGuideDark);
    }

    @Test
    public void editedMemoIsMarkedOnThePageOnlyWithPathAndText() {
        WebViewActivity activity = start();
        WebViewActivity$621 listener = new WebViewActivity$621(activity);
        listener.onEdited(1, "", "memo");
        idle();
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());

        listener.onEdited(1, "gall/12", "it's mine");
        idle();
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script.contains("btn.alt=='gall/12'"));
        assertTrue(script.contains("it\\'s mine"));
        assertNull(activity.editPath);
        assertNull(activity.editMemo);
    }

    @Test
    public void tabsAreReadAgainAfterThePrivacyDialogDeletedSome() {
        WebViewActivity activity = start();
        Context context = activity.appContext;
        ArrayList<WebTabAdapter.WebTabItem> saved = new ArrayList<>();
        for (String url : new String[]{"https://a.example/", "https://b.example/"}) {
            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.url = url;
            saved.add(item);
        }
        DbBookTab.saveTabs(context, saved);
        int rows = DbBookTab.loadTabs(context, PrefSync.mSecretMode).size();

        new WebViewActivity$580(activity).onTabDeleted();
        idle();
        assertEquals(rows, activity.tabList.size());
        assertEquals(activity.tabList.get(activity.tabIndex).url, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void javaScriptSettingSwitchesScriptsOnlyWhenAppliedAndReloadsOnRequest() {
        WebViewActivity activity = start();
        WebViewActivity$569 listener = new WebViewActivity$569(activity);
        boolean before = activity.webView.getSettings().getJavaScriptEnabled();
        listener.onApply(false, !before, false, false, false, null);
        assertEquals(before, activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());

        listener.onApply(true, false, false, false, true, null);
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void audioSeekSetsTheMediaVolumeWithinItsRange() {
        WebViewActivity activity = start();
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        WebViewActivity$586 listener = new WebViewActivity$586(activity);
        listener.onSeek(3);
        assertEquals(3, manager.getStreamVolume(AudioManager.STREAM_MUSIC));
        listener.onSeek(1000);
        assertEquals(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                manager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
