/*
 * Checks two helpers that react to the loaded page. The chrome client's title handling marks a
 * host as adult and checks the ads again, and the comic detection scripts add a floating comic
 * button when the page answers. start launches the activity, loads an address and calls the
 * shadow's onPageStarted itself; title then feeds onReceivedTitle. scripts runs the main looper
 * one task at a time and gathers each distinct script evaluated on the web view, and has searches
 * that list for a fragment.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Site helpers driven by the page: the title that marks an adult host and runs the page's ad check
 * (LocalChromeClient$2); the comic page that reports itself and gets the comic button ($613 - $616).
 */
@RunWith(RobolectricTestRunner.class)
public class SiteHelperTest {

    private static WebViewActivity start(String url) {
        WebViewActivity activity = WebTestUtil.launch();
        activity.loadUrl(null, url, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, url, null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void title(WebViewActivity activity, String title) {
        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        client.onReceivedTitle(activity.webView, title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // every script the page is given while the main thread runs its tasks
    private static List<String> scripts(WebViewActivity activity) {
        List<String> list = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The shadow keeps only the last evaluated script, so it is read after each single task.
        // Repeats are skipped, and the 200-task cap stops a looper that never goes idle.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
            String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
            if (script != null && !list.contains(script)) {
                list.add(script);
            }
        }
        return list;
    }

    private static boolean has(List<String> scripts, String part) {
        for (String script : scripts) {
            if (script.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aComicPageGetsTheComicButtonThatShowsItsImages() {
        WebViewActivity activity = start("https://comic.example.org/ep/1");
        // onPageFinished sends one detection script per page kind, each calling onComicDet with
        // its kind, 0 or 1. No button exists until the page answers.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://comic.example.org/ep/1");
        List<String> asked = scripts(activity);
        assertTrue(has(asked, "span[class='page-desc']") && has(asked, "android.onComicDet(0)"));
        assertTrue(has(asked, "div[class='mobile-navbar-inner']") && has(asked, "android.onComicDet(1)"));
        assertNull(activity.comicFltView);

        // the page answers that it is a comic's page of the second kind
        activity.webAppInterface.onComicDet(1);
        // The answer for kind 1 adds the button to mainLayout and sends its view script. A click
        // on the button then sends a script that reads document.images.
        List<String> added = scripts(activity);
        assertTrue(has(added, "sb_comic_view") && has(added, "android.onComicView(1)"));
        assertEquals(activity.mainLayout, activity.comicFltView.getParent());
        activity.comicFltView.performClick();
        assertTrue(has(scripts(activity), "document.images"));

        View button = activity.comicFltView;
        // Starting another page removes the button from the layout and clears the field; the saved
        // reference proves the view was detached.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://example.org/", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.comicFltView);
        assertNull(button.getParent());
    }

    @Test
    public void theExitTakesTheFloatingButtonsAway() {
        WebViewActivity activity = WebTestUtil.launch();
        // a new tab opens on the quick page, where the news button floats
        activity.addNewTab(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Answering kind 0 on the quick page adds the comic button next to the news button, so
        // both sit on mainLayout before finish.
        activity.webAppInterface.onComicDet(0);
        shadowOf(Looper.getMainLooper()).idle();
        View comic = activity.comicFltView;
        View news = activity.newsFltView;
        assertEquals(activity.mainLayout, comic.getParent());
        assertEquals(activity.mainLayout, news.getParent());
        // Finishing must both clear the fields and take each view out of its parent.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.comicFltView);
        assertNull(activity.newsFltView);
        assertNull(comic.getParent());
        assertNull(news.getParent());
    }

    @Test
    public void aTitleWithTheKeywordMarksTheHostAdultAndChecksTheAdsAgain() {
        // adBlock is turned on because the ad check depends on it.
        PrefWeb.adBlock = true;
        WebViewActivity activity = start("https://video.example.org/watch");
        // A title without the keyword leaves the host unmarked, yet the page's ads are still
        // checked.
        title(activity, "Plain page");
        assertFalse(activity.adultHost);
        assertTrue(activity.webView.adsChecked);

        // A title with the keyword marks the host, stores its host and domain in MainUtil and
        // clears recvTitle, and adsChanged stays false.
        title(activity, "XHamster clip");
        assertTrue(activity.adultHost);
        assertNull(activity.recvTitle);
        assertEquals("video.example.org", MainUtil.adultUrl);
        assertEquals(MainUtil.getDomain("video.example.org"), MainUtil.adultDomain);
        assertFalse(activity.webView.adsChanged);
    }

    @Test
    public void theExcludedHostAndTheAllowedSiteAreLeftAlone() {
        PrefWeb.adBlock = true;
        WebViewActivity activity = start("https://www.pornoanne.com/a");
        // With adsSkip set on this host, even a title with the keyword leaves adultHost false and
        // runs no ad check.
        activity.adsSkip = true;
        title(activity, "xhamster");
        assertFalse(activity.adultHost);
        assertFalse(activity.webView.adsChecked);
    }
}
