/*
 * Finishes BitmapLoadTask's handoff by taking the bitmap and night flag left on the activity and
 * applying them with setBackBitmap.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

class BitmapApplyTask implements Runnable
{
    public final BitmapLoadTask parent;
    
    /**
     * 
     * @param loadTask BitmapLoadTask
     */
    public BitmapApplyTask(BitmapLoadTask loadTask)
    {
        parent = loadTask;
    }
    
    @Override
    public void run()
    {
        WebViewActivity wActivity = parent.activity;
        boolean nightMode = wActivity.loadedNight;
        Bitmap bitmap = wActivity.loadedBitmap;
        // The field is cleared before applying, so the activity keeps no second reference to the
        // bitmap.
        wActivity.loadedBitmap = null;
        wActivity.setBackBitmap(bitmap, nightMode);
    }
}
