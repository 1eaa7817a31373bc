/*
 * Starts a Glide load of the dialog's icon decoded as a PictureDrawable into iconView, with
 * results reported through svgListener.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.mycompany.app.view.GlideRequest;
import com.mycompany.app.view.GlideRequests;

class DialogDownUrl$45$1 implements Runnable {

    public final DialogDownUrl$45 parent;

    public DialogDownUrl$45$1(DialogDownUrl$45 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogDownUrl dialog = this.parent.dialog;
        GlideRequests requests = dialog.glideRequests;
        // Nothing loads while glideRequests is null. glideUrl is preferred over iconUrl when it is
        // set, and unlike the bitmap path in DialogDownUrl$43$1, no disk cache strategy is chosen,
        // so Glide's default applies.
        if (requests != null) {
            GlideUrl glideUrl = dialog.glideUrl;
            if (glideUrl != null) {
                RequestBuilder builder = requests.as(PictureDrawable.class);
                ((GlideRequest) ((GlideRequest) builder).load(glideUrl)).listener(dialog.svgListener).into(dialog.iconView);
            }
            else {
                RequestBuilder builder = requests.as(PictureDrawable.class);
                ((GlideRequest) ((GlideRequest) builder).load(dialog.iconUrl)).listener(dialog.svgListener).into(dialog.iconView);
            }
        }
    }
}
