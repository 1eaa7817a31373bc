/*
 * Applies the activity's background. When backColor is anything but 1234 it sets a plain window
 * color, records backState and appliedColor, and schedules ResetFlagTask. Otherwise it loads a
 * bitmap for the current night setting, trying a direct load first and falling back to
 * BitmapLoadTask through runBackground.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import com.mycompany.app.main.MainUtil;

class ApplyBackgroundTask implements Runnable
{
    public final WebViewActivity activity;
    
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ApplyBackgroundTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void run()
    {
        WebViewActivity wActivity = activity;
        if (wActivity.backColor != 1234)
        {
            try
            {
                wActivity.getWindow().setBackgroundDrawable(
                        new ColorDrawable(wActivity.backColor));
                wActivity.backState = 3;
                wActivity.appliedColor = wActivity.backColor;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // On failure the state returns to 0 and 1234, so appliedColor does not name a
                // color that failed to apply.
                wActivity.backState = 0;
                wActivity.appliedColor = 1234;
            }
            Handler handler = wActivity.mMainHandler;
            if (handler != null)
            {
                // 100 ms later ResetFlagTask clears backChanging and calls updateBack; with no
                // handler backChanging is left as it is.
                handler.postDelayed(new ResetFlagTask(wActivity), 100);
            }
            return;
        }
        if (wActivity.webView != null)
        {
            wActivity.webView.setBackgroundColor(Color.TRANSPARENT);
        }
        boolean backNight = wActivity.isNightBack();
        Bitmap bitmap = MainUtil.loadBackBitmap(wActivity.appContext,
                backNight);
        if (MainUtil.isBitmapValid(bitmap))
        {
            wActivity.setBackBitmap(bitmap, backNight);
        }
        else
        {
            // When the direct load gives no valid bitmap, the load is repeated in BitmapLoadTask,
            // which hands the result back through the activity's loaded fields.
            wActivity.runBackground(new BitmapLoadTask(wActivity));
        }
    }
}
