/*
 * Receives the result of the file load started by ImageLoadTask. On success it takes the image URL
 * and name from the activity and clears them. When request headers exist, it stages the downloaded
 * file for SaveDownloadTask on a background thread, then loads the image URL in the web view. On
 * failure it clears the same fields, shows a load error and posts ImageFileErrorTask.
 */
package com.mycompany.app.web;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.mycompany.app.view.MyGlideTarget;

import java.io.File;

class ImageFileTarget extends MyGlideTarget<File> {
    public final ImageLoadTask owner;

    public ImageFileTarget(ImageLoadTask task) {
        owner = task;
    }

    @Override
    public final void onResourceReady(File resource, Transition<? super File> transition) {
        final File imageFile = resource;
        final WebViewActivity activity = owner.activity;
        final String imageUrl = activity.imageUrl;
        final String imageName = activity.imageName;
        activity.imageUrl = null;
        activity.imageName = null;
        if (activity.requestHeaders != null) {
            activity.saveUrl = imageName;
            activity.saveFile = imageFile;
            // saveBitmap is nulled so the save task sees only the file.
            activity.saveBitmap = null;
            activity.runBackground(new SaveDownloadTask(activity));
        }
        if (activity.webView != null) {
            activity.webView.loadUrl(imageUrl, false);
        }
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        final WebViewActivity activity = owner.activity;
        final String imageUrl = activity.imageUrl;
        activity.imageUrl = null;
        activity.imageName = null;
        if (activity.webView != null) {
            activity.webView.showLoadError(imageUrl);
        }
        if (activity.webFrame == null) {
            return;
        }
        activity.webFrame.post(new ImageFileErrorTask(this));
    }
}
