/*
 * Toggles the checked state of one row when its selection area is tapped, then refreshes the
 * owner's checked count and selection bar. A null checked array or an out-of-range index skips the
 * toggle but still refreshes both; with 5 entries, only indexes 0 to 4 toggle.
 */
package com.mycompany.app.main;

class MainListView$72
    implements MainListAdapter.ListRectListener
{

    public final MainListView owner;

    public MainListView$72(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onRectClick(int i)
    {
        if (owner.isBusy())
        {
            return;
        }
        if (owner.listAdapter.checked != null && i >= 0 && i < owner.listAdapter.checked.length)
        {
            MainListAdapter mainlistadapter = owner.listAdapter;
            boolean flag;
            if (!owner.listAdapter.checked[i])
            {
                flag = true;
            } else
            {
                flag = false;
            }
            mainlistadapter.setChecked(i, flag);
        }
        owner.updateCheckCount();
        owner.updateSelectBar();
    }
}
