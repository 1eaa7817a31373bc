/*
 * Second step of the translate action: it stores the page language, then runs a script that sends
 * the current selection back through the page's android bridge under the tag onActionTrans.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

class WebLangValueCallback implements ValueCallback {
    public final WebLangMenuListener owner;

    public WebLangValueCallback(WebLangMenuListener menuListener) {
        owner = menuListener;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // evaluateJavascript delivers a JSON-encoded string, so the value goes through
        // MainUtil.parseJsValue before it is stored.
        final String lang = (String) value;
        if (owner.activity.webView == null) {
            return;
        }

        // transLang is set before the selection script runs; WebTransRunnable later reads and
        // clears it.
        owner.activity.transLang = MainUtil.parseJsValue(lang);
        MainUtil.evaluateJs(owner.activity.webView,
                "(function()" +
                        "{" +
                        "var tag='onActionTrans';" +
                        "var val=window.getSelection().toString();" +
                        "android.onJsResult(tag,val);" +
                        "}" +
                        ")();"
                , true);
    }
}
