/*
 * Tests the page cleaner's ad filtering under Robolectric. WebClean.loadFilter parses a filter
 * list into static block and allow rules; getCleanResponse and checkUrl consult them for each
 * request, and element-hiding lines become CSS that is injected into the WebView through evaluated
 * JavaScript. One test drives the real settings screens to add a list by its address, which a
 * local HttpServer serves. It then checks that WebViewActivity's client starts blocking only after
 * the settings result makes the browser reread its lists. The rule sets and the PrefWeb flags are
 * static, so the first test clears the rules and the others set their flags back at the end.
 */
package com.mycompany.app.dialog;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingClean;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.setting.SettingScreensTest;
import com.mycompany.app.web.WebClean;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebCleanTest {
    /**
     * A small Adblock Plus style list with one line of each kind the test checks: a header, a
     * comment, a domain anchor ending in "^", a path with a wildcard and an image option, a start
     * anchor, an "@@" exception and an element-hiding line.
     */
    static final String LIST = "[Adblock Plus 2.0]\n"
            + "! a comment\n"
            + "||ads.example.com^\n"
            + "/banner/*.gif$image\n"
            + "|http://track.\n"
            + "@@||ads.example.com/allowed/\n"
            + "example.org##.ad-box\n";

    @Test
    public void filtersBlockRequestsOfCleanedPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The rules live in static collections, so they are emptied first and the results then
        // depend on LIST alone.
        WebClean.sBlockRules.clear();
        WebClean.sAllowRules.clear();
        WebClean.loadFilter(context, "easylist.txt", LIST.getBytes(StandardCharsets.UTF_8));
        WebClean clean = new WebClean();

        // A last argument of 1 asks for cleaning. The address is a subdomain of the blocked host,
        // so the rule applies and the response comes back non-null with an empty body: the first
        // read gives -1.
        WebResourceResponse response = clean.getCleanResponse(context, null, null, "https://news.test/",
                "news.test", "https://cdn.ads.example.com/x.js", 1);
        assertNotNull(response);
        assertEquals(-1, response.getData().read());
        // the host itself, a path pattern with a wildcard and a start anchor
        assertTrue(clean.checkUrl(null, null, "https://ads.example.com/a", null, true));
        assertTrue(clean.checkUrl(null, null, "https://img.test/banner/top.gif", null, true));
        assertTrue(clean.checkUrl(null, null, "http://track.test/p", null, true));

        // an exception, a host that only ends alike, an unanchored match and cleaning off
        assertFalse(clean.checkUrl(null, null, "https://ads.example.com/allowed/x.js", null, true));
        // "||" matches only at a domain boundary, so "badads" does not count as the host just
        // because it ends with the same letters.
        assertFalse(clean.checkUrl(null, null, "https://badads.example.com/a", null, true));
        // The "^" after the host needs a separator such as "/"; here a further "." label follows,
        // so the rule does not match.
        assertFalse(clean.checkUrl(null, null, "https://ads.example.com.evil/a", null, true));
        // The "|" start anchor ties the pattern to the beginning of the URL, so the same text
        // inside a query does not match.
        assertFalse(clean.checkUrl(null, null, "https://a.test/?u=http://track.x", null, true));
        // With 0 as the last argument no rule is consulted and the result is null, even for a
        // blocked address.
        assertNull(clean.getCleanResponse(context, null, null, null, null, "https://ads.example.com/a", 0));
        // element hiding lines are not request filters
        assertFalse(clean.checkUrl(null, null, "https://example.org/", null, true));
    }

    @Test
    public void hidingRuleAddsAStyleToThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Runs the tasks the activity posted during setup, so the WebView exists before the rule
        // is applied.
        shadowOf(Looper.getMainLooper()).idle();
        WebClean.applyHiddenRule(activity.webView, "example.org##div[id='ad']");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // The assertion expects each single quote in the selector to be backslash-escaped in the
        // evaluated script, with the selector turned into a display:none !important rule.
        assertTrue(script, script.contains("div[id=\\'ad\\']{display:none !important;}"));
    }

    /**
     * Reads every row of the filter-list table in id order as "name path use" strings, so a test
     * can compare the registered lists as one string. The cursor is closed before returning.
     */
    static List<String> filterRows(Context context) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = DbBookFilter.getInstance(context).getReadableDatabase().query("DbBookFilter_table",
                new String[]{"_name", "_path", "_use"}, null, null, null, null, "_id ASC");
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void firstRunRegistersTheDefaultListsAndAnUpdatedListBlocks() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Polls until the first-run registration sets mAdguardAdd to "1". The test then expects
        // mFilterAdd to stay "0" and exactly two default rows, each with use 1.
        waitFor(() -> "1".equals(PrefAlbum.mAdguardAdd));
        assertEquals("0", PrefAlbum.mFilterAdd);
        assertEquals("[EasyList https://easylist.to/easylist/easylist.txt 1, "
                + "AdGuard Base https://filters.adtidy.org/android/filters/2.txt 1]", filterRows(activity).toString());

        // a list the person adds by its address, served here; the dialog's own list of the first update is fresh
        byte[] list = "! test\n||ads.example.com^\nnews.test##.ad-box\n".getBytes(StandardCharsets.UTF_8);
        HttpServer server = WebTestUtil.serve("/list.txt", list);
        String side = MainUtil.getCachedFilePath(activity,
                "https://raw.githubusercontent.com/example-org/example-app/master/Image/test.txt");
        // Creates the cache file at that list's derived path before the dialog opens; a single
        // zero byte is enough for the file to exist.
        try (OutputStream out = new FileOutputStream(side)) {
            out.write(0);
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.txt";
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A subresource request for the blocked host, not for the main frame. The same object is
        // reused for every shouldInterceptRequest call below.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://ads.example.com/a.js"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        try {
            // Cleaning is switched on both in the static PrefWeb field and in the stored
            // preferences.
            PrefWeb.cleanAds = true;
            PrefSet.putBoolean(14, activity, "mCleanAds", true);
            // the settings (command 65), their page cleaning screen, its filter lists' add menu: the address typed
            // and applied
            activity.runMenuItem(65);
            shadowOf(Looper.getMainLooper()).idle();
            // The settings screen is started for a result. Its intent is kept so that the cancel
            // result can be delivered back to the browser later.
            ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
            SettingMain main = SettingScreensTest.open(SettingMain.class, settings.intent);
            SettingScreensTest.click(SettingScreensTest.row(main.mListView, SettingMain.SCREEN_ID + 1).frameView);
            SettingClean clean = SettingScreensTest.open(SettingClean.class, shadowOf(main).getNextStartedActivity());
            SettingScreensTest.click(SettingScreensTest.row(clean.mListView, SettingClean.LIST_ID).frameView);
            DialogListBook lists = (DialogListBook) clean.mDialog;
            // The dialog builds its list view asynchronously, so its buttons are pressed only
            // after the view exists and is no longer busy.
            waitFor(() -> lists.listView != null && !lists.listView.isBusy());
            lists.listView.notiButton.performClick();
            lists.popupMenu.mListener.onMenuItemClick(null, 0);
            shadowOf(Looper.getMainLooper()).idle();
            lists.listView.editView.setText(url);
            ((android.view.ViewGroup) ((android.view.ViewGroup) lists.listView.editView.getParent()).getChildAt(1))
                    .getChildAt(0).performClick();
            // updateFilter is cleared once the typed list has been fetched and handled.
            waitFor(() -> lists.listView.updateFilter == null);
            client.onPageStarted(activity.webView, "https://news.test/", null);
            // The browser has not reread its lists yet, so the request still passes.
            assertNull(client.shouldInterceptRequest(activity.webView, request));
            // back in the browser the cleaner reads the lists again
            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            // Rereading is asynchronous, so this polls until the same request is intercepted.
            waitFor(() -> client.shouldInterceptRequest(activity.webView, request) != null);
        } finally {
            // Stops the server even when a step inside the try fails.
            server.stop(0);
        }
        // The fetched list is cached under the path derived from its address, and its row uses the
        // file name from the address, the address itself and use 1.
        assertTrue(new File(MainUtil.getCachedFilePath(activity, url)).isFile());
        assertTrue(filterRows(activity).contains("list.txt " + url + " 1"));
        WebResourceResponse response = client.shouldInterceptRequest(activity.webView, request);
        assertNotNull(response);
        assertEquals(-1, response.getData().read());
        assertEquals("[.ad-box]", activity.webClean.getElementCmds("www.news.test").toString());
        // The flag is reset only when every assertion above has passed.
        PrefWeb.cleanAds = false;
    }

    @Test
    public void finishedPageGetsTheHidingRulesOfItsHost() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrefWeb.adBlock = true;
        // A host rule, a generic "##" rule, a "#@#" exception of the generic rule for example.org,
        // and a rule for an unrelated host.
        WebClean.loadFilter(activity, "list", ("news.example.org##.sponsor\n##.ad-banner\n"
                + "example.org#@#.ad-banner\nother.test##.other\n").getBytes(StandardCharsets.UTF_8));
        activity.loadInput("https://news.example.org/", null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://news.example.org/", null);
        client.onPageFinished(activity.webView, "https://news.example.org/");
        long end = System.currentTimeMillis() + 10000;
        String script = null;
        // Polls for up to ten seconds, idling the main looper on each turn, until the last
        // evaluated script carries the sb_hide_style style.
        while (System.currentTimeMillis() < end && (script == null || !script.contains("sb_hide_style"))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        }
        // the host's rule and the default ad selectors; the generic rule has an exception for the site
        assertNotNull(script);
        // The host's selector comes first, joined by a comma to the built-in ad selectors.
        assertEquals(true, script.contains(".sponsor,ins[class*=\"adsbygoogle\"]"));
        // news.example.org lies under example.org, so the exception removes the generic selector.
        assertEquals(false, script.contains(".ad-banner"));
        assertEquals(false, script.contains(".other"));
        assertEquals(false, activity.webView.isCleaning);

        // a site whose layout needs its minimum heights lifted gets that rule after its commands
        activity.loadInput("https://m.youtube.com/", null);
        client.onPageStarted(activity.webView, "https://m.youtube.com/", null);
        client.onPageFinished(activity.webView, "https://m.youtube.com/");
        end = System.currentTimeMillis() + 10000;
        // The script from the first page is still held, so the loop keeps waiting until a later
        // evaluation mentions sb_hmg_style.
        while (System.currentTimeMillis() < end && !script.contains("sb_hmg_style")) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        }
        assertTrue(script.contains("*{min-height:0px !important;}"));
        PrefWeb.adBlock = false;
    }
}
