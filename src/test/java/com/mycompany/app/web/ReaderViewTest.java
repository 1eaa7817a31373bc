/*
 * Runs command 64 on a loaded page and answers the script call that asks for its html by hand,
 * then checks the page that is loaded. The looper's clock is advanced after each command so its
 * delayed work runs. A second run turns the reader off, clears the saved flag and reloads the
 * address. A script reply of "null" shows that a page with no html leaves no load and no task
 * behind.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The reader (command 64): the page's html, cut down to its title, its text block and the block's pictures, is
 * loaded over the page's address; the command again loads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    /**
     * A JSON string literal, as a script result arrives: outer quotes wrap it and the attribute
     * quotes are escaped. The nav, script and footer are what the reader must drop, and the
     * relative /cat.png must come out resolved against the page's address.
     */
    private static final String PAGE = "\"<html><head><title>Cats</title><script>track()</script></head><body>"
            + "<nav><a href=\\\"/\\\">Home menu</a></nav><div id=\\\"c\\\"><p>Soft cats sleep.</p><p>They purr.</p>"
            + "<img src=\\\"/cat.png\\\"></div><footer>Copyright line</footer></body></html>\"";

    private static WebViewActivity start() {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl(null, "https://example.com/cats", true, null);
        return activity;
    }

    private static void run(WebViewActivity activity, int command) {
        activity.runMenuItem(command);
        // Idling 600 ms of the main looper's clock lets the command's delayed work run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void readerShowsThePageTextAndClosesBackToThePage() throws InterruptedException {
        WebViewActivity activity = start();
        ShadowWebView web = shadowOf(activity.webView);
        run(activity, 64);
        assertTrue(PrefRead.readerOn);
        // kept as the next start loads it
        assertTrue(PrefSet.getShared(activity, 8).getBoolean("mReaderOn", false));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(PAGE);
        // The cut-down page is built by webReadTask, so its load is waited for; the task is
        // cleared once it is done.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
        assertEquals("https://example.com/cats", page.baseUrl);
        assertTrue(page.data, page.data.contains("<title>Cats</title>") && page.data.contains("Soft cats sleep.")
                && page.data.contains("https://example.com/cat.png"));
        assertFalse(page.data, page.data.contains("Home menu") || page.data.contains("track()")
                || page.data.contains("Copyright"));
        assertNull(activity.webReadTask);

        run(activity, 64);
        assertFalse(PrefRead.readerOn);
        assertFalse(PrefSet.getShared(activity, 8).getBoolean("mReaderOn", true));
        assertEquals("https://example.com/cats", web.getLastLoadedUrl());
    }

    // a page that gives no html loads nothing and drops the task
    @Test
    public void pageWithoutHtmlLoadsNothing() throws InterruptedException {
        WebViewActivity activity = start();
        run(activity, 64);
        // "null" is how a script result with no value arrives; the task is dropped without loading
        // anything.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        waitFor(() -> activity.webReadTask == null);
        assertNull(shadowOf(activity.webView).getLastLoadDataWithBaseURL());
    }
}
