/*
 * Styles and wires the views built by DialogTransMsg$1, then shows the layout. allowText reports
 * true through DialogTransMsg$3 and openText reports false through DialogTransMsg$4, and
 * DialogTransMsg$5 calls show once the bottom view is ready.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

class DialogTransMsg$2
  implements Runnable
{
  public final DialogTransMsg dialog;
  
  public DialogTransMsg$2(DialogTransMsg paramDialogTransMsg)
  {
    this.dialog = paramDialogTransMsg;
  }
  
  @Override
  public void run()
  {
    // Returns without doing anything if dismiss has already released the views.
    if ((this.dialog.linearView == null) || (this.dialog.context == null)) {
      return;
    }
    // Night mode uses a different text color for all three views and the dark selector backgrounds
    // for the two rows.
    if (MainApp.nightMode)
    {
      this.dialog.titleView.setTextColor(-328966);
      this.dialog.allowText.setTextColor(-328966);
      this.dialog.openText.setTextColor(-328966);
      this.dialog.allowText.setBackgroundResource(R.drawable.selector_normal_dark);
      this.dialog.openText.setBackgroundResource(R.drawable.selector_normal_dark);
    }
    else
    {
      this.dialog.titleView.setTextColor(-16777216);
      this.dialog.allowText.setTextColor(-16777216);
      this.dialog.openText.setTextColor(-16777216);
      this.dialog.allowText.setBackgroundResource(R.drawable.selector_normal);
      this.dialog.openText.setBackgroundResource(R.drawable.selector_normal);
    }
    this.dialog.titleView.setText(R.string.trans_blocked);
    this.dialog.allowText.setText(R.string.trans_allowed);
    this.dialog.openText.setText(R.string.open_chrome);
    this.dialog.allowText.setOnClickListener(new DialogTransMsg$3(this.dialog));
    this.dialog.openText.setOnClickListener(new DialogTransMsg$4(this.dialog));
    this.dialog.showViewNow(this.dialog.linearView, new DialogTransMsg$5(this.dialog));
  }
}
