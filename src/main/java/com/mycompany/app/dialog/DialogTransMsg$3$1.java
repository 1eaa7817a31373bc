/*
 * Sends true to the listener, if one is set, then clears clickBusy so the rows accept clicks
 * again.
 */
package com.mycompany.app.dialog;

class DialogTransMsg$3$1
  implements Runnable
{
  public final DialogTransMsg$3 owner;
  
  public DialogTransMsg$3$1(DialogTransMsg$3 param3)
  {
    this.owner = param3;
  }
  
  @Override
  public void run()
  {
    if (this.owner.dialog.listener != null) {
      this.owner.dialog.listener.onResult(true);
    }
    this.owner.dialog.clickBusy = false;
  }
}
