/*
 * Drives find in page through runMenuItem command numbers, on a page loaded by the local start
 * helper. After each step the main looper's clock moves 100 ms forward. The tests check the find
 * bar's visibility, its hidden flag and its count text as search results arrive, and that back
 * closes the bar without loading another URL. They also check the toast that refuses the quick
 * page, and how far the page-up command scrolls with and without the bar.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Find in page (command 14): the find bar over the page, its match count, back closing it, the quick page
 * refused; a page up (command 57) leaves what the bar covers in view ($16).
 */
@RunWith(RobolectricTestRunner.class)
public class FindInPageTest {

    private static WebViewActivity start() {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, "https://example.com/page", true, null);
        // idleFor moves the clock 100 ms forward, so work posted with a delay runs too, not just
        // work already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    private static void run(WebViewActivity activity, int command) {
        activity.runMenuItem(command);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void findBarCountsTheMatchesAndBackClosesIt() {
        WebViewActivity activity = start();
        run(activity, 14);
        assertEquals(View.VISIBLE, activity.findView.getVisibility());
        assertFalse(activity.findView.hidden);
        activity.findView.editText.setText("cats");
        // the page answers the search: the second of three matches is marked
        activity.findView.onFindResultReceived(1, 3, true);
        // The WebView reports a zero-based active match, so active 1 of 3 shows as "2/3".
        assertEquals("2/3", activity.findView.countView.getText().toString());
        activity.findView.editText.setText("");
        // Clearing the search text also clears the count.
        assertEquals("", activity.findView.countView.getText().toString());

        activity.onBackPressed();
        assertTrue(activity.findView.hidden);
        assertEquals(View.GONE, activity.findView.getVisibility());
        // Back only closed the bar: the last loaded URL is still the page that was open before.
        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void quickPageIsRefused() {
        WebViewActivity activity = start();
        activity.loadUrl(null, WebViewActivity.getQuickUrl(), false, null);
        run(activity, 14);
        // On the quick page the bar is never built, and a toast tells why.
        assertNull(activity.findView);
        assertEquals(activity.getString(R.string.not_supported_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageUpKeepsTheFindBarsShareInView() {
        WebViewActivity activity = start();
        // The kept margin is findGap plus one dp, as given by MainApp.dpSize.
        int gap = activity.findGap + com.mycompany.app.main.MainApp.dpSize;
        int height = activity.webBody.getHeight();
        assertTrue(height > gap);
        activity.webView.scrollTo(0, 5000);
        run(activity, 57);
        // Page up scrolls by the body height less the gap; for example, with a height of 1000 and
        // a gap of 50 it scrolls from 5000 to 4050.
        assertEquals(5000 - (height - gap), activity.webView.getScrollY());

        run(activity, 14);
        int bar = activity.findView.getHeight();
        assertTrue(bar > 0);
        activity.webView.scrollTo(0, 5000);
        run(activity, 57);
        // With the bar shown, the step also leaves out the bar's height; with a bar of 120 the
        // same numbers give 5000 - 830 = 4170.
        assertEquals(5000 - (height - bar - gap), activity.webView.getScrollY());
    }
}
