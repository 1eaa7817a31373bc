/*
 * Delayed check that shows the server-delay toast only if serverDelayTask is still set when it
 * runs. If the task has been cleared by then, no message appears.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$19 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$19(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (this.imageView.serverDelayTask == null) {
            return;
        }
        MainUtil.showToast(this.imageView.context, R.string.server_delay);
    }
}
