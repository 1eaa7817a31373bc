package com.mycompany.app.web;

import java.net.HttpURLConnection;

import com.mycompany.app.main.MainUtil;

/**
 * Command 63 in the background: the page address of checkUrl is asked for once; it is available when it answers
 * below 400. The result goes back to the screen, which shows it and frees the check.
 */
class PageCheckTask implements Runnable {
    public final WebViewActivity activity;

    public PageCheckTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean available = false;
        HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, activity.appContext, activity.checkUrl, null, true);
        if (conn != null) {
            try {
                conn.setRequestMethod("HEAD");
                available = conn.getResponseCode() < 400;
            } catch (Exception e) {
                e.printStackTrace();
            }
            conn.disconnect();
        }
        final boolean result = available;
        activity.runOnUiThread(() -> {
            activity.setCheckState(result);
            activity.checkBusy = false;
            MainUtil.showCheckResult(activity.appContext, result);
        });
    }
}
