/*
 * Positions the grid at the current tab before showing it, refreshes the tabs, then posts
 * DialogTabMini$TabGrid$9$1 to reveal the list.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;

class DialogTabMini$TabGrid$9
  implements Runnable
{
  public final DialogTabMini.TabGrid tabGrid;
  
  public DialogTabMini$TabGrid$9(DialogTabMini.TabGrid paramTabGrid)
  {
    this.tabGrid = paramTabGrid;
  }
  
  @Override
  public void run()
  {
    if (this.tabGrid.adapter == null) {
      return;
    }
    if (this.tabGrid.manager == null) {
      return;
    }
    int i;
    if (PrefZtwo.keepScroll)
    {
      // remaining offset after subtracting the rows above the current tab
      i = this.tabGrid.adapter.mHeadHeight - 1;
      if ((i > 0) && (this.tabGrid.mini.spanCount > 0)) {
        i -= this.tabGrid.adapter.getRowHeight(PrefZone.gridType) * ((this.tabGrid.adapter.mCurPos - 1) / this.tabGrid.mini.spanCount);
      }
    }
    else
    {
      i = 0;
    }
    if (i > 0) {
      this.tabGrid.manager.scrollToPositionWithOffset(0, -this.tabGrid.adapter.mHeadHeight + 1);
    } else {
      this.tabGrid.manager.scrollToPosition(this.tabGrid.adapter.mCurPos);
    }
    this.tabGrid.mini.refreshTabs();
    if (this.tabGrid.mini.handler == null) {
      return;
    }
    this.tabGrid.mini.handler.post(new DialogTabMini$TabGrid$9$1(this));
  }
}
