/*
 * Touch listener on the whole guide overlay. The first touch turns the guide preference off in
 * memory and in storage, then asks the overlay to hide. It returns false, so the touch is not
 * consumed by this listener.
 */
package com.mycompany.app.main;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;

class MainListView$68
    implements android.view.View.OnTouchListener
{

    public final MainListView owner;

    public MainListView$68(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (PrefRead.mGuideFilter)
        {
            PrefRead.mGuideFilter = false;
            PrefSet.putBoolean(8, owner.context, "mGuideFilter", false);
        }
        if (owner.guideFrame != null)
        {
            owner.guideFrame.hide(true);
        }
        return false;
    }
}
