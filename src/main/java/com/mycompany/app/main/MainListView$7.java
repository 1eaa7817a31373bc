/*
 * Click listener that forwards every click to the owner's onTypeClick, ignoring which view was
 * clicked.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$7
    implements android.view.View.OnClickListener
{

    public final MainListView owner;

    public MainListView$7(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onClick(View view)
    {
        owner.onTypeClick();
    }
}
