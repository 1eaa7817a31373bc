/*
 * Runnable that shows the soft keyboard for the owner's edit view, and does nothing if that view
 * is gone.
 */
package com.mycompany.app.main;

class MainListView$76
    implements Runnable
{

    public final MainListView owner;

    public MainListView$76(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void run()
    {
        if (owner.editView == null)
        {
            return;
        }
        MainUtil.showKeyboard(owner.context, owner.editView);
    }
}
