/*
 * Click handler for openText. It shares clickBusy with allowText, so only one result is pending at
 * a time, and the report itself runs later through DialogTransMsg$4$1.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTransMsg$4
  implements View.OnClickListener
{
  public final DialogTransMsg dialog;
  
  public DialogTransMsg$4(DialogTransMsg paramDialogTransMsg)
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
    this.dialog.handler.post(new DialogTransMsg$4$1(this));
  }
}
