package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebChromeClient;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Site helpers driven by the page: the title that marks an adult host and runs the page's ad check
 * (LocalChromeClient$2).
 */
@RunWith(RobolectricTestRunner.class)
public class SiteHelperTest {

    private static WebViewActivity start(String url) {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void aTitleWithTheKeywordMarksTheHostAdultAndChecksTheAdsAgain() {
        PrefWeb.adBlock = true;
        WebViewActivity activity = start("https://video.example.org/watch");
        title(activity, "Plain page");
        assertFalse(activity.adultHost);
        assertTrue(activity.webView.adsChecked);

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
        activity.adsSkip = true;
        title(activity, "xhamster");
        assertFalse(activity.adultHost);
        assertFalse(activity.webView.adsChecked);
    }
}
