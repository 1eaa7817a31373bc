package com.mycompany.app.main;

class MainListView$74
    implements Runnable
{
    public final MainListView listView;

    public final boolean reset;
    public final boolean select;
    public final int index;

    public MainListView$74(MainListView mainlistview1, boolean flag, boolean flag1, int i)
    {
        listView = mainlistview1;
        reset = flag;
        select = flag1;
        index = i;
    }

    /**
     * Does nothing once expandView is gone. Otherwise it shows and refreshes the list, then clears
     * focus or focuses index; reset wins when both are set.
     */
    @Override
    public final void run()
    {
        if (listView.expandView != null)
        {
            listView.showList(true);
            listView.updateList();
            if (reset && listView.listAdapter != null)
            {
                listView.listAdapter.clearFocus();
            } else
            if (select && listView.listAdapter != null)
            {
                listView.listAdapter.setFocus(index);
                return;
            }
        }
    }
}
