/*
 * Sets up the SSL error view. It takes the pending handler and error and clears those fields, then
 * either removes the SSL view when sslErrorShown is false, or creates a WebSslView with a
 * WebNestView$10 listener, stores the handler and error and posts WebNestView$11.
 */
package com.mycompany.app.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

class WebNestView$9 implements Runnable {
    public final  WebNestView nestView;

    public WebNestView$9(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        SslErrorHandler handler = this.nestView.pendingSslHandler;
        SslError error = this.nestView.pendingSslError;
        this.nestView.pendingSslHandler = null;
        this.nestView.pendingSslError = null;

        // On the removal path, and when an SSL view already exists, the handler and error just
        // taken are dropped and the existing values stay in place.
        if (!this.nestView.sslErrorShown) {
            this.nestView.removeSslView();
        } else if (this.nestView.sslView == null) {
            this.nestView.sslView = new WebSslView(this.nestView.getContext());
            this.nestView.sslView.setListener(new WebNestView$10(this.nestView));
            this.nestView.sslHandler = handler;
            this.nestView.sslError = error;
            if (!(this.nestView.mainHandler == null)) {
                this.nestView.mainHandler.post(new WebNestView$11(this.nestView));
            }
        }
    }
}
