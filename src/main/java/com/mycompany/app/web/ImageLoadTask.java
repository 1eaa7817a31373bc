/*
 * Starts a Glide load of the image URL staged on the activity. With useBlob it fetches the image
 * as a file through a GlideUrl built from the request headers and user agent; otherwise it loads a
 * bitmap from the plain URL. The matching target then takes over the result.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.GlideApp;

import java.io.File;

class ImageLoadTask implements Runnable {
    public final WebViewActivity activity;
    public final boolean useBlob;

    public ImageLoadTask(WebViewActivity activity, boolean useBlob) {
        this.activity = activity;
        this.useBlob = useBlob;
    }

    @Override
    public final void run() {
        final String url = activity.imageUrl;
        if (useBlob) {
            GlideUrl glideUrl = MainUtil.getGlideUrl(activity.requestHeaders, url, activity.userAgent);
            RequestBuilder<File> inBuilder = GlideApp.with(activity).asFile().load(glideUrl);
            inBuilder.into(new ImageFileTarget(this));
        } else {
            RequestBuilder<Bitmap> inBuilder = GlideApp.with(activity).asBitmap().load(url);
            inBuilder.into(new ImageBitmapTarget(this));
        }
    }
}
