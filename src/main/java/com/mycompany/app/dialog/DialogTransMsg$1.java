/*
 * Builds the message dialog's views outside the constructor: a layout holding a centered title and
 * two full-width text rows, stored into the dialog's fields. It then posts DialogTransMsg$2, which
 * styles those views and shows them, so the fields are already set when that step reads them.
 */
package com.mycompany.app.dialog;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class DialogTransMsg$1
  implements Runnable
{
  public final DialogTransMsg dialog;
  
  public DialogTransMsg$1(DialogTransMsg paramDialogTransMsg)
  {
    this.dialog = paramDialogTransMsg;
  }
  
  @Override
  public void run()
  {
    // If the dialog was dismissed before this ran, dismiss has already cleared context, and
    // nothing is built.
    if (this.dialog.context == null) {
      return;
    }
    MyDialogLinear localMyDialogLinear = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createDialogLinear(this.dialog.context, 1);
    AppCompatTextView localAppCompatTextView = new AppCompatTextView(this.dialog.context, null);
    // The title gets padMain on all four sides, centered 16sp text and a minimum height of 88dp
    // converted to pixels, and it takes the full width with wrap-content height.
    int i = MainApp.padMain;
    localAppCompatTextView.setPadding(i, i, i, i);
    localAppCompatTextView.setGravity(17);
    localAppCompatTextView.setLineSpacing(MainApp.lineSpacing, 1.0F);
    localAppCompatTextView.setTextSize(1, 16.0F);
    localAppCompatTextView.setMinHeight((int)MainUtil.dpToPx(this.dialog.context, 88.0F));
    localMyDialogLinear.addView(localAppCompatTextView, -1, -2);
    // Each row is indented by padMain at the start only, vertically centered and exactly
    // lineHeight tall; the first row becomes allowText and the second openText.
    MyLineText localMyLineText1 = new MyLineText(this.dialog.context);
    localMyLineText1.setPaddingRelative(MainApp.padMain, 0, 0, 0);
    localMyLineText1.setGravity(16);
    localMyLineText1.setTextSize(1, 16.0F);
    localMyLineText1.setLinePad(MainApp.padMain);
    localMyLineText1.setLineUp(true);
    localMyDialogLinear.addView(localMyLineText1, -1, MainApp.lineHeight);
    MyLineText localMyLineText = new MyLineText(this.dialog.context);
    localMyLineText.setPaddingRelative(MainApp.padMain, 0, 0, 0);
    localMyLineText.setGravity(16);
    localMyLineText.setTextSize(1, 16.0F);
    localMyLineText.setLinePad(MainApp.padMain);
    localMyLineText.setLineUp(true);
    localMyDialogLinear.addView(localMyLineText, -1, MainApp.lineHeight);
    this.dialog.linearView = localMyDialogLinear;
    this.dialog.titleView = localAppCompatTextView;
    this.dialog.allowText = localMyLineText1;
    this.dialog.openText = localMyLineText;
    if (this.dialog.handler != null) {
      this.dialog.handler.post(new DialogTransMsg$2(this.dialog));
    }
  }
}
