/*
 * Covers the news section of the quick page. A local HTTP server serves an RSS feed of 15 stories
 * at /feed and an empty 404 at /gone, and it counts the reads of the feed. setUp puts the static
 * news settings into a known state before each test: news on, topic 0, region -1, no custom
 * address and auto load off. Each test then sets only what it needs. While a load runs it sits in
 * activity.quickNews, which is cleared when the load ends, so waitLoaded polls that field. Stories
 * reach the page's quickAdapter, ten at first and more on scroll. The news.google.com loads are
 * driven by calling the page-finished callback and giving the evaluated script's JSON answer by
 * hand.
 */
package com.mycompany.app.quick;

import static com.mycompany.app.web.WebTestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingNews;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    HttpServer server;
    String feedUrl;
    /**
     * Counts requests to /feed so the reload test can tell whether another load happened; it is
     * atomic because the server answers on its own thread.
     */
    final java.util.concurrent.atomic.AtomicInteger feedReads = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // These singletons and static settings carry over between tests in the same process, so
        // each one is set here.
        DbBookQuick.sInstance = null;
        DataNews.sInstance = null;
        PrefSecret.initQuick = false;
        PrefZtwo.newsEnabled = true;
        PrefZtwo.newsTopic = 0;
        PrefZtwo.newsRegion = -1;
        PrefZtwo.customNewsUrl = null;
        PrefZtri.newsAutoLoad = false;
        // The channel is titled Local and holds Story 1 to Story 15, each with a link under
        // news.example and a source named Wire.
        StringBuilder feed = new StringBuilder("<?xml version=\"1.0\"?><rss><channel><title>Local</title>");
        for (int i = 1; i <= 15; i++) {
            feed.append("<item><title>Story ").append(i).append("</title><link>https://news.example/").append(i)
                    .append("</link><source url=\"https://wire.example/\">Wire</source></item>");
        }
        byte[] body = feed.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
        // Bound to loopback on port 0, so the system picks a free port and feedUrl is built from
        // the one it gave.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            feedReads.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone", exchange -> {
            // A length of -1 sends no body, so the 404 arrives empty.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        feedUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    static void waitLoaded(WebViewActivity activity) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, about four seconds, and stops early once quickNews
        // is cleared; a timeout does not fail here and is left to the asserts that follow.
        for (int i = 0; i < 200 && activity.quickNews != null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static WebViewActivity openQuickPage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        // The new tab shows the quick page, which is then laid out so its news button and list
        // have a size.
        activity.addNewTab(null);
        idle();
        QuickPageTest.layout(activity.webView.quickView);
        return activity;
    }

    // the news button over the page, then a row of the news menu
    static void pickNewsMenuRow(WebViewActivity activity, int position) {
        // The floating news button opens newsMenu; position counts laid-out rows from the top, and
        // position QuickView.newsTopics.length is the custom feed row.
        activity.newsFltView.performClick();
        idle();
        RecyclerView rows = activity.newsMenu.recyclerView;
        QuickPageTest.layout(rows);
        rows.getChildAt(position).performClick();
        idle();
    }

    @Test
    public void customFeedLoadsShowsMoreOnScrollAndOpensAStory() throws Exception {
        PrefZtwo.customNewsUrl = feedUrl;
        // With topic 10 and a custom address, a click on the news view starts a QuickNewsCustom
        // load, as the check below shows.
        PrefZtwo.newsTopic = 10;
        WebViewActivity activity = openQuickPage();
        QuickView view = activity.webView.quickView;
        assertEquals(View.VISIBLE, view.newsView.getVisibility());

        view.newsView.performClick();
        assertTrue(activity.quickNews instanceof QuickNewsCustom);
        waitLoaded(activity);
        assertNull(activity.quickNews);
        assertTrue(view.newsLoaded);
        // Only ten of the fifteen stories show at first.
        assertEquals(10, view.quickAdapter.getItemCount());
        assertEquals("Story 1", view.quickAdapter.getItem(0).title);
        assertEquals("Wire", view.quickAdapter.getItem(0).source);

        QuickPageTest.layout(view.listView);
        // Scrolling far past the end brings in the other five, for fifteen in all.
        view.listView.scrollBy(0, 100000);
        assertEquals(15, view.quickAdapter.getItemCount());

        QuickPageTest.layout(view.listView);
        // The last laid-out row is clicked, and its story's link must become the browser's last
        // loaded URL.
        View last = view.listView.getChildAt(view.listView.getChildCount() - 1);
        QuickAdapter.QuickItem story = view.quickAdapter.getItem(view.listView.getChildAdapterPosition(last));
        last.performClick();
        assertEquals(story.url, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void newsMenuTopicAndRegionChangeTheNewsPageAsked() {
        WebViewActivity activity = openQuickPage();
        assertEquals(View.VISIBLE, activity.newsFltView.getVisibility());

        // Row 3 sets topic 3, and the page then loads the technology section for en-US in the web
        // view of a QuickNewsGoogle loader.
        pickNewsMenuRow(activity, 3);
        assertEquals(3, PrefZtwo.newsTopic);
        QuickNewsGoogle google = (QuickNewsGoogle) activity.quickNews;
        assertEquals("https://news.google.com/headlines/section/topic/TECHNOLOGY?hl=en-US&gl=US&ceid=US:en",
                shadowOf(google.webView).getLastLoadedUrl());

        // the page has loaded and its script answers with its articles
        shadowOf(google.webView).getWebViewClient().onPageFinished(google.webView, "https://news.google.com/");
        // The script answers with a JSON array of objects; the t field of the one object becomes
        // the row title Chips.
        shadowOf(google.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("[{\"t\":\"Chips\",\"u\":\"https://n.example/1\",\"s\":\"Wire\"}]");
        idle();
        assertNull(activity.quickNews);
        // Once the answer is handled, the loader lets go of its web view and is itself cleared
        // from the activity.
        assertNull(google.webView);
        QuickView view = activity.webView.quickView;
        assertEquals("Chips", view.quickAdapter.getItem(0).title);

        activity.newsFltView.performClick();
        idle();
        activity.newsMenu.languageButton.performClick();
        // Entry 4 of the language popup selects German for Germany, as the next URL shows, and the
        // current topic is loaded again straight away.
        QuickPageTest.clickPopup((com.mycompany.app.view.MyPopupMenu) activity.currentMenu, 4);
        google = (QuickNewsGoogle) activity.quickNews;
        assertEquals("https://news.google.com/headlines/section/topic/TECHNOLOGY?hl=de&gl=DE&ceid=DE:de",
                shadowOf(google.webView).getLastLoadedUrl());
        // a page that shows no articles leaves no news
        shadowOf(google.webView).getWebViewClient().onPageFinished(google.webView, "https://news.google.com/");
        shadowOf(google.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("[]");
        idle();
        // An empty array empties the list instead of keeping the earlier Chips row.
        assertEquals(0, view.quickAdapter.getItemCount());
    }

    @Test
    public void customFeedRowLoadsTheFeedOrAsksForItsAddress() throws Exception {
        WebViewActivity activity = openQuickPage();
        // With no custom address the custom row opens the news settings screen and leaves the
        // topic at 0.
        pickNewsMenuRow(activity, QuickView.newsTopics.length);
        assertEquals(SettingNews.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, PrefZtwo.newsTopic);

        PrefZtwo.customNewsUrl = feedUrl;
        pickNewsMenuRow(activity, QuickView.newsTopics.length);
        // Once an address is set, the same row switches to custom news and loads it.
        assertTrue(QuickView.isCustomNews());
        waitLoaded(activity);
        assertEquals(10, activity.webView.quickView.quickAdapter.getItemCount());
    }

    @Test
    public void feedThatFailsLeavesNoNews() throws Exception {
        PrefZtwo.customNewsUrl = feedUrl;
        PrefZtwo.newsTopic = 10;
        WebViewActivity activity = openQuickPage();
        QuickView view = activity.webView.quickView;
        view.newsView.performClick();
        waitLoaded(activity);

        // The second load hits /gone; its 404 must clear the ten stories already shown and leave
        // newsUpdating false.
        PrefZtwo.customNewsUrl = feedUrl.replace("/feed", "/gone");
        view.newsView.performClick();
        waitLoaded(activity);
        assertEquals(0, view.quickAdapter.getItemCount());
        assertTrue(!view.newsUpdating);
    }

    @Test
    public void newsIsReloadedAnHourAfterALoad() throws Exception {
        PrefZtwo.customNewsUrl = feedUrl;
        PrefZtwo.newsTopic = 10;
        WebViewActivity activity = openQuickPage();
        activity.webView.quickView.newsView.performClick();
        waitLoaded(activity);

        // the wall clock of the app does not follow the looper's: the load is made an hour old
        QuickView view = activity.webView.quickView;
        // Moving newsTime back 61 minutes makes the last load more than an hour old, and idling 61
        // minutes lets the app's check run and load again, the second read of the feed.
        view.newsTime -= TimeUnit.MINUTES.toMillis(61);
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        waitLoaded(activity);
        assertEquals(2, feedReads.get());

        // With auto refresh off the same steps must not load again, so the count stays at 2.
        PrefZtwo.newsAutoRefresh = false;
        view.newsTime -= TimeUnit.MINUTES.toMillis(61);
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        waitLoaded(activity);
        assertEquals(2, feedReads.get());
    }

    @Test
    public void openingThePageLoadsTheNewsWhenAutoLoadIsOnButNotACustomFeed() {
        // With auto load on, a Google loader starts as soon as the quick page opens.
        PrefZtri.newsAutoLoad = true;
        WebViewActivity activity = openQuickPage();
        assertTrue(activity.quickNews instanceof QuickNewsGoogle);

        // The first loader is released and cleared by hand, so the next page starts with none.
        activity.quickNews.release();
        activity.quickNews = null;
        PrefZtwo.customNewsUrl = feedUrl;
        PrefZtwo.newsTopic = 10;
        // A custom feed is not auto loaded, so opening another quick page leaves quickNews null.
        activity.addNewTab(null);
        idle();
        assertNull(activity.quickNews);
    }
}
