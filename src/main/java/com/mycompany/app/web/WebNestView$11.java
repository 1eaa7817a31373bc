package com.mycompany.app.web;

/**
 * Adds the certificate error view built by WebNestView$9 over the page.
 */
class WebNestView$11 implements Runnable {
    public final WebNestView nestView;

    public WebNestView$11(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        WebSslView view = this.nestView.sslView;
        if (view == null || view.getParent() != null) {
            return;
        }
        view.setError(this.nestView.sslError);
        this.nestView.addView(view, -1, -1);
    }
}
