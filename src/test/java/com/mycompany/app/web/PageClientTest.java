package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.mycompany.app.pref.PrefWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageClientTest {

    private static WebViewActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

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
        PrefWeb.cleanAds = false;
        WebClean.sBlockRules.clear();
        WebClean.sAllowRules.clear();
    }

    @Test
    public void startedPageShowsItsAddressInTheBar() {
        WebViewActivity activity = start();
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
        assertEquals(true, activity.webView.pageLoaded);
    }

    @Test
    public void filteredAdRequestGetsAnEmptyResponseOnlyWhileCleaning() throws Exception {
        WebViewActivity activity = start();
        WebClean.loadFilter(activity, "list", "! ads\n||ads.example.com^\nexample.com##.ad\n"
                .getBytes(StandardCharsets.UTF_8));
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://news.example.org/", null);
        WebResourceRequest ad = request("https://ads.example.com/banner.js");
        assertNull(client.shouldInterceptRequest(activity.webView, ad));
        PrefWeb.cleanAds = true;
        WebResourceResponse response = client.shouldInterceptRequest(activity.webView, ad);
        assertNotNull(response);
        assertEquals(-1, response.getData().read());
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://news.example.org/story.js")));
    }
}
