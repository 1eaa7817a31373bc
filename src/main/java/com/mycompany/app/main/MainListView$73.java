/*
 * Header listener for the list adapter that keeps its owner and defines no methods of its own.
 */
package com.mycompany.app.main;

class MainListView$73
    implements MainListAdapter.ListHeadListener
{

    public final MainListView owner;

    public MainListView$73(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }
}
