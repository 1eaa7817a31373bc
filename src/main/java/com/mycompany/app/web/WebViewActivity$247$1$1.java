/*
 * Third step of the search-focus chain: shows the keyboard for the search field, then posts the
 * focusLock release on that field with a 600 ms delay. If the field is gone it returns, and the
 * chain does not clear focusLock.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$247$1$1 implements Runnable {
    public final WebViewActivity$247$1 owner;

    public WebViewActivity$247$1$1(WebViewActivity$247$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.activity.searchEdit == null) {
            return;
        }
        MainUtil.showKeyboard(owner.owner.activity.appContext, owner.owner.activity.searchEdit);
        owner.owner.activity.searchEdit.postDelayed(new WebViewActivity$247$1$1$1(this), 600);
    }
}
