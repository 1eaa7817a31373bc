/*
 * Background step of title loading. It derives titleText from filePath and then posts applyTitle
 * back onto the main layout.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MySizeFrame;

class ImageViewPageEffect$21$1
    implements Runnable
{
    public ImageViewPageEffect$21$1(ImageViewPageEffect$21 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        if(parent.effect.viewControl == null)
        {
            return;
        } else
        {
            // fileType 1 gets its name through the URI lookup; every other file type uses the
            // file-name lookup.
            if(parent.effect.fileType == 1)
                parent.effect.titleText = MainUtil.getUriName(parent.effect.context, parent.effect.filePath);
            else
                parent.effect.titleText = MainUtil.getFileName(parent.effect.context, parent.effect.filePath);
            // Without a main layout, titleText keeps its computed value but is not applied.
            MySizeFrame layout = parent.effect.mainLayout;
            if(layout == null)
            {
                return;
            } else
            {
                layout.post(new ImageViewPageEffect$21$1$1(this));
                return;
            }
        }
    }

    public final ImageViewPageEffect$21 parent;
}
