/*
 * Shows a server-delay toast only if the effect's serverTask is still non-null when this runs.
 * Once the task has been cleared, nothing is shown.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$19
    implements Runnable
{
    public ImageViewPageEffect$19(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        if(effect.serverTask == null)
            return;
        MainUtil.showToast(effect.context, R.string.server_delay);
    }

    public final ImageViewPageEffect effect;
}
