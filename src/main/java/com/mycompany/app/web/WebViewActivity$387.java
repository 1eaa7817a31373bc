package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogTransLang;

/**
 * The translation control menu's language dialog: the page is translated into the language picked.
 */
class WebViewActivity$387 implements DialogTransLang.TransLangListener {
    public final WebViewActivity activity;

    public WebViewActivity$387(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLangSelected(String lang) {
        WebViewActivity.translatePage(activity, lang);
    }
}
