package com.mycompany.app.web;

import android.webkit.SslErrorHandler;

/**
 * The person's answer on the certificate error view: go on to the page or stop loading it.
 */
class WebNestView$10 implements WebSslView.WebSslListener {
    public final WebNestView nestView;

    public WebNestView$10(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void onSslResult(boolean proceed) {
        SslErrorHandler handler = this.nestView.sslHandler;
        this.nestView.removeSslView();
        if (handler == null) {
            return;
        }
        if (proceed) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }
}
