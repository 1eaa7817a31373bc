/*
 * Sets up the effect's views once the main layout exists. It applies the background color,
 * configures the curl view's direction, page limit and page-change listener, and wires click and
 * gesture handling. It then runs any pending screen update and finally posts ImageViewPageEffect$7
 * to the layout.
 */
package com.mycompany.app.image;

import android.view.GestureDetector;

import com.mycompany.app.curl.CurlView;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.pref.PrefImage;

class ImageViewPageEffect$2
    implements Runnable
{
    public ImageViewPageEffect$2(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        if(effect.mainLayout == null)
            return;
        // Background work through ImageViewPageEffect$3 starts only for a non-zero source type. A
        // missing activity here aborts the whole setup, not just this step.
        if(effect.sourceType != 0)
        {
            MainActivity mainactivity = effect.activity;
            if(mainactivity == null)
                return;
            mainactivity.runBackground(new ImageViewPageEffect$3(effect));
        }
        effect.mainLayout.setBackgroundColor(PrefImage.mBackColor);
        effect.mainLayout.setListener(new ImageViewPageEffect$4(effect));
        CurlView curlview = effect.curlView;
        boolean reverse = effect.isReverse;
        ImageViewPageEffect.PageChangeListener listener = effect.new PageChangeListener();
        curlview.setReverse(reverse);
        curlview.maxPage = 100000;
        curlview.pageListener = listener;
        effect.backView.setParentView(effect.mainLayout);
        effect.backView.setBackgroundColor(PrefImage.mBackColor);
        float f = PrefImage.backLuminance;
        int color;
        // The loading-indicator color follows the background luminance: 0.5 picks -328966, while
        // 0.2 or lower picks -16777216.
        if(f > 0.2F)
            color = -328966;
        else
            color = -16777216;
        effect.loadView.setColor(color);
        effect.clickView.setOnClickListener(new ImageViewPageEffect$5(effect));
        // needUpdate is cleared before updateScreen, so a pending update is applied only once.
        if(effect.needUpdate)
        {
            effect.needUpdate = false;
            effect.updateScreen(false);
        }
        effect.gestureDetector = new GestureDetector(effect.activity, new ImageViewPageEffect$6(effect));
        if(effect.mainLayout != null)
            effect.mainLayout.post(new ImageViewPageEffect$7(effect));
        return;
    }

    public final ImageViewPageEffect effect;
}
