/*
 * Progress source for a progress bar that reports itself enabled while the owner is loading,
 * always reports progress 0, and does nothing on start.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyProgressBar;

class MainListView$70
    implements MyProgressBar.MyProgressListener
{

    public final MainListView owner;

    public MainListView$70(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final int getProgress()
    {
        return 0;
    }

    public final boolean isProgressEnabled()
    {
        return owner.loading;
    }

    public final void onProgressStart()
    {
    }
}
