/*
 * Image-loader listener for page loads in the curl view. Every outcome removes the view from
 * loadingViews, and both failure and success also report the item through onItemLoaded. A failure
 * repairs or blanks the item's path in the compressor, or drops the index from the web loader. A
 * success then scans the curl pages for the one holding the current position and reloads it if it
 * has not yet loaded.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

class ImageViewPageEffect$25 extends SimpleImageLoadingListener
{
    public ImageViewPageEffect$25(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason failreason)
    {
        MainItem.ViewItem viewitem = effect.getLoadItem(uri);
        // Removal is guarded so that an exception from loadingViews is only printed and the
        // failure handling continues.
        if(view != null && effect.loadingViews != null)
            try
            {
                effect.loadingViews.remove(view);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        // The item is reported as loaded even on failure, before any path repair.
        ImageViewPageEffect.onItemLoaded(effect, viewitem);
        // Path repair happens only for source type 0 and file type 12. Unlike the single-item
        // listener, an alternate path is stored in the compressor, but the item is neither changed
        // nor reloaded here.
        if(effect.sourceType == 0)
        {
            if(effect.fileType == 12 && effect.compress != null && viewitem != null && failreason != null)
            {
                String s = MainUtil.getAltPath(viewitem.path);
                if(TextUtils.isEmpty(s) || s.equals(viewitem.path))
                {
                    FailReason.FailType failtype = FailReason.FailType.DECODING_ERROR;
                    FailReason.FailType failtype1 = failreason.getType();
                    // For a decoding or IO failure, the stored path is blanked to an empty string
                    // when Compress.checkPath rejects it.
                    if(failtype1.equals(failtype) || failtype1.equals(FailReason.FailType.IO_ERROR))
                        if(!TextUtils.isEmpty(viewitem.path) && !Compress.checkPath(viewitem.path, true, true))
                            effect.compress.updatePath(viewitem.index, viewitem.path, "");
                } else
                {
                    effect.compress.updatePath(viewitem.index, viewitem.path, s);
                }
            }
        } else
        if(viewitem != null && effect.webLoader != null)
        {
            // Other source types remove the failed index from the web loader.
            effect.webLoader.removeIndex(viewitem.index);
        }
    }

    @Override
    public final void onLoadingCancelled(String uri, View view)
    {
        // Cancellation only untracks the view and does not call onItemLoaded.
        if(view == null || effect.loadingViews == null)
            return;
        try
        {
            effect.loadingViews.remove(view);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap)
    {
        MainItem.ViewItem viewitem = effect.getLoadItem(uri);
        int i;
        if(view != null && effect.loadingViews != null)
            try
            {
                effect.loadingViews.remove(view);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        ImageViewPageEffect.onItemLoaded(effect, viewitem);
        List<CurlMesh> list;
        CurlMesh curlmesh;
        MainItem.ViewItem viewitem1;
        try
        {
            if(effect.curlView != null)
            {
                list = effect.curlView.getPageList();
                // A null page list counts as zero pages, so the scan is skipped.
                if(list != null)
                    i = list.size();
                else
                    i = 0;
                // reload the page that shows the current item
                for(int j = 0; j < i; j++)
                {
                    curlmesh = list.get(j);
                    if(curlmesh == null)
                        continue;
                    viewitem1 = curlmesh.viewItem;
                    // A match needs the effect's current itemType, fileIndex and subIndex with
                    // isLoaded false. Only the first match is reloaded, and the scan then stops.
                    if(viewitem1 != null && viewitem1.type == effect.itemType && viewitem1.index == effect.fileIndex && viewitem1.subIndex == effect.subIndex && !viewitem1.isLoaded)
                    {
                        effect.loadItem(viewitem1);
                        return;
                    }
                }

            }
        }
        catch(Exception exception1)
        {
            // Any exception during the scan is printed and ends the scan without a reload.
            exception1.printStackTrace();
        }
    }

    public final ImageViewPageEffect effect;
}
