/*
 * Consumes the result of the last page language check: it takes and clears detectedLang and ends
 * the checking state. The language is kept as pageLang only while click speech is on. If
 * translation is not possible, it only completes a waiting translation check; otherwise it sets
 * transExist and notifies the page script with onTransExist.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefTts;

import java.util.Locale;

class TransExistRunnable implements Runnable
{
    private final WebViewActivity activity;

    TransExistRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        String lang = c.detectedLang;
        c.detectedLang = null;
        c.langChecking = false;
        if(PrefTts.clickTts)
        {
            if(!MainUtil.isSameText(c.pageLang, lang)) {
                c.pageLang = lang;
            }
        }
        else
        {
            c.pageLang = null;
        }
        if(!c.canTranslate(true))
        {
            if(c.transCheckWait)
            {
                c.transCheckWait = false;
                c.onTransCheckDone();
            }
            return;
        }
        // isExist is true for a forced translation, for an empty page URL, or when the page
        // language starts with transLang, or with the system locale's language when transLang is
        // empty. For example, lang "en-US" with an empty transLang and locale language "en" gives
        // true.
        boolean isExist = false;
        if (PrefAlbum.transMode == 2) {
            // isExist stays false in this mode
        } else if (!c.forceTrans) {
            String originUrl = c.mPageUrl;
            if (!TextUtils.isEmpty(originUrl)) {
                // URLs ending in this host suffix never match, and neither does an empty language.
                if (!originUrl.endsWith("tiktok.com") && !TextUtils.isEmpty(lang)) {
                    if (!TextUtils.isEmpty(PrefAlbum.transLang)) {
                        isExist = lang.startsWith(PrefAlbum.transLang);
                    } else {
                        Locale locale = MainApp.getLocale();
                        if (locale != null) {
                            String systemLang = locale.getLanguage();
                            if (!TextUtils.isEmpty(systemLang)) {
                                isExist = lang.startsWith(systemLang);
                            }
                        }
                    }
                }
            } else {
                isExist = true;
            }
        } else {
            isExist = true;
        }
        c.transExist = isExist;
        MainUtil.notifyJs(c.webView, "onTransExist");
    }
}
