/*
 * Second step of showing a GIF, run from the layout's queue. It hides the controls, resolves
 * fileIndex to a path and fetches a view-sized bitmap for that path. It then starts loadGif with
 * both and the parent's flag.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$22$1
    implements Runnable
{
    public ImageViewPageEffect$22$1(ImageViewPageEffect$22 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        // Either field may have been cleared between posting and running, so both are checked.
        if(parent.effect.gifView == null || parent.effect.compress == null)
            return;
        parent.effect.hideControl(true);
        String s = parent.effect.compress.getPath(parent.effect.fileIndex);
        Bitmap bitmap = parent.effect.compress.getBitmap(s, MainUtil.getImageSize(parent.effect.activity, parent.effect.getViewSize(), parent.effect.fileType == 2), false);
        parent.effect.gifView.loadGif(parent.effect.activity, s, parent.effect.mainPath, bitmap, parent.flag, new ImageViewPageEffect$22$1$1(this, s));
    }

    public final ImageViewPageEffect$22 parent;
}
