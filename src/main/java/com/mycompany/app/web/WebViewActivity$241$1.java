/*
 * Second step of the tab-thumbnail chain. It takes the view and tab item parked on the activity
 * and builds a memory-cache key. It then prepares a bitmap and canvas at 40% of the view size,
 * shifted to the current scroll position. It draws nothing itself: it parks the view, tab id, key,
 * bitmap and canvas on the activity's draw fields and posts WebViewActivity$242, which does the
 * drawing. A missing item or view, a released view, a zero size or an allocation failure ends the
 * capture with no hand-off.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSync;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

class WebViewActivity$241$1 implements Runnable {
    public final WebViewActivity$241 owner;

    public WebViewActivity$241$1(WebViewActivity$241 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = owner.activity;
        final WebNestView webView = activity.thumbView;
        final WebTabAdapter.WebTabItem webTabItem = activity.thumbItem;

        // Both fields are cleared before the checks, so each parked view and item is taken by one
        // run only.
        activity.thumbView = null;
        activity.thumbItem = null;
        if (webTabItem == null || webView == null || webView.isReleased()) {
            return;
        }

        /* 캐시 키 및 소스 크기 */
        String cacheKey = MemoryCacheUtils.generateKey(webTabItem.url + webTabItem.id + PrefSync.mSecretMode, new ImageSize(2, 2));
        // The key mixes URL, tab id and secret mode, so the same page in and out of secret mode
        // gets separate entries; it is set on the item even if the drawing steps later stop.
        webTabItem.thumb = cacheKey;
        if (webView.isReleased()) {
            return;
        }
        Bitmap rawBitmap;
        Canvas canvas;
        try {
            int width = webView.getWidth();
            int height = webView.getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // Thumbnail is drawn at 40% of the view size
            int thumbWidth = Math.round(width * 0.4f);
            int thumbHeight = Math.round(height * 0.4f);
            // For a 1080x1920 view the bitmap is 432x768; a 1-pixel side rounds 0.4 to 0 and ends
            // here.
            if (thumbWidth == 0 || thumbHeight <= 0) {
                return;
            }
            int scrollX = webView.getScrollX();
            int scrollY = webView.getScrollY();

            // RGB_565 stores two bytes per pixel and no alpha, so the 432x768 example takes
            // 663,552 bytes.
            rawBitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.RGB_565);
            canvas = new Canvas(rawBitmap);
            /* 검정색 배경 or 흰색 배경 */
            canvas.drawColor(MainApp.nightMode ? Color.BLACK : Color.WHITE);
            // Scaling before translating applies the translation in view pixels, so content at the
            // current scroll position lands at the bitmap's origin.
            canvas.scale(0.4f, 0.4f);
            if (scrollX != 0 || scrollY != 0) {
                canvas.translate(-scrollX, -scrollY);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The results go through the activity's draw fields, not constructor arguments;
        // WebViewActivity$242 reads and clears them, and a second capture that gets here before it
        // runs replaces them.
        activity.drawView = webView;
        /* 캐시 키 */
        activity.drawId = webTabItem.id;
        activity.drawKey = cacheKey;
        /* 비트맵 및 캔버스 */
        activity.drawBitmap = rawBitmap;
        activity.drawCanvas = canvas;
        View view = activity.mainLayout;
        if (view != null) {
            view.post(new WebViewActivity$242(activity));
        }
    }
}
