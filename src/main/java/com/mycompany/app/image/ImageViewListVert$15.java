/*
 * Receives the outcome of a list task started by the viewer. Both cancel and finish clear the
 * viewer's listTask reference. On finish, the result's child item sets childIndex, and viewControl
 * receives the current image type, load type and compress.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$15 extends ListTask.ListTaskSimpleListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$15(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onCancelled() {
        // Clearing the field means the viewer no longer holds a task that has ended.
        this.imageView.listTask = null;
    }

    @Override
    public final void onFinished(ListTask.ListTaskConfig config) {
        this.imageView.listTask = null;
        MainItem.ChildItem item = config.childItem;
        // A null child item is treated as an invalid path: a toast is shown and the viewer closes,
        // leaving childIndex unchanged.
        if (item == null) {
            MainUtil.showToast(this.imageView.context, R.string.invalid_path);
            this.imageView.closeAfterError();
            return;
        }
        this.imageView.childIndex = item.index;
        if (this.imageView.viewControl != null) {
            this.imageView.viewControl.setLoadInfo(this.imageView.imageType, this.imageView.loadType, this.imageView.compress);
        }
    }
}
