/*
 * Calls the WebViewClient that WebViewActivity installs on its web view by hand, then checks the
 * address bar, request interception against ad-filter rules, the recent list and current tab, the
 * certificate-error overlay, and clearing of cookies and cache at start. PrefWeb, PrefSync,
 * PrefPdf and the WebClean rule lists are static and outlive a test, so two @After methods put
 * them back and the saved tabs are deleted. Tests that wait for filter lists to be read poll with
 * a ten-second deadline, idling the main looper on each turn.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import org.robolectric.shadows.ShadowToast;
import android.webkit.CookieManager;

import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingClean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageClientTest {

    /**
     * A minimal GET request with no headers, enough for shouldInterceptRequest to match its URL
     * against the rules; isForMainFrame is false, so it stands for a resource the page itself
     * requests.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @After
    public void reset() {
        // the tab a test opened would come back at the next start
        com.mycompany.app.db.book.DbBookTab.deleteAllTabs(RuntimeEnvironment.getApplication(), 0);
        PrefWeb.cleanAds = false;
        // Clearing both rule sets keeps rules loaded by loadFilter in one test from blocking
        // requests in the next.
        WebClean.sBlockRules.clear();
        WebClean.sAllowRules.clear();
    }

    @Test
    public void startedPageShowsItsAddressInTheBar() {
        WebViewActivity activity = launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // the view reports the address it loads once its page starts
        activity.webView.loadUrl("https://example.com/next");
        client.onPageStarted(activity.webView, "https://example.com/next", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/next", activity.editAuto.getText().toString());
        // the page's own requests leave the bar on the page
        client.shouldInterceptRequest(activity.webView, request("https://cdn.example.net/app.js"));
        client.onPageFinished(activity.webView, "https://example.com/next");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/next", activity.editAuto.getText().toString());
        // pageLoaded is checked after onPageFinished and the idle that follows it.
        assertEquals(true, activity.webView.pageLoaded);
    }

    @Test
    public void filteredAdRequestGetsAnEmptyResponseOnlyWhileCleaning() throws Exception {
        WebViewActivity activity = launch();
        // The list holds a comment line, one network rule for ads.example.com and one
        // element-hiding rule; only the network rule bears on interception.
        WebClean.loadFilter(activity, "list", "! ads\n||ads.example.com^\nexample.com##.ad\n"
                .getBytes(StandardCharsets.UTF_8));
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://news.example.org/", null);
        WebResourceRequest ad = request("https://ads.example.com/banner.js");
        // With cleanAds off, a matching request gets null and is left to the view. With it on, the
        // same request gets a response whose stream is empty, so read gives -1, while a URL
        // matching no rule on the same page still gets null.
        assertNull(client.shouldInterceptRequest(activity.webView, ad));
        PrefWeb.cleanAds = true;
        WebResourceResponse response = client.shouldInterceptRequest(activity.webView, ad);
        assertNotNull(response);
        assertEquals(-1, response.getData().read());
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://news.example.org/story.js")));
    }

    @Test
    public void startClearsTheCookiesTheExitSettingsName() {
        Context app = RuntimeEnvironment.getApplication();
        CookieManager.getInstance().setCookie("https://example.com", "sid=1");
        // exitClearFlags is set to 8 both in the preferences PrefSet returns for 14 and in
        // PrefWeb. The assert shows the cookie set before launch is gone once launch returns.
        PrefSet.getShared(app, 14).edit().putInt("mExitClearFlags", 8).commit();
        PrefWeb.exitClearFlags = 8;
        launch();
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
        // Reset here and again in resetModes, so a later start does not clear cookies.
        PrefWeb.exitClearFlags = 0;
    }

    @Test
    public void backFromTheCleanSettingsTheListsAreReadAgain() throws Exception {
        WebViewActivity activity = launch();
        // Waits for isDbMode to drop and then 200 ms more before adding a list; the first
        // intercept below confirms the new list is not yet among the rules.
        while (activity.webClean.isDbMode) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        String url = "https://lists.test/mine.txt";
        DbBookFilter.insertFilter(activity, url, "Mine");
        // The rules go into the file at the path MainUtil gives for the list's URL; inserting the
        // database row does not by itself make the tracker blocked, as the null from the first
        // intercept shows.
        try (FileOutputStream out = new FileOutputStream(MainUtil.getFilterPath(activity, url))) {
            out.write("||tracker.test^\n".getBytes(StandardCharsets.UTF_8));
        }
        PrefWeb.cleanAds = true;
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://news.example.org/", null);
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://tracker.test/t.gif")));
        // Request code 33 is returned with RESULT_OK through receiveResult, as after leaving
        // SettingClean; waitBlocked then polls until the tracker rule takes effect.
        activity.startIntentResult(new Intent(activity, SettingClean.class), 33);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertNotNull(waitBlocked(activity, client, "https://tracker.test/t.gif"));

        // the ads dialog (command 62) that turns the cleaning on reads them again too
        String other = "https://lists.test/other.txt";
        DbBookFilter.insertFilter(activity, other, "Other");
        try (FileOutputStream out = new FileOutputStream(MainUtil.getFilterPath(activity, other))) {
            out.write("||beacon.test^\n".getBytes(StandardCharsets.UTF_8));
        }
        PrefWeb.cleanAds = false;
        activity.runMenuItem(62);
        shadowOf(Looper.getMainLooper()).idle();
        com.mycompany.app.dialog.DialogSetAdblock dialog = activity.dialogSetAdblock;
        // Turns the setting at position 0 on through the adapter's listener, as a tap would,
        // before Apply. cleanAds was off beforehand, so a non-null response shows that cleaning
        // came on and that the new list was read.
        dialog.mListAdapter.listener.onSettingChanged(null, 0, true, 0);
        dialog.mApplyView.performClick();
        assertNotNull(waitBlocked(activity, client, "https://beacon.test/b.gif"));
    }

    private static WebResourceResponse waitBlocked(WebViewActivity activity, WebViewClient client, String url)
            throws InterruptedException {
        // Polls for at most ten seconds, idling the main looper each turn so posted reloads can
        // finish. It returns the first non-null response, or null on timeout, which the callers'
        // assertNotNull then reports.
        long end = System.currentTimeMillis() + 10000;
        WebResourceResponse response = null;
        while (response == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            response = client.shouldInterceptRequest(activity.webView, request(url));
        }
        return response;
    }

    @Test
    public void typedFileAddressIsCheckedByTheFilters() throws Exception {
        WebViewActivity activity = launch();
        WebClean.loadFilter(activity, "list", "||ads.example.com^\n".getBytes(StandardCharsets.UTF_8));
        PrefWeb.cleanAds = true;
        // The .apk address matches the ads.example.com rule, so GO shows a toast with blocked_url
        // and the view does not load that address; the loop waits up to ten seconds for any toast.
        activity.editAuto.setText("https://ads.example.com/setup.apk");
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(com.mycompany.app.soulbrowser.R.string.blocked_url), ShadowToast.getTextOfLatestToast());
        assertEquals(false, "https://ads.example.com/setup.apk".equals(shadowOf(activity.webView).getLastLoadedUrl()));

        // An address matching no rule is loaded. The loop reuses the deadline end from the first
        // wait, so both waits together take at most ten seconds. directLoad is false once the load
        // is seen.
        activity.editAuto.setText("https://files.example.org/setup.apk");
        activity.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        while (!"https://files.example.org/setup.apk".equals(shadowOf(activity.webView).getLastLoadedUrl())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://files.example.org/setup.apk", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(false, activity.directLoad);
    }

    @After
    public void resetModes() {
        // Secret mode, certificate-error blocking and the exit flags are static, so they are put
        // back after every test.
        PrefSync.mSecretMode = false;
        PrefPdf.blockSslError = false;
        PrefWeb.exitClearFlags = 0;
    }

    private static WebViewActivity startPlain() {
        // Builds and sets up the activity with Robolectric directly, then runs posted work once.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    // the page client as the web view has it: a page loads, starts and finishes
    private static WebViewClient open(WebViewActivity activity, String url) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The calls follow the order of a real load (load, start, finish), with an idle after each
        // callback so the work it posts runs before the next step.
        activity.loadUrl(null, url, true, null);
        client.onPageStarted(activity.webView, url, null);
        idle();
        client.onPageFinished(activity.webView, url);
        idle();
        return client;
    }

    private static boolean inRecent(WebViewActivity activity, String url) {
        // Reads the recent list from the application context and compares URLs exactly.
        ArrayList<MainItem.ChildItem> list = DbBookRecent.getList(activity.appContext);
        for (MainItem.ChildItem item : list) {
            if (url.equals(item.url)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void finishedPageIsKeptInRecentListAndCurrentTabButNotInSecretMode() {
        WebViewActivity activity = startPlain();
        open(activity, "https://example.com/news");
        assertTrue(activity.pageDone);
        assertEquals("https://example.com/news", activity.getTabItem(activity.tabIndex).url);
        assertTrue(inRecent(activity, "https://example.com/news"));

        // Secret mode is on only around the second page, so the first page's entry is unaffected.
        PrefSync.mSecretMode = true;
        open(activity, "https://example.com/secret");
        PrefSync.mSecretMode = false;
        assertFalse(inRecent(activity, "https://example.com/secret"));
    }

    private static boolean sslCancelled(WebViewActivity activity, int error) {
        // A one-element array lets the anonymous handler record a cancel; proceed is not
        // overridden.
        boolean[] cancelled = new boolean[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // sslErrorShown is cleared before each error, so every call starts with no overlay marked
        // as shown.
        activity.webView.sslErrorShown = false;
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, handler,
                new SslError(error, (android.net.http.SslCertificate) null, "https://bad.example.com/"));
        idle();
        return cancelled[0];
    }

    @Test
    public void certificateErrorIsShownUnlessBlockedOrTheHostDiffers() {
        WebViewActivity activity = startPlain();
        activity.loadUrl(null, "https://bad.example.com/", true, null);
        // An expired certificate for the loaded host is not cancelled and shows the overlay. A
        // host mismatch is cancelled with no overlay, and so is any error once blockSslError is
        // on.
        assertFalse(sslCancelled(activity, SslError.SSL_EXPIRED));
        assertTrue(activity.webView.sslErrorShown);
        // the error lies over the page with its address; OK goes on to the page and takes it away
        assertEquals(activity.webView, activity.webView.sslView.getParent());
        assertEquals("https://bad.example.com/", activity.webView.sslView.mTextView.getText().toString());
        activity.webView.sslView.mOkView.performClick();
        assertNull(activity.webView.sslView);
        assertFalse(activity.webView.sslErrorShown);

        assertTrue(sslCancelled(activity, SslError.SSL_IDMISMATCH));
        assertFalse(activity.webView.sslErrorShown);

        PrefPdf.blockSslError = true;
        assertTrue(sslCancelled(activity, SslError.SSL_EXPIRED));
        assertFalse(activity.webView.sslErrorShown);
    }

    @Test
    public void exitSettingClearsTheCacheAtTheNextStartThenTheRestoreEnds() {
        WebViewActivity plain = startPlain();
        // With flags 0 the start does not clear the cache; with 16 it does. In both cases
        // restoring is false once the start and idle are done.
        assertFalse(shadowOf(plain.webView).wasClearCacheCalled());
        assertFalse(plain.restoring);

        PrefWeb.exitClearFlags = 16;
        WebViewActivity activity = startPlain();
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertFalse(activity.restoring);
    }
}
