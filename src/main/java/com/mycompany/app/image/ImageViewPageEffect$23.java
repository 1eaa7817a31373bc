/*
 * Image-loader listener for single-item loads. A failure first tries to repair or record the bad
 * path, then hides the cover view and sets the item's bitmap to null. A success hides the cover,
 * stores the bitmap and calls loadNext.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageViewPageEffect$23 extends SimpleImageLoadingListener
{
    public ImageViewPageEffect$23(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason failreason)
    {
        MainItem.ViewItem viewitem = effect.getLoadItem(uri);
        if(effect.sourceType == 0)
        {
            // For source type 0, path repair runs only with file type 12, a compressor, a known
            // item and a failure reason.
            if(effect.fileType == 12 && effect.compress != null && viewitem != null && failreason != null)
            {
                String s = MainUtil.getAltPath(viewitem.path);
                // If an alternate path exists and differs, it replaces the old path in both the
                // compressor and the item, and the item is loaded again. The early return skips
                // the null-bitmap step below.
                if(!TextUtils.isEmpty(s) && !s.equals(viewitem.path))
                {
                    effect.compress.updatePath(viewitem.index, viewitem.path, s);
                    viewitem.path = s;
                    effect.loadItem(viewitem);
                    return;
                }
                FailReason.FailType failtype = FailReason.FailType.DECODING_ERROR;
                FailReason.FailType failtype1 = failreason.getType();
                // For a decoding or IO failure, the compressor entry's path is blanked to an empty
                // string when Compress.checkPath rejects the path.
                if(failtype1.equals(failtype) || failtype1.equals(FailReason.FailType.IO_ERROR))
                    if(!TextUtils.isEmpty(viewitem.path) && !Compress.checkPath(viewitem.path, true, true))
                        effect.compress.updatePath(viewitem.index, viewitem.path, "");
            }
        } else
        if(viewitem != null && effect.webLoader != null)
        {
            // Other source types drop the failed index from the web loader.
            effect.webLoader.removeIndex(viewitem.index);
        }
        // Reached for every unrepaired failure, so the cover is hidden and the item ends up with a
        // null bitmap.
        if(effect.coverView != null)
            effect.coverView.hide(true);
        effect.setItemBitmap(viewitem, null);
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap)
    {
        MainItem.ViewItem viewitem = effect.getLoadItem(uri);
        if(effect.coverView != null)
            effect.coverView.hide(true);
        effect.setItemBitmap(viewitem, bitmap);
        effect.loadNext(viewitem);
    }

    public final ImageViewPageEffect effect;
}
