/*
 * Deletes all recent-book entries for the current secret mode through DbBookRecent, then posts the
 * dialog close step to the main layout. With no layout, no close is posted.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$251$1 implements Runnable {
    public final WebViewActivity$251 owner;

    public WebViewActivity$251$1(WebViewActivity$251 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DbBookRecent.deleteAll(owner.activity.appContext, PrefSync.mSecretMode);
        if (owner.activity.mainLayout == null) {
            return;
        }
        owner.activity.mainLayout.post(new WebViewActivity$251$1$1(this));
    }
}
