package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebW2Test {

    @After
    public void reset() {
        PrefSync.mSecretMode = false;
        PrefPdf.blockSslError = false;
        PrefWeb.exitClearFlags = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        return activity;
    }

    // the page client as the web view has it: a page loads, starts and finishes
    private static WebViewClient open(WebViewActivity activity, String url) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        activity.loadUrl(null, url, true, null);
        client.onPageStarted(activity.webView, url, null);
        idle();
        client.onPageFinished(activity.webView, url);
        idle();
        return client;
    }

    private static boolean inRecent(WebViewActivity activity, String url) {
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
        WebViewActivity activity = start();
        open(activity, "https://example.com/news");
        assertTrue(activity.pageDone);
        assertEquals("https://example.com/news", activity.getTabItem(activity.tabIndex).url);
        assertTrue(inRecent(activity, "https://example.com/news"));

        PrefSync.mSecretMode = true;
        open(activity, "https://example.com/secret");
        PrefSync.mSecretMode = false;
        assertFalse(inRecent(activity, "https://example.com/secret"));
    }

    private static boolean sslCancelled(WebViewActivity activity, int error) {
        boolean[] cancelled = new boolean[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        activity.webView.sslErrorShown = false;
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, handler,
                new SslError(error, (android.net.http.SslCertificate) null, "https://bad.example.com/"));
        idle();
        return cancelled[0];
    }

    @Test
    public void certificateErrorIsShownUnlessBlockedOrTheHostDiffers() {
        WebViewActivity activity = start();
        activity.loadUrl(null, "https://bad.example.com/", true, null);
        assertFalse(sslCancelled(activity, SslError.SSL_EXPIRED));
        assertTrue(activity.webView.sslErrorShown);

        assertTrue(sslCancelled(activity, SslError.SSL_IDMISMATCH));
        assertFalse(activity.webView.sslErrorShown);

        PrefPdf.blockSslError = true;
        assertTrue(sslCancelled(activity, SslError.SSL_EXPIRED));
        assertFalse(activity.webView.sslErrorShown);
    }

    @Test
    public void exitSettingClearsTheCacheAtTheNextStartThenTheRestoreEnds() {
        WebViewActivity plain = start();
        assertFalse(shadowOf(plain.webView).wasClearCacheCalled());
        assertFalse(plain.restoring);

        PrefWeb.exitClearFlags = 16;
        WebViewActivity activity = start();
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertFalse(activity.restoring);
    }
}
