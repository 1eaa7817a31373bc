/*
 * Dialog apply callback that branches on PrefTts.useTts when the user applies settings.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$563 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$563(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply() {
        if (PrefTts.useTts) {
            // With TTS on, the follow-up work goes to the activity's background runner as a nested
            // runnable; otherwise applySetting runs directly on the calling thread.
            activity.runBackground(new WebViewActivity$563$1(this));
        } else {
            activity.applySetting();
        }
    }
}
