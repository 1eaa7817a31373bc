/*
 * Fade listener for the filter guide overlay that tears it down when a hide fade finishes. It
 * releases the frame, removes it from the main frame and clears the owner's field, so a later
 * guide run finds no overlay.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyFadeListener;

class MainListView$67
    implements MyFadeListener
{

    public final MainListView owner;

    public MainListView$67(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onFadeStart(boolean flag, boolean flag1)
    {
    }

    public final void onFadeEnd(boolean flag)
    {
        // A false flag marks a fade that ended hidden; fades that end shown, or a missing
        // mainFrame, leave the overlay in place.
        if (!flag && owner.guideFrame != null)
        {
            if (owner.mainFrame == null)
            {
                return;
            }
            owner.guideFrame.release();
            owner.mainFrame.removeView(owner.guideFrame);
            owner.guideFrame = null;
            return;
        } else
        {
            return;
        }
    }
}
