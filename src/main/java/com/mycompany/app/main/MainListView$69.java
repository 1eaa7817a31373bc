/*
 * Click listener on the guide's text box that behaves like the overlay's touch listener. It turns
 * the stored guide preference off once and starts hiding the overlay, which the fade listener then
 * removes.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;

class MainListView$69
    implements android.view.View.OnClickListener
{

    public final MainListView owner;

    public MainListView$69(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onClick(View view)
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
    }
}
