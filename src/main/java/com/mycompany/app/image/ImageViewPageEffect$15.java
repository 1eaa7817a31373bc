/*
 * Listener for a list task. Both cancel and completion clear the effect's listTask reference, and
 * a completed task supplies the child item whose path becomes the effect's itemPath.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$15 extends ListTask.ListTaskSimpleListener
{
    public ImageViewPageEffect$15(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onCancel()
    {
        effect.listTask = null;
    }

    @Override
    public final void onDone(ListTask.ListTaskConfig listtaskconfig)
    {
        effect.listTask = null;
        // A missing child item is treated as an invalid path: a toast is shown and the view
        // closes, leaving itemPath unchanged.
        if(listtaskconfig.childItem == null)
        {
            MainUtil.showToast(effect.context, R.string.invalid_path);
            effect.closeView();
            return;
        }
        effect.itemPath = listtaskconfig.childItem.path;
        // Load info is passed on only when a view control exists; the path has been stored either
        // way.
        if(effect.viewControl != null)
            effect.viewControl.setLoadInfo(effect.fileType, effect.sourceType, effect.compress);
    }

    public final ImageViewPageEffect effect;
}
