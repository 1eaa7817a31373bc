/*
 * Posted after a bitmap load fails: closes popups and reports the failure through onDownEvent with
 * the same arguments used for a failed save.
 */
package com.mycompany.app.web;

class ImageBitmapErrorTask implements Runnable {
    public final ImageBitmapTarget owner;

    public ImageBitmapErrorTask(ImageBitmapTarget target) {
        owner = target;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.owner.activity;
        activity.dismissPopups();
        owner.owner.activity.onDownEvent(0L, 4, null, null, 1);
    }
}
