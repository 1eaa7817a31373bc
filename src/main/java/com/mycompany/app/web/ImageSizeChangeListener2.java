/*
 * Refreshes the activity background whenever the watched image changes size, and when the TTS view
 * is enabled it posts TtsViewVisibilityRunnable to mainLayout; the view and the new width and
 * height go unused.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.pref.PrefTts;

class ImageSizeChangeListener2 implements ImageSizeListener
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ImageSizeChangeListener2(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void onSizeChanged(View view, int imgWidth, int imgHeight)
    {
        WebViewActivity.updateBack(activity);
        if (PrefTts.ttsShow && activity.mainLayout != null)
        {
            activity.mainLayout.post(new TtsViewVisibilityRunnable(activity));
        }
    }
}
