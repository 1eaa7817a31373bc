/*
 * GIF-view callbacks bound to one file path. Close releases the GIF view and detaches it, control
 * shows or hides the overlay, and thumb fills a given image view with a bitmap of the same path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewPageEffect$22$1$1
    implements ImageGifView.GifListener
{
    public ImageViewPageEffect$22$1$1(ImageViewPageEffect$22$1 parent, String path)
    {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public final void onClose()
    {
        // The view is removed from the layout and the field is nulled, so the GIF tasks that check
        // gifView for null treat it as gone.
        if(parent.parent.effect.gifView == null)
        {
            return;
        } else
        {
            parent.parent.effect.gifView.release();
            if(parent.parent.effect.mainLayout != null)
                parent.parent.effect.mainLayout.removeView(parent.parent.effect.gifView);
            parent.parent.effect.gifView = null;
            return;
        }
    }

    @Override
    public final void onControl(boolean flag)
    {
        // true hides the controls through hideControl(false); false shows them again.
        if(flag)
        {
            parent.parent.effect.hideControl(false);
            return;
        } else
        {
            parent.parent.effect.showControl();
            return;
        }
    }

    @Override
    public final void onThumb(MyImageView myimageview)
    {
        // Does nothing without a target view or a compressor.
        if(myimageview == null)
            return;
        if(parent.parent.effect.compress == null)
            return;
        // The size comes from the current view size, with a fileType 2 check as the last argument.
        // The bitmap is set only when MainUtil.isBitmapValid accepts it, so the thumb view keeps
        // its previous content on failure.
        int i = MainUtil.getImageSize(parent.parent.effect.activity, parent.parent.effect.getViewSize(), parent.parent.effect.fileType == 2);
        Bitmap bitmap = parent.parent.effect.compress.getBitmap(path, i, true);
        if(MainUtil.isBitmapValid(bitmap))
            myimageview.setImageBitmap(bitmap);
    }

    public final ImageViewPageEffect$22$1 parent;
    public final String path;
}
