/*
 * Picks the view the new tab will use: the page view of a handed-in frame, a waiting spare view,
 * or a newly built one. It records that choice as the reuse, reload and valid flags that later
 * steps of the chain act on.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.main.MainUtil;

/**
 * First step of the tab-add chain. It moves the open* request and the add* flags into init* fields and sets up the page
 * view, then posts the next step on mainView so each step runs in its own message.
 */
class WebViewActivity$95 implements Runnable {
    public final WebViewActivity activity;
    public WebViewActivity$95(WebViewActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        WebNestFrame webNest = activity.openFrame;
        String url = activity.openUrl;
        boolean black = activity.addBlack;
        boolean shortcut = activity.addShortcut;
        boolean folder = activity.addFolder;
        boolean search = activity.addSearch;
        boolean strict = activity.addDesk;
        int delay = activity.addDelay;
        int startOff = activity.addStartOff;
        boolean startExtra = activity.addStartExtra;
        WebViewActivity.TabAddListener addListener = activity.openListener;
        boolean barColor = activity.addBarColor;
        // Object references are cleared once copied, so the activity keeps no stale request; the
        // primitive add* flags are left as they are.
        activity.openFrame = null;
        activity.openUrl = null;
        activity.openListener = null;
        WebNestView pageCreate;
        // A handed-in frame is first detached from its parent. If it has no page view, it is
        // released and dropped, so the code below handles the request as if no frame had been
        // given.
        if (webNest != null) {
            MainUtil.removeFromParent(webNest);
            pageCreate = webNest.getPageCreate();
            if (pageCreate == null) {
                webNest.release(null);
                webNest = null;
            }
        } else {
            pageCreate = null;
        }
        boolean reload = false;
        boolean valid;
        boolean reuse;
        // Existing-frame case: its frame and page view become current. valid stays false, so the
        // next step does not wrap the view in a new frame. reuse mirrors startExtra, and pageInit
        // is cleared only when startExtra is false.
        if (webNest != null && pageCreate != null) {
            activity.webFrame = webNest;
            activity.webView = pageCreate;
            if (startExtra) {
                valid = false;
                reuse = true;
            } else {
                activity.pageInit = false;
                valid = false;
                reuse = false;
            }
        } else {
            // Flags a newly built view when url is exactly the bundled shortcut page.
            boolean shortcutPage = "file:///android_asset/shortcut.html".equals(url);
            WebNestView spare = activity.spareView;
            if (spare != null) {
                // take over the prepared spare view instead of creating a new one
                ViewGroup holder = activity.spareHolder;
                // The spare view is taken out of its holder without a layout pass before it
                // becomes the current view.
                if (holder != null) {
                    holder.removeViewInLayout(spare);
                }
                WebNestView reused = activity.webView = activity.spareView;
                activity.spareView = null;
                reused.setVisibility(View.VISIBLE);
                // reload = true makes the load step call startLoad even though no frame was handed
                // in, just as it does for a handed-in frame.
                reload = true;
            } else {
                activity.prepareWebView();
                activity.initWebView(activity.webView = new WebNestView(activity));
                activity.webView.isShortcut = shortcutPage;
                reload = false;
            }
            valid = true;
            reuse = false;
        }
        // From here on the init* fields carry the request. initFrame is null unless a frame with a
        // page view was handed in.
        activity.initFrame = webNest;
        activity.initUrl = url;
        activity.initBlack = black;
        activity.initShortcut = shortcut;
        activity.initFolder = folder;
        activity.initSearch = search;
        activity.initDesk = strict;
        activity.initDelay = delay;
        activity.initStartOff = startOff;
        activity.initStartExtra = startExtra;
        activity.initReuse = reuse;
        activity.initListener = addListener;
        activity.initBarColor = barColor;
        activity.initReload = reload;
        activity.initValid = valid;
        View mainView = activity.mainLayout;
        // Without mainLayout the chain ends here and no later step runs.
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$96(activity));
    }
}
