/*
 * Runnable that clears the owner's remembered activated view, both on the view and through its
 * updateActivated, and skips when there is none or it is already inactive.
 */
package com.mycompany.app.main;

class MainListView$65
    implements Runnable
{
    public final MainListView owner;

    public MainListView$65(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void run()
    {
        if (owner.activatedView != null && owner.activatedView.isActivated())
        {
            owner.activatedView.setActivated(false);
            owner.activatedView.updateActivated(false);
        }
    }
}
