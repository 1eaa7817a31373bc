/*
 * Decides how the activity finishes when a back event reaches this listener. Depending on the
 * state, it ignores the event, asks for a second press within two seconds, finishes at once, or
 * saves the current tab's state and URL before finishing. The saveOnExit flag is consumed on every
 * call, and exitRunning keeps the exit work from starting twice.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;

/**
 * ============================================================================
 * WebViewActivity 뒤로 가기 이벤트 핸들링 클래스
 * ============================================================================
 */
class PrevBackHandler implements WebViewActivity.PrevBackListener {

    public final WebViewActivity activity;

    public PrevBackHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrevBack(boolean replaceUrl) {
        // A replaced URL only cancels any pending save-on-exit; nothing finishes.
        if (replaceUrl) {
            activity.saveOnExit = false;
            return;
        }
        boolean finish = activity.saveOnExit;
        activity.saveOnExit = false;
        if (activity.mainLayout == null) {
            return;
        }
        if (PrefMain.backTwiceExit) {
            long time = System.currentTimeMillis();
            // Example: a last press at 10000 ms and now at 11500 ms gives a gap of 1500, so the
            // exit proceeds. At 12500 ms the gap is 2500, so this press only records the time and
            // shows the hint.
            if (time - activity.backPressTime > 2000) {
                activity.backPressTime = time;
                MainUtil.showToast(activity, R.string.press_again);
                return;
            }
            MainUtil.cancelToast();
        }
        if (!finish) {
            activity.finish();
            return;
        }
        activity.runOnExit(new Runnable() {
            @Override
            public void run() {
                // Guards against a second exit run starting before the posted finish below has
                // cleared the flag.
                if (activity.exitRunning) {
                    return;
                }
                activity.exitRunning = true;
                String url = null;
                if (activity.tabList != null && activity.getTabItem(activity.tabIndex) != null) {
                    activity.tabSaving = true;
                    activity.saveTabState();
                    WebTabAdapter.WebTabItem item = activity.getTabItem(activity.tabIndex);
                    if (item != null) {
                        url = item.url;
                    }
                    // An empty URL falls back to the bundled shortcut page and sets exitShortcut.
                    // A non-empty URL sets exitShortcut only if it is that same page.
                    if (!TextUtils.isEmpty(url)) {
                        activity.exitUrl = url;
                        activity.exitShortcut = "file:///android_asset/shortcut.html".equals(url);
                    } else {
                        url = "file:///android_asset/shortcut.html";
                        activity.exitUrl = url;
                        activity.exitShortcut = true;
                    }
                }
                if (activity.mainLayout != null) {
                    activity.mainLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            activity.exitRunning = false;
                        }
                    });
                }
            }
        });
    }
}
