/*
 * Sets up the web view created in the previous step. It turns on JavaScript, mirrors each started
 * page's address into the address field, passes main-frame errors, window closes and downloads to
 * the dialog's listener, drives the progress bar and marks edge touches for the gesture detector,
 * then loads the page. Each callback reads the dialog's fields at the time it fires, so views that
 * have since been cleared are skipped.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainApp;

// Sets up the new web view: page and progress clients, downloads, edge flings, then loads the page
class DialogWebView$27 implements Runnable {
    public final DialogWebView dialog;

    public DialogWebView$27(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final DialogWebView dialog = this.dialog;
        // The web view can already be gone when this posted step runs; then nothing is set up or
        // loaded.
        if (dialog.mWebView == null) {
            return;
        }
        dialog.mWebView.getSettings().setJavaScriptEnabled(true);
        dialog.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (dialog.mEditView != null) {
                    dialog.mEditView.setText(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main document reach the listener; errors from images,
                // scripts and other subresources are ignored.
                if (dialog.mListener != null && request.isForMainFrame()) {
                    dialog.mListener.onError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        dialog.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (dialog.mProgressBar != null) {
                    // Below 100 the bar shows the percentage; at 100 it is hidden.
                    dialog.mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                    dialog.mProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                // Fires when the page's script closes its own window; the listener decides what to
                // do with the dialog.
                if (dialog.mListener != null) {
                    dialog.mListener.onClose();
                }
            }
        });
        dialog.mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (dialog.mListener != null) {
                // The mimetype is received but not passed on.
                dialog.mListener.onDownload(url, userAgent, contentDisposition, contentLength);
            }
        });
        // A touch that starts within naviSize of the left edge may fling back, one at the right
        // edge may fling forward.
        dialog.mWebView.setOnTouchListener((view, event) -> {
            // Only a down event changes mNaviType, so the value stays the same for every later
            // event of that gesture. With naviSize 40 on a 1080-wide view, x 30 gives 1, x 1050
            // gives 2 and x 500 gives 0.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (event.getX() < MainApp.naviSize) {
                    dialog.mNaviType = 1;
                } else if (event.getX() > view.getWidth() - MainApp.naviSize) {
                    dialog.mNaviType = 2;
                } else {
                    dialog.mNaviType = 0;
                }
            }
            if (dialog.mGestureDetector != null) {
                dialog.mGestureDetector.onTouchEvent(event);
            }
            // Returning false leaves the touch to the web view as well, so scrolling and taps keep
            // working while the detector watches.
            return false;
        });
        // Unlike the address field, this tests only for null, so any non-null load address is
        // loaded in preference to mUrl.
        dialog.mWebView.loadUrl(dialog.mLoadUrl != null ? dialog.mLoadUrl : dialog.mUrl);
    }
}
