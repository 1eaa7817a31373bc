/*
 * Implements WebGridDialog.WebImgListener while declaring no methods of its own, holding only the
 * activity.
 */
package com.mycompany.app.web;

class WebViewActivity$534 implements WebGridDialog.WebImgListener {
    public final WebViewActivity activity;

    public WebViewActivity$534(WebViewActivity this$0) {
        this.activity = this$0;
    }
}
