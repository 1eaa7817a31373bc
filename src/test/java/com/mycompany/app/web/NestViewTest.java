/*
 * Drives WebNestView inside a freshly started WebViewActivity to check the certificate-error
 * overlay built by WebNestView$9, tab saving through saveBundle, and scripts handed over from a
 * worker thread by MainUtil.loadScript. The view does its work through the main looper rather than
 * inline, so each test idles that looper before asserting.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import com.mycompany.app.db.book.DbTabState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NestViewTest {
    private static WebNestView start() {
        // Clearing the static DbTabState instance before the start makes the activity build a
        // fresh one instead of reusing state from an earlier test in the same JVM.
        DbTabState.sInstance = null;
        WebViewActivity activity = WebTestUtil.start();
        return activity.webView;
    }

    @Test
    public void certificateErrorViewAsksAndCancelsOrProceeds() {
        WebNestView webView = start();
        // SslErrorHandler has no public constructor, so reflection builds one; Robolectric backs
        // it with ShadowSslErrorHandler, which records cancel and proceed calls.
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        webView.sslErrorShown = true;
        webView.pendingSslHandler = handler;
        webView.pendingSslError = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://bad.example/");
        new WebNestView$9(webView).run();
        shadowOf(Looper.getMainLooper()).idle();

        WebSslView sslView = webView.sslView;
        assertSame(webView, sslView.getParent());
        assertEquals("https://bad.example/", sslView.mTextView.getText().toString());
        // Once the overlay is up, pendingSslHandler is null, so cancel or proceed can only come
        // from the overlay's buttons.
        assertNull(webView.pendingSslHandler);
        sslView.mCancelView.performClick();
        ShadowSslErrorHandler shadow = Shadow.extract(handler);
        assertTrue(shadow.wasCancelCalled());
        assertFalse(shadow.wasProceedCalled());
        assertNull(webView.sslView);
        assertFalse(webView.sslErrorShown);

        // This second round keeps pendingSslError from the first round and checks that OK
        // proceeds.
        SslErrorHandler second = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        webView.sslErrorShown = true;
        webView.pendingSslHandler = second;
        new WebNestView$9(webView).run();
        shadowOf(Looper.getMainLooper()).idle();
        webView.sslView.mOkView.performClick();
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(second)).wasProceedCalled());
    }

    @Test
    public void savedTabStateIsWrittenThenListenerTold() {
        WebNestView webView = start();
        WebNestFrame frame = new WebNestFrame(webView.getContext());
        frame.addWebView(webView, 0, 0);
        webView.loadUrl("https://page.example/");
        boolean[] saved = {false};
        webView.saveBundle(frame, 42L, "Page", new WebNestView.WebBundleListener() {
            @Override
            public void onSaved() {
                saved[0] = true;
            }
        });
        // isSaving is true right after the call and false only after the looper runs, so the write
        // happens in posted work and the listener fires after it, with saveFrame cleared by then.
        assertTrue(webView.isSaving);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved[0]);
        assertFalse(webView.isSaving);
        assertNull(webView.saveFrame);
        assertTrue(DbTabState.load(webView.getContext(), 42L) != null);
    }

    // a script from another thread runs on the main one, unless the view is released by then
    @Test
    public void scriptIsHandedToTheViewUnlessReleased() throws Exception {
        WebNestView webView = start();
        // join waits for the worker thread, so the evaluation the shadow records must have been
        // posted to the main looper and run by the idle that follows.
        Thread thread = new Thread(() -> com.mycompany.app.main.MainUtil.loadScript(webView, "document.title", true));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("document.title", shadowOf(webView).getLastEvaluatedJavascript());
        thread = new Thread(() -> com.mycompany.app.main.MainUtil.loadScript(webView, "other()", true));
        thread.start();
        thread.join();
        // destroy comes after the second post but before the looper runs, so "other()" never
        // reaches the view and the last evaluated script stays "document.title".
        webView.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("document.title", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
