/*
 * Reacts to grid scrolling. It shows the list divider once the list is scrolled away from the top,
 * schedules the grid's scrollRunnable, and, for grid types other than 0, stops a fling at either
 * end of the list.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZone;

class DialogTabMini$TabGrid$8
  extends RecyclerView.OnScrollListener
{
  public final DialogTabMini.TabGrid tabGrid;
  
  public DialogTabMini$TabGrid$8(DialogTabMini.TabGrid paramTabGrid)
  {
    this.tabGrid = paramTabGrid;
  }
  
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    if (this.tabGrid.listView == null) {
      return;
    }
    if (this.tabGrid.listView.computeVerticalScrollOffset() > 0) {
      this.tabGrid.listView.showDivider();
    } else {
      this.tabGrid.listView.hideDivider();
    }
    // scrollPosted lets only one scrollRunnable wait at a time, and removeCallbacks drops any
    // earlier copy; nothing is posted while rowCount or spanCount is 0.
    if ((this.tabGrid.mini.hostView != null) && (this.tabGrid.listView != null) && (this.tabGrid.mini.rowCount != 0) && (this.tabGrid.mini.spanCount != 0) && (!this.tabGrid.scrollPosted))
    {
      this.tabGrid.scrollPosted = true;
      this.tabGrid.mini.hostView.removeCallbacks(this.tabGrid.scrollRunnable);
      this.tabGrid.mini.hostView.post(this.tabGrid.scrollRunnable);
    }
    // while flinging, stop once one end of the list is reached
    if ((PrefZone.gridType != 0) && (this.tabGrid.listView.getScrollState() == 2) && (this.tabGrid.listView.canScrollVertically(-1) != this.tabGrid.listView.canScrollVertically(1))) {
      this.tabGrid.listView.stopScroll();
    }
  }
}
