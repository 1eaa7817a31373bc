/*
 * Shows the dialog once the bottom view callback fires, unless dismiss has already cleared
 * linearView in the meantime.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogBottom;

class DialogTransMsg$5
  implements MyDialogBottom.BotViewListener
{
  public final DialogTransMsg dialog;
  
  public DialogTransMsg$5(DialogTransMsg paramDialogTransMsg)
  {
    this.dialog = paramDialogTransMsg;
  }
  
  @Override
  public void onBotView(View paramView)
  {
    if (this.dialog.linearView == null) {
      return;
    }
    this.dialog.show();
  }
}
