/*
 * Exercises how the browser activity notices media a page loads and what it offers for it. This
 * covers the notice on the top bar, bottom bar or floating, per PrefZone.downNotiType, and the
 * video list, download, preview, font, rate and full-screen dialogs. It also covers notification
 * controls sent as broadcasts. Tests call the WebView client callbacks and webAppInterface methods
 * directly to play the page's part, so the port-9 loopback addresses need no server. Scripts the
 * activity sends are read back through lastScript. Static preference fields that tests change are
 * restored after each one.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.start;
import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.video.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PageVideoTest {
    /**
     * The preference fields are static and outlive a test, so each is put back to the value the
     * other tests assume.
     */
    @After
    public void reset() {
        PrefZone.downNotiType = 0;
        PrefZtwo.rateEnabled = false;
        PrefZtwo.rateValue = 1.0f;
    }

    /**
     * Builds and sets up the activity, then loads the address. Idling runs the posted load work,
     * and setPageUrl then fixes the page address the activity reports, whatever loading did. That
     * address is later expected as the preview's referer.
     */
    private static WebViewActivity open(String url) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        activity.loadInput(url, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.setPageUrl(url);
        return activity;
    }

    /**
     * Joins the last evaluated script and the last loaded address with a space; either may be null
     * and then reads as "null", so contains checks search both at once.
     */
    private static String lastScript(WebViewActivity activity) {
        // scripts run by evaluateJavascript, or loaded as a javascript: address
        return shadowOf(activity.webView).getLastEvaluatedJavascript() + " "
                + shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void videosThePageLoadsAreNoticedListedAndOpenTheDownloadDialog() throws Exception {
        // With type 1 the notice is expected on the top bar.
        PrefZone.downNotiType = 1;
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        // the page loads its media as WebView hands it to the page client
        WebViewActivity.LocalWebViewClient client = (WebViewActivity.LocalWebViewClient)
                shadowOf(activity.webView).getWebViewClient();
        // The stylesheet must not count; the m3u8 address with a query and the mp4 both do, which
        // gives a list of two.
        client.onLoadResource(activity.webView, "http://127.0.0.1:9/style.css");
        client.onLoadResource(activity.webView, "http://127.0.0.1:9/v/live.m3u8?t=1");
        client.onLoadResource(activity.webView, "http://127.0.0.1:9/v/clip.mp4");
        waitForClock(() -> activity.downNotiTop != null && activity.downNotiTop.getVisibility() == View.VISIBLE);
        // Compares identity: the notice view must be attached directly to topBar.
        assertTrue(activity.downNotiTop.getParent() == activity.topBar);
        assertTrue(activity.hasVideoDown);
        assertEquals(2, activity.webView.getPubList().size());
        // the floating download button stays over the page; its long tap opens the video menu, whose download
        // button lists the videos too
        waitForClock(() -> activity.downView != null && activity.downView.getVisibility() == View.VISIBLE);
        // A long tap on the floating button opens the video menu, whose overlay is placed over
        // webBody.
        activity.downView.getChildAt(0).performLongClick();
        waitForClock(() -> activity.videoMenu != null && activity.videoMenu.overlay != null
                && activity.videoMenu.overlay.getParent() == activity.webBody);
        // The menu's download button replaces the menu with the video list, so videoMenu is
        // cleared.
        activity.videoMenu.download_button.performClick();
        waitForClock(() -> activity.videoListDialog != null && activity.videoMenu == null);
        // Closing this list makes the notice tap below open a fresh one.
        activity.closeVideoListDialog();

        // the notice is the video button: two videos give the list
        activity.downNotiTop.performClick();
        waitForClock(() -> activity.videoListDialog != null && activity.videoListDialog.mListLayout != null);
        assertEquals(2, activity.videoListDialog.mListLayout.getChildCount());
        // Rows follow load order: row 0 is live.m3u8 and row 1 is clip.mp4, the address the
        // download dialog then opens on.
        activity.videoListDialog.mListLayout.getChildAt(1).performClick();
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.isShowing());
        assertNull(activity.videoListDialog);
        // the dialog opens on the video picked: its address and name, no second list
        assertEquals("http://127.0.0.1:9/v/clip.mp4", activity.downUrlDialog.downUrl);
        // Opened on one picked video, the dialog shows its name row and hides the list frame; the
        // name ends in .mp4 like the address.
        assertEquals(0, activity.downUrlDialog.loadMode);
        assertEquals(View.GONE, activity.downUrlDialog.listFrame.getVisibility());
        assertEquals(View.VISIBLE, activity.downUrlDialog.topFrame.getVisibility());
        assertTrue(activity.downUrlDialog.inputEdit.getText().toString().endsWith(".mp4"));
        // the download dialog offers the page's videos too
        assertEquals(2, activity.downUrlDialog.faceList.size());
        // its preview's second button goes back to it
        activity.downUrlDialog.infoButton.performClick();
        waitForClock(() -> activity.previewDialog != null && activity.previewDialog.mSaveView != null);
        assertEquals(activity.getString(R.string.close), activity.previewDialog.mSaveView.getText().toString());
        activity.previewDialog.mSaveView.performClick();
        // previewLinkBusy clears when the preview is done, and only then are the dialog fields
        // checked.
        waitForClock(() -> !activity.previewLinkBusy);
        assertNull(activity.previewDialog);
        assertTrue(activity.downUrlDialog.isShowing());

        // the notice at the bottom: the next page's video shows it on the bottom bar alone; put back on the top bar
        // in the settings, it moves there once they are read again
        activity.closeDownUrlDialog();
        // Type 2 moves the notice to the bottom bar, and the next page's video shows it there
        // while the top notice stays hidden.
        PrefZone.downNotiType = 2;
        activity.setPageUrl("http://127.0.0.1:9/next");
        client.onLoadResource(activity.webView, "http://127.0.0.1:9/v/next.mp4");
        waitForClock(() -> activity.downNotiBottom != null && activity.downNotiBottom.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.downNotiTop.getVisibility());
        // Keeps the bottom bar's first child so a rebuilt bar can be told apart by identity.
        View button = activity.bottomBar.getChildAt(0);
        // The test expects this command to start an activity, whose result is delivered below.
        WebTestUtil.run(activity, 65);
        // Stores 1 under mDownNotiType before the result comes back, so the settings read on
        // return put the notice on the top bar.
        com.mycompany.app.pref.PrefSet.putInt(activity, 15, 1, "mDownNotiType");
        // Returning RESULT_OK for the started intent is what makes the activity read the settings
        // again. The bottom bar is then rebuilt and the top notice shown, while the bottom notice
        // stays attached to bottomBar but hidden.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitForClock(() -> activity.bottomBar.getChildAt(0) != button);
        waitForClock(() -> activity.downNotiTop.getVisibility() == View.VISIBLE);
        assertTrue(activity.downNotiBottom.getParent() == activity.bottomBar);
        assertEquals(View.GONE, activity.downNotiBottom.getVisibility());
        // the notice is the shown tab's: a new tab has none, and the tab of the videos shows it again
        TabsTest.newTab(activity);
        assertEquals(View.GONE, activity.downNotiTop.getVisibility());
        assertFalse(activity.hasVideoDown);
        activity.selectTab(0, false);
        waitForClock(() -> activity.downNotiTop.getVisibility() == View.VISIBLE);
        assertTrue(activity.hasVideoDown);
        // a new page forgets the videos found before it: their notice goes
        client.onPageStarted(activity.webView, "http://127.0.0.1:9/plain", null);
        assertEquals(View.GONE, activity.downNotiTop.getVisibility());
        assertFalse(activity.hasVideoDown);
        assertTrue(activity.webView.getPubList().isEmpty());
    }

    // the floating notice waits while the layout moves (the keyboard comes up); closed meanwhile, it stays closed
    @Test
    public void floatingNoticeClosedWhileTheLayoutMovesStaysClosed() throws Exception {
        // Type 3 is the floating notice; insetAnimating set true makes the activity treat the
        // layout as moving.
        PrefZone.downNotiType = 3;
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        activity.insetAnimating = true;
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, "http://127.0.0.1:9/v/clip.mp4");
        waitForClock(() -> activity.hasVideoDown);
        // Child 1 of the floating notice is its close button, pressed while the notice is still
        // waiting.
        activity.downNotiFloat.getChildAt(1).performClick();
        // A full second of looper time lets any delayed show run; the notice must still be hidden
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.downNotiFloat.getVisibility());
    }

    // no notice chosen (the setting's start): the video found still brings the video button, which downloads it
    @Test
    public void videoFoundWithNoNoticeStillShowsTheVideoButton() throws Exception {
        // The notice type is left at 0 by the reset, so no notice is expected, yet the floating
        // video button still appears.
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, "http://127.0.0.1:9/v/clip.mp4");
        waitForClock(() -> activity.downView != null && activity.downView.getVisibility() == View.VISIBLE);
        assertTrue(activity.downNotiTop == null || activity.downNotiTop.getVisibility() != View.VISIBLE);
        // A short tap on the button opens the download dialog straight on the only video, where a
        // long tap would open the video menu.
        activity.downView.getChildAt(0).performClick();
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.okButton != null);
        assertEquals("http://127.0.0.1:9/v/clip.mp4", activity.downUrlDialog.downUrl);
    }

    @Test
    public void longPressOnAListedVideoPlaysItInThePreviewWithThePageAsReferer() throws Exception {
        // Two videos are loaded so the notice opens the list instead of going straight to a
        // download.
        PrefZone.downNotiType = 1;
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        WebViewActivity.LocalWebViewClient client = (WebViewActivity.LocalWebViewClient)
                shadowOf(activity.webView).getWebViewClient();
        client.onLoadResource(activity.webView, "http://127.0.0.1:9/v/clip.mp4");
        client.onLoadResource(activity.webView, "http://127.0.0.1:9/v/other.mp4");
        waitForClock(() -> activity.downNotiTop != null && activity.downNotiTop.getVisibility() == View.VISIBLE);
        activity.downNotiTop.performClick();
        waitForClock(() -> activity.videoListDialog != null && activity.videoListDialog.mListLayout != null);
        // Row 0 is clip.mp4, the first one loaded; a long tap plays it in the preview instead of
        // opening the download dialog.
        activity.videoListDialog.mListLayout.getChildAt(0).performLongClick();
        waitForClock(() -> activity.previewDialog != null
                && ((com.mycompany.app.dialog.DialogPreview) activity.previewDialog).mPlayerView != null);
        com.mycompany.app.view.MyPlayerView player = ((com.mycompany.app.dialog.DialogPreview) activity.previewDialog).mPlayerView;
        assertEquals("http://127.0.0.1:9/v/clip.mp4", String.valueOf(player.mUri));
        // The referer is the page address set by open, so the video is fetched as the page would
        // fetch it.
        assertEquals("http://127.0.0.1:9/watch", player.mReferer);
        // its buttons read what they do: open the video here or in a new tab
        assertEquals(activity.getString(R.string.open_url),
                ((com.mycompany.app.dialog.DialogPreview) activity.previewDialog).mShareView.getText().toString());
        assertEquals(activity.getString(R.string.new_url),
                ((com.mycompany.app.dialog.DialogPreview) activity.previewDialog).mCloseView.getText().toString());
        // From the list, the preview's three buttons read open_url, new_url and download.
        assertEquals(activity.getString(R.string.download), activity.previewDialog.mSaveView.getText().toString());
        // open here closes the list under it; the next preview is not taken as one from the list
        assertTrue(activity.previewFromVideo);
        activity.previewDialog.mShareView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.previewDialog);
        assertNull(activity.videoListDialog);
        assertFalse(activity.previewFromVideo);
        // Open here loads the video address in the current WebView and closes both the preview and
        // the list.
        assertEquals("http://127.0.0.1:9/v/clip.mp4", shadowOf(activity.webView).getLastLoadedUrl());
        // the screen's end closes the list
        activity.downNotiTop.performClick();
        waitForClock(() -> activity.videoListDialog != null && activity.videoListDialog.isShowing());
        // The dialog is held before finish, because the field may be cleared while the activity
        // ends.
        android.app.Dialog list = activity.videoListDialog;
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isShowing());
    }

    @Test
    public void videoShownOnAMarkedPageIsAskedOfThePageAndItsPictureSaved() throws Exception {
        // A post address on this site makes the activity ask the page for the video through the
        // script bridge.
        WebViewActivity activity = open("https://www.instagram.com/p/abc/");
        // Registering the marker as a media URL makes it the WebView's download video, and the
        // icon click then sends the asking script.
        activity.addMediaUrl("insta_dummy", null, null, null);
        waitForClock(() -> "insta_dummy".equals(activity.webView.getDownVideo()));
        // Mode 0 makes the icon click ask the page instead of opening a download directly.
        activity.downVideoMode = 0;
        WebViewActivity.onIconClick(activity, activity.mainLayout);
        waitForClock(() -> lastScript(activity).contains("android.onVideoDown("));
        // the page answers with a picture post: the picture goes to the download dialog as an image
        activity.webAppInterface.onVideoDown("https://www.instagram.com/p/abc/", "http://127.0.0.1:9/p/cat.jpg");
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.okButton != null);
        assertEquals("http://127.0.0.1:9/p/cat.jpg", activity.downUrlDialog.downUrl);
        // The page answers with a picture address, and the dialog opens on it with srcType 4, the
        // value expected for this picture.
        assertEquals(4, activity.downUrlDialog.srcType);
        // closed, so the dialog's own request ends with no view to update after the test
        activity.closeDownUrlDialog();
    }

    @Test
    public void fontThePagePointsAtIsOfferedAndDownloaded() throws Exception {
        WebViewActivity activity = open("http://127.0.0.1:9/fonts");
        // A download with a font type reaches the font list instead of a direct download; the
        // length of 1000 is only passed through.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/f/Nanum.woff2", "ua",
                null, "font/woff2", 1000);
        waitForClock(() -> activity.downFontDialog != null && activity.downFontDialog.mListLayout != null);
        assertEquals(1, activity.downFontDialog.mListLayout.getChildCount());
        // Picking the single entry closes the font list and opens the download dialog on the font
        // address, with its type kept in listMediaType.
        activity.downFontDialog.mListLayout.getChildAt(0).performClick();
        waitForClock(() -> activity.downUrlDialog != null && activity.downUrlDialog.okButton != null);
        assertNull(activity.downFontDialog);
        assertEquals("http://127.0.0.1:9/f/Nanum.woff2", activity.downUrlDialog.downUrl);
        assertEquals("font/woff2", activity.listMediaType);
        // the screen's end closes the font list
        activity.closeDownUrlDialog();
        // The same download start is given again so a fresh font list is open when the activity
        // finishes.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:9/f/Nanum.woff2", "ua",
                null, "font/woff2", 1000);
        waitForClock(() -> activity.downFontDialog != null && activity.downFontDialog.isShowing());
        android.app.Dialog list = activity.downFontDialog;
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isShowing());
    }

    @Test
    public void notificationControlsMoveThePagesPlayingVideo() throws Exception {
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        // the page's listener reports its playing video
        activity.webAppInterface.onVideoAddListener("http://127.0.0.1:9/v/clip.mp4", false, true);
        waitForClock(() -> activity.videoActive);
        // Expected fragments for modes 1 to 4: back ten seconds, pause, forward ten seconds and
        // full screen, in that order.
        String[] expected = {"ele.currentTime=pos-10", "ele.pause()", "ele.currentTime=pos+10", "requestFullscreen"};
        for (int mode = 1; mode <= 4; mode++) {
            // setPackage makes the broadcast explicit to this app, so the activity's receiver gets
            // it.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WebViewActivity.ACTION_VIDEO)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("EXTRA_MODE", mode));
            String part = expected[mode - 1];
            // Polls up to 100 steps of 100 ms looper time, ten seconds in all, for the fragment
            // before asserting.
            for (int i = 0; i < 100 && !lastScript(activity).contains(part); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(mode + " " + lastScript(activity), lastScript(activity).contains(part));
            // Each script finds the element by its src in a selector whose quotes are escaped with
            // backslashes inside the script text.
            assertTrue(lastScript(activity).contains("video[src=\\\"http://127.0.0.1:9/v/clip.mp4\\\"]"));
        }
        // with nothing playing the controls do nothing
        activity.webAppInterface.onVideoAddListener(null, false, false);
        waitForClock(() -> !activity.videoActive);
        String before = lastScript(activity);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WebViewActivity.ACTION_VIDEO)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("EXTRA_MODE", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, lastScript(activity));
    }

    /**
     * Gives the WebView a download video, then shows a blank custom view with a no-op hide
     * callback, as WebView does when the page's video goes full screen.
     */
    private static WebViewActivity fullScreen() throws Exception {
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        activity.addMediaUrl("http://127.0.0.1:9/v/clip.mp4", null, null, null);
        waitForClock(() -> activity.webView.getDownVideo() != null);
        // the page's video goes full screen, as WebView hands it to the chrome client
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onShowCustomView(new View(activity), () -> { });
        assertNotNull(activity.webVideoFull);
        assertTrue(activity.videoFull);
        return activity;
    }

    @Test
    public void fullScreenVideoOpensInThePlayer() throws Exception {
        WebViewActivity activity = fullScreen();
        // The open button starts the player on the video registered in fullScreen, passed as
        // EXTRA_PATH.
        activity.webVideoFull.openView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/v/clip.mp4", player.getStringExtra("EXTRA_PATH"));

        // back leaves full screen and its overlay
        activity.handleBackKey();
        assertNull(activity.webVideoFull);
        assertFalse(activity.videoFull);
    }

    @Test
    public void speedChosenIsAppliedToThePagesVideos() throws Exception {
        WebViewActivity activity = fullScreen();
        // Opening the rate dialog sends a script that asks the page for its current playbackRate.
        activity.webVideoFull.rateView.performClick();
        waitForClock(() -> activity.rateDialog != null && activity.rateDialog.mApplyView != null);
        // the page tells the speed its video plays at
        assertTrue(lastScript(activity).contains("android.onRateGet(ele.playbackRate)"));
        // The page's answer of 1.5 is shown with two decimals as 1.50x.
        activity.webAppInterface.onRateGet(1.5f);
        waitForClock(() -> "1.50x".equals(activity.rateDialog.mRateView.getText().toString()));

        activity.rateDialog.mEnableView.setChecked(true);
        // With the rate enabled, child 5 of the rate row is the choice the test expects to give
        // 2.0.
        activity.rateDialog.mRateLayout.getChildAt(5).performClick();
        activity.rateDialog.mApplyView.performClick();
        // Applying sets playbackRate=2.0 in the page, closes the dialog and stores both
        // preferences, which reset later restores.
        waitForClock(() -> lastScript(activity).contains("playbackRate=2.0;"));
        assertNull(activity.rateDialog);
        assertTrue(PrefZtwo.rateEnabled);
        assertEquals(2.0f, PrefZtwo.rateValue, 0f);
    }

    @Test
    public void streamSegmentUnderAPictureNameIsTakenAsMedia() throws Exception {
        // Port 0 lets the system choose a free port; the handler below serves every path under
        // /s/.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        byte[] segment = "G@\u0011\u0010Lavf FFmpeg Service01".getBytes("UTF-8");
        server.createContext("/s/", exchange -> {
            // Only addresses ending in 12.png get the segment bytes; any other path gets 48 zero
            // bytes.
            byte[] body = exchange.getRequestURI().getPath().endsWith("12.png") ? segment : new byte[48];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            WebViewActivity activity = open("http://127.0.0.1:9/watch");
            WebViewActivity.LocalWebViewClient client = (WebViewActivity.LocalWebViewClient)
                    shadowOf(activity.webView).getWebViewClient();
            client.onLoadResource(activity.webView, base + "/s/logo3.png");
            // The zero bytes are not taken as media: the check counts one failure and ends with
            // checkUrl cleared.
            waitForClock(() -> activity.failCount == 1 && activity.checkUrl == null);
            client.onLoadResource(activity.webView, base + "/s/12.png");
            // The segment bytes under a picture name are taken as media and recorded with the
            // tsfake: prefix, and the failure count goes back to 0.
            waitForClock(() -> activity.webView.getDownList() != null
                    && activity.webView.getDownList().contains("tsfake:" + base + "/s/12.png"));
            assertEquals(0, activity.failCount);
        } finally {
            // Stopped in finally so the server goes even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void playingVideoGoesPictureInPictureAndItsVolumeIsAsked() throws Exception {
        WebViewActivity activity = open("http://127.0.0.1:9/watch");
        // A play report from the page marks a video as playing, which the menu commands below rely
        // on.
        activity.webAppInterface.onVideoPlay();
        waitForClock(() -> activity.videoActive);
        // The test expects this command to open seekDialog and the next one to put the activity in
        // picture-in-picture mode.
        activity.runMenuItem(37);
        waitForClock(() -> activity.seekDialog != null);
        activity.seekDialog.dismiss();
        activity.runMenuItem(38);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void fullScreenVideoCoversTheScreenUntilBack() {
        // Uses the shared start helper rather than open, since no page address is needed here.
        WebViewActivity activity = start();
        View video = new View(activity);
        // A one-element array lets the hide callback, a lambda, record that it ran.
        boolean[] hidden = new boolean[1];
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // The custom view is added straight to the window's decor view and asks for full screen
        // through its system UI flags.
        assertEquals(activity.getWindow().getDecorView(), video.getParent());
        assertTrue((video.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // Back removes the view and runs the hide callback, and the activity keeps running instead
        // of finishing.
        activity.onBackPressed();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertFalse(activity.isFinishing());
    }

    // the page's video full screen takes the whole window ($12); back gives the window its bars again
    @Test
    public void fullScreenVideoTakesTheWholeWindow() throws Exception {
        WebViewActivity activity = fullScreen();
        shadowOf(Looper.getMainLooper()).idle();
        int full = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // FLAG_FULLSCREEN on the window is set once the full-screen work has run, and cleared
        // again after back.
        assertTrue((activity.getWindow().getAttributes().flags & full) != 0);
        activity.handleBackKey();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & full);
    }
}
