/*
 * Starts a page language check. If the check is skipped, or neither click speech nor translation
 * is possible, it clears pageLang, completes a waiting translation check and resets the check
 * state. Otherwise it posts LangCheckScriptRunnable.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefTts;

class TtsCheckRunnable implements Runnable
{
    final WebViewActivity activity;

    TtsCheckRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        if(c.skipLangCheck || (!PrefTts.clickTts && !c.canTranslate(true)))
        {
            c.pageLang = null;
            if(c.transCheckWait)
            {
                c.transCheckWait = false;
                c.onTransCheckDone();
            }
            c.langCheckCount = 0;
            c.langChecking = false;
            return;
        }
        // Without a web view, only the check counter and flag are reset.
        if(c.webView == null)
        {
            c.langCheckCount = 0;
            c.langChecking = false;
            return;
        }
        c.postRun(new LangCheckScriptRunnable(this));
    }
}
