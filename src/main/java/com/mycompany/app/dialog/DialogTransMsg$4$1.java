/*
 * Sends false to the listener, if one is set, then clears clickBusy so the rows accept clicks
 * again.
 */
package com.mycompany.app.dialog;

class DialogTransMsg$4$1
  implements Runnable
{
  public final DialogTransMsg$4 owner;
  
  public DialogTransMsg$4$1(DialogTransMsg$4 param4)
  {
    this.owner = param4;
  }
  
  @Override
  public void run()
  {
    if (this.owner.dialog.listener != null) {
      this.owner.dialog.listener.onResult(false);
    }
    this.owner.dialog.clickBusy = false;
  }
}
