/*
 * Updates the PDF state. When PrefPdf.autoLayout is on, it posts WebPdfShowRunnable so the layout
 * is applied in a later message, after that update.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefPdf;

class WebPdfRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebPdfRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        act.updatePdf(true);

        if (!PrefPdf.autoLayout) {
            return;
        }
        if (act.mainLayout != null) {
            act.mainLayout.post(new WebPdfShowRunnable(act));
        }
    }
}
