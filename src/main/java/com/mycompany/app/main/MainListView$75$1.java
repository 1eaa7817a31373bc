package com.mycompany.app.main;

class MainListView$75$1
    implements Runnable
{
    public final MainListView$75 owner;

    public MainListView$75$1(MainListView$75 mainlistview75)
    {
        owner = mainlistview75;
    }

    /**
     * Runs after the scroll step. It repeats show, refresh and focus, with reset taking priority
     * over select, and stops if expandView is gone.
     */
    public final void run()
    {
        if (owner.listView.expandView == null)
        {
            return;
        }
        owner.listView.showList(true);
        owner.listView.updateList();
        if (owner.reset && owner.listView.listAdapter != null)
        {
            owner.listView.listAdapter.clearFocus();
            return;
        }
        if (owner.select && owner.listView.listAdapter != null)
        {
            owner.listView.listAdapter.setFocus(owner.index);
            return;
        } else
        {
            return;
        }
    }
}
