/*
 * Starts the Glide load of the dialog's icon as a bitmap into iconView, with results reported
 * through iconListener.
 */
package com.mycompany.app.dialog;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.mycompany.app.view.GlideRequests;

class DialogDownUrl$43$1 implements Runnable {

    public final DialogDownUrl$43 parent;

    public DialogDownUrl$43$1(DialogDownUrl$43 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogDownUrl dialog = this.parent.dialog;
        GlideRequests requests = dialog.glideRequests;
        // Nothing loads while glideRequests is null. A prepared glideUrl, which can carry request
        // headers, takes priority over the plain iconUrl, and both paths use DiskCacheStrategy.ALL
        // so source and transformed images are cached on disk.
        if (requests != null) {
            GlideUrl glideUrl = dialog.glideUrl;
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            if (glideUrl != null) {
                ((RequestBuilder) requests.load(glideUrl).diskCacheStrategy(diskCacheStrategy)).listener(dialog.iconListener).into(dialog.iconView);
            }
            else {
                ((RequestBuilder) requests.load(dialog.iconUrl).diskCacheStrategy(diskCacheStrategy)).listener(dialog.iconListener).into(dialog.iconView);
            }
        }
    }
}
