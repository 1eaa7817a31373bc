/*
 * Reveals the tab list after it has been positioned: it makes listView visible and hides
 * coverView, and does nothing if either view is gone.
 */
package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$9$1
  implements Runnable
{
  public final DialogTabMini$TabGrid$9 owner;
  
  public DialogTabMini$TabGrid$9$1(DialogTabMini$TabGrid$9 paramTabGrid$9)
  {
    this.owner = paramTabGrid$9;
  }
  
  @Override
  public void run()
  {
    if (this.owner.tabGrid.listView == null) {
      return;
    }
    if (this.owner.tabGrid.coverView == null) {
      return;
    }
    this.owner.tabGrid.listView.setVisibility(0);
    this.owner.tabGrid.coverView.hide(false);
  }
}
