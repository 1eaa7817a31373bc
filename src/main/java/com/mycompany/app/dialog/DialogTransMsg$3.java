/*
 * Click handler for allowText. clickBusy, shared with openText, blocks repeat clicks on either row
 * from the first click until DialogTransMsg$3$1 has reported the result.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTransMsg$3
  implements View.OnClickListener
{
  public final DialogTransMsg dialog;
  
  public DialogTransMsg$3(DialogTransMsg paramDialogTransMsg)
  {
    this.dialog = paramDialogTransMsg;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.dialog.clickBusy) {
      return;
    }
    this.dialog.clickBusy = true;
    if (this.dialog.handler == null) {
      return;
    }
    this.dialog.handler.post(new DialogTransMsg$3$1(this));
  }
}
