/*
 * Connects the tab drag helper to the grid. Drag state changes drive the dragEnabled and dragging
 * flags on the mini dialog, drop checks move items in the adapter, and a drop or a release ends
 * the drag. State 1 arms dragEnabled from the tab swipe setting, state 2 marks a drag in progress,
 * and state 0 posts DialogTabMini$TabGrid$6$1 to finish up.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;

class DialogTabMini$TabGrid$6
  implements TabDragHelper.TabDragListener
{
  public final DialogTabMini.TabGrid tabGrid;
  
  public DialogTabMini$TabGrid$6(DialogTabMini.TabGrid paramTabGrid)
  {
    this.tabGrid = paramTabGrid;
  }
  
  @Override
  public void onDragStateChanged(int paramInt)
  {
    if (paramInt == 1)
    {
      this.tabGrid.mini.dragEnabled = PrefZtwo.tabSwipe;
      this.tabGrid.mini.dragging = false;
      return;
    }
    if (paramInt == 2)
    {
      this.tabGrid.mini.dragEnabled = false;
      this.tabGrid.mini.dragging = true;
      return;
    }
    if (paramInt != 0) {
      return;
    }
    if (this.tabGrid.adapter == null) {
      return;
    }
    if (this.tabGrid.mini.mContentView == null) {
      return;
    }
    if (this.tabGrid.mini.handler == null) {
      return;
    }
    this.tabGrid.mini.handler.post(new DialogTabMini$TabGrid$6$1(this));
  }
  
  @Override
  public boolean canDrop(int paramInt1, int paramInt2)
  {
    if (this.tabGrid.adapter == null) {
      return false;
    }
    // Returns whatever adapter.moveItem reports; with no adapter, no drop is allowed.
    return this.tabGrid.adapter.moveItem(paramInt1, paramInt2);
  }
  
  @Override
  public void onDragDrop(int paramInt1, int paramInt2)
  {
    if (this.tabGrid.adapter == null) {
      return;
    }
    this.tabGrid.mini.setActiveTab(-1, false, this.tabGrid.isSecret);
    this.tabGrid.adapter.endMove(this.tabGrid.listView, paramInt1, paramInt2);
    this.tabGrid.mini.onTabMoved();
    // Clearing dragging here means a state-0 runnable that runs afterwards skips its own list
    // refresh.
    this.tabGrid.mini.dragEnabled = false;
    this.tabGrid.mini.dragging = false;
  }
  
  @Override
  public void onDragRelease(int paramInt)
  {
    // A release closes the tab only when dragEnabled is set, which within this listener happens
    // only in state 1; clearing it first makes one release close at most one tab.
    if (!this.tabGrid.mini.dragEnabled) {
      return;
    }
    this.tabGrid.mini.dragEnabled = false;
    this.tabGrid.closeTab(paramInt);
  }
  
  @Override
  public void onDragPositionChanged(int paramInt)
  {
    this.tabGrid.mini.dragPosition = paramInt;
  }
}
