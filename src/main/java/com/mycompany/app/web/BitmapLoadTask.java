/*
 * Loads the background bitmap for the current night setting, parks it with that flag in
 * loadedBitmap and loadedNight, and posts BitmapApplyTask to apply it.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class BitmapLoadTask implements Runnable
{
    public final WebViewActivity activity;
    
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public BitmapLoadTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void run()
    {
        WebViewActivity wActivity = activity;
        wActivity.loadedNight = wActivity.isNightBack();
        wActivity.loadedBitmap = MainUtil.loadBackBitmap(
                wActivity.appContext, wActivity.loadedNight);
        
        // With no mainLayout nothing is posted, and the bitmap stays in loadedBitmap unapplied.
        if (wActivity.mainLayout != null)
        {
            wActivity.mainLayout.post(new BitmapApplyTask(this));
        }
    }
}
