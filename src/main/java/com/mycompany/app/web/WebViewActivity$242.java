/*
 * Drawing step of the thumbnail chain. It takes the view, tab id, key, bitmap and canvas left by
 * WebViewActivity$241$1, clears those fields and draws the web view into the prepared canvas. On
 * success it moves the id, key and bitmap to the activity's save fields and posts
 * WebViewActivity$243, which stores the result.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$242 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$242(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        final WebNestView webView = activity.drawView;
        final long lastUrlMain = activity.drawId;
        final String cacheKey = activity.drawKey;
        final Bitmap rawBitmap = activity.drawBitmap;
        final Canvas canvas = activity.drawCanvas;

        // Clearing the draw fields at once means each hand-off is used by one run only, and a
        // later capture can refill them.
        activity.drawView = null;
        activity.drawId = 0;
        activity.drawKey = null;
        activity.drawBitmap = null;
        activity.drawCanvas = null;
        if (canvas == null || !MainUtil.isBitmapValid(rawBitmap)
                || webView == null || webView.isReleased()) {
            return;
        }

        /* 비트맵 및 캔버스 */
        webView.thumbFlag = MainUtil.convertFlag(webView.pageFlag);
        webView.scrollOffset = 0.0f;
        webView.scrollState = 0;
        try {
            // A failed draw returns before the save fields are set, so no store step is posted for
            // this capture.
            webView.draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        activity.saveId = lastUrlMain;
        activity.saveKey = cacheKey;
        activity.saveBitmap = rawBitmap;
        View view = activity.mainLayout;
        if (view != null) {
            view.post(new WebViewActivity$243(activity));
        }
    }
}
