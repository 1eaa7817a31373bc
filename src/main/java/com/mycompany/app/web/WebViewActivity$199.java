/*
 * Forwards each tab animation step from WebNestView to the activity's runTabAnim, with null as the
 * last argument.
 */
package com.mycompany.app.web;

class WebViewActivity$199 implements WebNestView.WebAnimListener {
    public final WebViewActivity activity;

    public WebViewActivity$199(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStep(int i, boolean z) {
        this.activity.runTabAnim(i, z, null);
    }
};
