/*
 * Posted by $424 after the market launch also fails; it shows the apps_none toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$424$1 implements Runnable {
    public final WebViewActivity$424 owner;

    public WebViewActivity$424$1(WebViewActivity$424 webViewActivity$424) {
        owner = webViewActivity$424;
    }

    @Override
    public final void run() {
        MainUtil.showToast(owner.activity, R.string.apps_none);
    }
}
