/*
 * Decides how a WebView SSL error is handled. The load is cancelled at once when the preference
 * blocks SSL errors, and cancelled without any UI for other error types on an https page.
 * Otherwise the error is shown in the web view's SSL view, or the handler is queued until that
 * view exists.
 */
package com.mycompany.app.web;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mycompany.app.pref.PrefPdf;

class SslErrorRunnable implements Runnable {

    private final WebViewActivity.LocalWebViewClient client;
    private final SslErrorHandler errorHandler;
    private final SslError sslError;
    private final WebView webView;
    SslErrorRunnable(WebViewActivity.LocalWebViewClient client, SslErrorHandler errorHandler,
            SslError sslError, WebView webView) {
        this.client = client;
        this.errorHandler = errorHandler;
        this.sslError = sslError;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (errorHandler != null) {
            // With the block preference on, the load is cancelled and no UI is touched.
            if (PrefPdf.blockSslError) {
                errorHandler.cancel();
                return;
            }
            // every error except a host mismatch is shown to the user
            boolean proceed = false;
            if (sslError != null) {
                int primaryError = sslError.getPrimaryError();
                // The five listed certificate problems always reach the UI. Any other primary
                // error reaches it only when the current URL is empty or not https.
                proceed = primaryError == SslError.SSL_NOTYETVALID
                        || primaryError == SslError.SSL_EXPIRED
                        || primaryError == SslError.SSL_UNTRUSTED
                        || primaryError == SslError.SSL_DATE_INVALID
                        || primaryError == SslError.SSL_INVALID;
            }
            if (!proceed && webView != null) {
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
                    errorHandler.cancel();
                    return;
                }
            }
        }
        // With a null errorHandler, the checks above are skipped and execution still reaches the
        // UI steps below.
        if (client.activity.webView == null) {
            return;
        }
        client.activity.closeMenus();
        if (client.activity.appBar != null) {
            client.activity.appBar.setExpanded(true);
        }
        client.activity.webView.setPageError(null);
        client.activity.webView.sslErrorShown = true;
        // With no SSL view yet, the handler is parked as pendingSslHandler and a task is posted.
        // Any handler parked earlier is cancelled first, so only one waits at a time.
        if (client.activity.webView.sslView != null) {
            client.activity.webView.showSslError(errorHandler, sslError);
        } else {
            if (client.activity.webView.pendingSslHandler != null) {
                client.activity.webView.pendingSslHandler.cancel();
            }
            client.activity.webView.pendingSslHandler = errorHandler;
            client.activity.webView.pendingSslError = sslError;
            if (client.activity.webView.mainHandler != null) {
                client.activity.webView.mainHandler.post(new WebNestView$9(client.activity.webView));
            }
        }
        client.activity.refreshViews();
    }
}
