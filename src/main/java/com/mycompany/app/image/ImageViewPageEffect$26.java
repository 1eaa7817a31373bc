/*
 * Preloads the file that follows a given item when preloading is enabled and a compressor exists.
 * The start index is the item's index plus one. If some paths have failed, the code walks forward
 * from there, wrapping around, to the first index with a non-empty path that is not in failPaths.
 * loadIndex runs only when a usable index remains.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

class ImageViewPageEffect$26
    implements Runnable
{
    public ImageViewPageEffect$26(ImageViewPageEffect effect, MainItem.ViewItem viewitem)
    {
        this.effect = effect;
        this.item = viewitem;
    }

    @Override
    public final void run()
    {
        if(!effect.preloadEnabled || item == null || effect.compress == null)
            return;
        int i = item.index + 1;
        if(effect.failPaths != null && !effect.failPaths.isEmpty())
        {
            // find the next index whose path has not failed
            boolean found = false;
            // The search holds the effect's lock. With a fileCount of 0, or when no path qualifies
            // or an exception occurs, i becomes -1 and nothing is loaded.
            if(effect.fileCount != 0 && effect.compress != null)
            {
                synchronized(effect.lock)
                {
                    int j = 0;
                    while(true)
                    {
                        try
                        {
                            // fileCount is read again on every pass, so it bounds both the loop
                            // and the modulo.
                            int count = effect.fileCount;
                            if(j >= count)
                                break;
                            // For example, item index 4 gives i = 5; with fileCount 6, the
                            // candidates are 5, 0, 1, 2, 3 and 4 in turn.
                            int k = (i + j) % count;
                            String s = effect.compress.getPath(k);
                            if(!TextUtils.isEmpty(s) && !effect.failPaths.contains(s))
                            {
                                i = k;
                                found = true;
                                break;
                            }
                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                            break;
                        }
                        j++;
                    }
                }
            }
            if(!found)
                i = -1;
        }
        if(i != -1)
            effect.loadIndex(i);
    }

    public final ImageViewPageEffect effect;
    public final MainItem.ViewItem item;
}
