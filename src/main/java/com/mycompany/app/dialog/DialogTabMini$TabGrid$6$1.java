/*
 * Finishes a drag after the drag helper reports state 0: if the dragging flag is still set, it
 * reloads the adapter list and reports the move, and in every case it then clears the flag.
 */
package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$6$1
  implements Runnable
{
  public final DialogTabMini$TabGrid$6 owner;
  
  public DialogTabMini$TabGrid$6$1(DialogTabMini$TabGrid$6 paramTabGrid$6)
  {
    this.owner = paramTabGrid$6;
  }
  
  @Override
  public void run()
  {
    if ((this.owner.tabGrid.adapter == null) || (this.owner.tabGrid.mini.mContentView == null)) {
      return;
    }
    if (this.owner.tabGrid.mini.dragging)
    {
      this.owner.tabGrid.adapter.refreshList(true);
      this.owner.tabGrid.mini.onTabMoved();
    }
    this.owner.tabGrid.mini.dragging = false;
  }
}
