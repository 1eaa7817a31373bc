/*
 * Runnable that brings a list position into view, then posts a nested runnable to the list view.
 * That runnable reads this object's fields to show and refresh the list and to clear or set focus.
 */
package com.mycompany.app.main;

class MainListView$75
    implements Runnable
{

    public final MainListView listView;
    public final int position;
    public final int offset;
    public final boolean reset;
    public final boolean select;
    public final int index;

    public MainListView$75(MainListView mainlistview1, int i, int j, boolean flag, boolean flag1, int k)
    {
        listView = mainlistview1;
        position = i;
        offset = j;
        reset = flag;
        select = flag1;
        index = k;
    }

    @Override
    public final void run()
    {
        // When expandView is gone, nothing happens, not even the follow-up post.
        if (listView.expandView == null)
        {
            return;
        }
        // Scroll only when the target is near the top or past the visible range
        if (position <= 2 + listView.expandView.getFirstVisiblePosition() || position >= listView.expandView.getLastVisiblePosition())
        {
            // Example: with first visible 10 and last visible 20, position 12 or 20 scrolls and 15
            // does not; offset is the pixel distance from the list top.
            listView.expandView.setSelectionFromTop(position, offset);
        }
        // Posted rather than run inline, so the focus step follows the selection change in the
        // view's message queue.
        listView.expandView.post(new MainListView$75$1(this));
    }
}
