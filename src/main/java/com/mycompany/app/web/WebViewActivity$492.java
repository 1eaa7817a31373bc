/*
 * Runs a script in the page that looks for a password input and reports 1 if one is found, else 0,
 * through the page's android.onJsResult under the tag onCheckPass. Nothing runs once the web view
 * is gone.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$492 implements Runnable {
    public final WebViewActivity this$0;

    public WebViewActivity$492(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        if (this.this$0.webView == null) {
            return;
        }
        MainUtil.evaluateJs(this.this$0.webView, "(function(){var tag='onCheckPass';var val=0;var ele=document.querySelector(\"input[type='password']\");if(ele){val=1;}android.onJsResult(tag,val);})();", false);
    }
}
