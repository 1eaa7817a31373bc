/*
 * Tests back and forward by edge swipes and the back key, the home and start pages, and links that
 * leave the page. fling sends a short touch gesture through the activity, and loaded reads the
 * current WebView's URL. The page history is pushed into Robolectric's shadow WebView, and
 * hit-test results are set on it, so long presses and new windows find a link. Link menus and
 * snackbars are driven by the tags and child indices of their views. The preview test serves a
 * small file from a local HTTP server and stops it in a finally block, while preview opens the
 * link menu if needed and its preview row.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.launch;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static com.mycompany.app.web.WebTestUtil.waitForClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Back and forward by the edge swipe, the home and start pages (set from the address popup, commands 27 and 72).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void noPages() {
        // Both pages are cleared before each test, so the tests that set them start from nothing.
        PrefWeb.mHomePage3 = null;
        PrefWeb.mStartPage = null;
    }

    // a quick horizontal fling over the page's middle height, from and to a share of the screen's width
    static void fling(WebViewActivity activity, float from, float to) {
        // from and to are shares of mainLayout's width; on a 1080-pixel layout, 0.01 and 0.8 give
        // 10.8 and 864.
        float fromX = from * activity.mainLayout.getWidth();
        float toX = to * activity.mainLayout.getWidth();
        int[] at = new int[2];
        activity.webBody.getLocationInWindow(at);
        // The touch runs along the vertical middle of webBody, in window coordinates.
        float y = at[1] + activity.webBody.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four moves, 10 ms apart, at 1/5 to 4/5 of the way; from 10.8 to 864 they fall at 181.44,
        // 352.08, 522.72 and 693.36. The up comes at 50 ms on the end point.
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
        // The looper runs so that what the gesture posted takes effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loaded(WebViewActivity activity) {
        // Reads the URL the current WebView reports, which changes when the activity swaps webView
        // for another tab's view.
        return activity.webView.getUrl();
    }

    @Test
    public void edgeSwipesGoBackAndForward() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        // the page's own history, as its links made it
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/a");
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/b");
        // From the left edge rightward is back: one goBack, and the left indicator is hidden again
        // afterwards.
        fling(activity, 0.01f, 0.8f);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertEquals(View.GONE, activity.leftNavi.getVisibility());
        // From the right edge leftward is forward; navLoading is false once the looper has run.
        fling(activity, 0.99f, 0.2f);
        assertEquals(1, shadowOf(activity.webView).getGoForwardInvocations());
        assertFalse(activity.navLoading);

        // a swipe in the page's middle goes nowhere
        fling(activity, 0.3f, 0.95f);
        // The goBack count is still one after the swipe from the middle.
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    }

    @Test
    public void aBackSwipeWithNoHistoryLeftStaysOnThePage() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        fling(activity, 0.01f, 0.8f);
        // With no history pushed, a back swipe keeps the page and the activity, and the progress
        // bar stays hidden.
        assertEquals("https://example.com/a", loaded(activity));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void theHomeAndStartPagesAreSetFromTheAddressPopup() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://home.example/", true, null);
        AddressBarTest.type(activity, "x");
        // The third child of editBar opens morePopup; its entry 7 sets the current page as home.
        activity.editBar.getChildAt(2).performClick();
        idle();
        // Old toasts are cleared, so the check sees the toast from this pick.
        ShadowToast.reset();
        TabBarTest.pick(activity.morePopup, 7);
        assertEquals(activity.getString(R.string.setted), ShadowToast.getTextOfLatestToast());
        // The home page is saved in the "PrefSet14" preferences under mHomePage3; entry 8 below
        // saves the start page there under mStartPage.
        assertEquals("https://home.example/", activity.getSharedPreferences("PrefSet14", 0).getString("mHomePage3", null));

        activity.loadUrl(null, "https://start.example/", true, null);
        AddressBarTest.type(activity, "x");
        activity.editBar.getChildAt(2).performClick();
        idle();
        TabBarTest.pick(activity.morePopup, 8);
        assertEquals("https://start.example/", activity.getSharedPreferences("PrefSet14", 0).getString("mStartPage", null));

        activity.loadUrl(null, "https://other.example/", true, null);
        // Command 27 loads the home page and command 72 the start page, each given 600 ms of
        // clock.
        activity.runMenuItem(27);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("https://home.example/", loaded(activity));
        activity.runMenuItem(72);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("https://start.example/", loaded(activity));
        // getHomePage returns the saved home page.
        assertTrue(WebViewActivity.getHomePage().startsWith("https://home"));
    }

    private static WebViewActivity startPlain() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void backOnTheFirstPageAsksAgainThenCloses() {
        // With backTwiceExit on, the first back shows a toast and the second closes the screen.
        PrefMain.backTwiceExit = true;
        WebViewActivity activity = startPlain();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // the exit saves the tabs first ($503), then the screen closes
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesToThePreviousPageFirst() {
        WebViewActivity activity = startPlain();
        // the page's history (Robolectric's WebView keeps none of its own loads)
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/a");
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/b");
        activity.onBackPressed();
        // With history, back goes to the previous entry with no toast.
        assertEquals("https://example.com/a", activity.webView.getUrl());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        // With the setting off and no history left, one back closes the screen.
        PrefMain.backTwiceExit = false;
        activity.onBackPressed();
        // the exit saves the tabs first ($503), then the screen closes
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageLinkIntoAnAppWaitsInASnackbarUntilAcceptedOrTellsOfNoApp() {
        WebViewActivity activity = launch();
        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end";
        // The intent link is not started; the client holds it back and shows the app snackbar.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.app_block_noti),
                ((TextView) activity.mAppSnackbar.getChildAt(0)).getText().toString());
        // The snackbar's second child accepts: the intent starts with the link's package and the
        // snackbar is cleared.
        activity.mAppSnackbar.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.scan", started.getPackage());
        assertNull(activity.mAppSnackbar);
        // with no app for the link, accepting tells so
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        idle();
        activity.mAppSnackbar.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.apps_none), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aLinkOpeningANewWindowShowsInThePopupWindowAndMovesToATab() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        // The hit test gives onCreateWindow the link; this is a user gesture with no message, so
        // the page opens in the popup web dialog.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://pop.example/"));
        shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, null);
        idle();
        com.mycompany.app.dialog.DialogWebView dialog = activity.webDialog;
        assertTrue(dialog.isShowing());
        assertEquals("https://pop.example/", shadowOf(dialog.mWebView).getLastLoadedUrl());
        WebNestView popView = dialog.mWebView;
        // The new-URL view moves the dialog's WebView into the main page: the same instance
        // becomes activity.webView and the dialog is cleared.
        dialog.mNewUrlView.performClick();
        idle();
        assertNull(activity.webDialog);
        assertEquals(popView, activity.webView);
        assertEquals("https://pop.example/", loaded(activity));
    }
    @Test
    public void aPopUpThePageOpensByItselfWaitsInASnackbarWithItsMenu() {
        WebViewActivity activity = launch();
        PrefZone.mPopNoti = true;
        activity.loadUrl(null, "https://example.com/a", true, null);
        // The WebViewTransport is carried in the message; returning true means a catcher WebView
        // was put in it.
        android.webkit.WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        android.os.Message msg = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, false, msg));
        android.webkit.WebView catcher = transport.getWebView();
        // The catcher's onPageStarted supplies the pop-up's URL, which shows the pop-up snackbar.
        shadowOf(catcher).getWebViewClient().onPageStarted(catcher, "https://ad.example/", null);
        idle();
        assertEquals(activity.getString(R.string.pop_block),
                ((TextView) activity.mLinkSnackbar.getChildAt(0)).getText().toString());
        // the option opens the pop-up's menu, once with its notice; open here loads it with the page as referer
        activity.mLinkSnackbar.getChildAt(1).performClick();
        idle();
        // The notice is shown only once, so mPopNoti is turned off.
        assertFalse(PrefZone.mPopNoti);
        assertNull(activity.mLinkSnackbar);
        // Tag 0 of the pop-up menu loads the pop-up in the current view, sending the page it came
        // from as Referer.
        activity.mDialogPopupMenu.mLayout.findViewWithTag(0).performClick();
        idle();
        assertNull(activity.mDialogPopupMenu);
        assertEquals("https://ad.example/", loaded(activity));
        assertEquals("https://example.com/a", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("Referer"));
    }
    @Test
    public void aLongPressOnALinkShowsItsMenuWhichOpensItInANewOrBackgroundTabOrCopiesIt() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        WebNestView page = activity.webView;
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/b"));
        // the view reports a long press to its listener
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
        idle();
        assertTrue(activity.dialogUrlLink.isShowing());
        // Tag 3 opens the link in a new tab, which becomes the current view.
        activity.dialogUrlLink.mLayout.findViewWithTag(3).performClick();
        idle();
        assertNull(activity.dialogUrlLink);
        assertFalse(page == activity.webView);
        assertEquals("https://example.com/b", loaded(activity));
        // a background tab leaves the page shown; copy puts the link on the clipboard
        page = activity.webView;
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/b"));
        int tabs = activity.tabList.size();
        // Tag 5 opens a background tab and tag 7 copies the link: one tab is added, the shown view
        // stays, and the clipboard holds the link.
        for (int item : new int[]{5, 7}) {
            shadowOf(page).getOnLongClickListener().onLongClick(page);
            idle();
            activity.dialogUrlLink.mLayout.findViewWithTag(item).performClick();
            idle();
        }
        assertEquals(tabs + 1, activity.tabList.size());
        assertTrue(page == activity.webView);
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/b", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
    // the link menu of a long press on the link, and its preview row
    static com.mycompany.app.dialog.DialogPreview preview(WebViewActivity activity, String link) throws Exception {
        if (activity.dialogUrlLink == null) {
            shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                    android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
            shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
            idle();
        }
        activity.dialogUrlLink.mLayout.findViewWithTag(1).performClick();
        com.mycompany.app.dialog.DialogPreview dialog = (com.mycompany.app.dialog.DialogPreview) activity.linkPreviewDialog;
        waitForClock(() -> dialog.mPath != null && dialog.isShowing());
        return dialog;
    }

    // the menu's preview shows what an image link holds over the menu, its buttons named for what they do: back
    // to the menu, copy the link, open it here or in a new tab; a tap on the shown file opens it in the image viewer;
    // a page link shows in the web dialog; the screen's end closes the preview
    @Test
    public void theLinkMenusPreviewShowsTheLinkAndItsButtonsOpenCopyOrGoBack() throws Exception {
        // The local server gives the preview four bytes to fetch at the link's path.
        com.sun.net.httpserver.HttpServer server = WebTestUtil.serve("/p/", new byte[]{1, 2, 3, 4});
        try {
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/cat.png";
            WebViewActivity activity = launch();
            activity.loadUrl(null, "https://example.com/a", true, null);
            WebNestView page = activity.webView;
            com.mycompany.app.dialog.DialogPreview first = preview(activity, link);
            assertEquals("https://example.com/a", activity.linkPreviewReferer);
            // The fields map to labels this way: mCopyView copy, mSaveView close, mShareView open
            // here, mCloseView new tab. The clicks below follow this mapping.
            int[] labels = {R.string.copy_url, R.string.close, R.string.open_url, R.string.new_url};
            TextView[] buttons = {first.mCopyView, first.mSaveView, first.mShareView, first.mCloseView};
            for (int i = 0; i < 4; i++) {
                assertEquals(activity.getString(labels[i]), buttons[i].getText().toString());
            }
            // mSaveView, labelled close, clears the preview and returns to the link menu.
            first.mSaveView.performClick();
            idle();
            assertNull(activity.linkPreviewDialog);
            assertTrue(activity.dialogUrlLink.isShowing());
            preview(activity, link).mCopyView.performClick();
            android.content.ClipboardManager clip = (android.content.ClipboardManager)
                    activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
            // closed by itself, it leaves the menu shown
            activity.linkPreviewDialog.cancel();
            idle();
            assertNull(activity.linkPreviewDialog);
            assertTrue(activity.dialogUrlLink.isShowing());
            // open here and in a new tab send the page as referer, as the menu's rows do
            preview(activity, link).mShareView.performClick();
            idle();
            assertNull(activity.linkPreviewDialog);
            assertNull(activity.dialogUrlLink);
            // Open here keeps the same WebView, loads the link there, and sends the old page as
            // Referer.
            assertTrue(page == activity.webView);
            assertEquals(link, loaded(activity));
            assertEquals("https://example.com/a", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("Referer"));
            int tabs = activity.tabList.size();
            preview(activity, link).mCloseView.performClick();
            idle();
            assertEquals(tabs + 1, activity.tabList.size());
            assertFalse(page == activity.webView);
            assertEquals(link, loaded(activity));
            // The new tab's Referer is the link itself, since open-here had already made the link
            // the current page.
            assertEquals(link, shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("Referer"));
            // A tap on the shown file opens ImageViewActivity on the cache file "preview", and the
            // link menu is closed as well.
            preview(activity, link).mImageView.performClick();
            idle();
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.mycompany.app.image.ImageViewActivity", viewer.getComponent().getClassName());
            assertEquals(activity.getCacheDir() + "/preview", viewer.getStringExtra("EXTRA_PATH"));
            assertNull(activity.dialogUrlLink);

            shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                    android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/page"));
            shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
            idle();
            // For a page link the preview row opens the web dialog instead, with no preview
            // dialog.
            activity.dialogUrlLink.mLayout.findViewWithTag(1).performClick();
            idle();
            assertNull(activity.dialogUrlLink);
            assertNull(activity.linkPreviewDialog);
            assertEquals("https://example.com/page", shadowOf(activity.webDialog.mWebView).getLastLoadedUrl());
            // The web dialog is hidden before the next preview is opened.
            activity.hideWebDialog();

            com.mycompany.app.dialog.DialogPreview last = preview(activity, link);
            // Finishing the activity also closes a preview that is showing.
            activity.finish();
            idle();
            assertNull(activity.linkPreviewDialog);
            assertFalse(last.isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backOnALinksNewTabShowsTheTabOfItsLinkAgain() {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        WebNestView page = activity.webView;
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/b"));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        idle();
        // The link opens in a new tab, tag 3; back then returns to the tab it came from without
        // finishing.
        activity.dialogUrlLink.mLayout.findViewWithTag(3).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(page == activity.webView);
        assertEquals("https://example.com/a", loaded(activity));
        assertFalse(activity.isFinishing());
    }
    @Test
    public void aLongPressBesideTheLinksOffersThePagesOwnImageAndVideo() throws InterruptedException {
        WebViewActivity activity = launch();
        activity.loadUrl(null, "https://example.com/a", true, null);
        WebNestView page = activity.webView;
        // no link under the press: the page's source is asked for and parsed
        assertFalse(shadowOf(page).getOnLongClickListener().onLongClick(page));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(org.json.JSONObject.quote("<html><head>"
                + "<meta property=\"og:image\" content=\"https://example.com/cover.jpg\"></head>"
                + "<body><video src=\"/clip.mp4\"></video></body></html>"));
        // The check waits until the menu exists before reading it.
        waitFor(() -> activity.dialogUrlLink != null);
        assertEquals("https://example.com/cover.jpg", activity.dialogUrlLink.mUrl);
        assertEquals("https://example.com/clip.mp4", activity.dialogUrlLink.mVideoUrl);
    }
}
