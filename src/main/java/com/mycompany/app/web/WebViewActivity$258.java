/*
 * Probes the URL parked in the activity's checkUrl, passing the checkReferer value to
 * getHttpConnection. The URL counts as a stream only when the start of the response contains
 * FFmpeg. A match resets failCount and passes the URL, prefixed with tsfake:, to addMediaUrl. Any
 * other result, including no connection or an exception, increments failCount.
 */
package com.mycompany.app.web;

import android.support.v4.media.TextUtil;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;

class WebViewActivity$258 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$258(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String runUrl = activity.checkUrl;
        final String googleTag = activity.checkReferer;
        // Both fields are cleared before the network work, so each parked URL is probed once.
        activity.checkUrl = null;
        activity.checkReferer = null;
        if (TextUtils.isEmpty(runUrl)) {
            return;
        }

        boolean tsFakeSupport = false;
        HttpURLConnection urlConnection = MainUtil.getHttpConnection(0, 0, activity.appContext, runUrl, googleTag, false);
        if (urlConnection == null) {
            tsFakeSupport = false;
        } else {
            InputStream inputStream = null;
            try {
                urlConnection.setDoInput(true);
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                // Only the first 48 bytes are checked for the FFmpeg marker
                byte[] checkBytes = new byte[48];
                // One read call fills at most 48 bytes, and any slots it leaves unfilled stay zero
                // in the decoded string.
                inputStream.read(checkBytes, 0, 48);
                String checkHttp = new String(checkBytes);
                if (!TextUtils.isEmpty(checkHttp) && checkHttp.contains("FFmpeg")) {
                    tsFakeSupport = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closing and disconnecting come after the catch, so they run whether or not the read
            // failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            urlConnection.disconnect();
        }
        if (!tsFakeSupport) {
            ++activity.failCount;
            return;
        }

        activity.failCount = 0;
        // A probed URL u is added as the string tsfake:u, with the same referer value used for the
        // probe.
        String tsFakeUrl = TextUtil.concat("tsfake:", runUrl);
        activity.addMediaUrl(tsFakeUrl, googleTag, null, null);
    }
}
