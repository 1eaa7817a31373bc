/*
 * Defers a script evaluation: the view, script and result callback are captured at construction
 * and handed unchanged to WebNestView.evaluateScript when the runnable runs.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebNestView$4 implements Runnable {
    public final WebNestView view;
    public final String script;
    public final ValueCallback resultCallback;

    public WebNestView$4(WebNestView view, final String script, final ValueCallback resultCallback) {
        this.view = view;
        this.script = script;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run() {
        WebNestView.evaluateScript(this.view, this.script, this.resultCallback);
    }
}
