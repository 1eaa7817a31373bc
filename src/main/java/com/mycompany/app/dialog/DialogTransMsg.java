/*
 * A bottom dialog with a title and two choices, whose boolean answer goes to a SetDeskListener.
 * The constructor only stores the context and listener and posts DialogTransMsg$1, so the views
 * are built and shown on later handler passes.
 */
package com.mycompany.app.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebViewActivity;

public class DialogTransMsg
  extends MyDialogBottom
{
  public Context context;
  public MyDialogLinear linearView;
  public DialogSetDesk.SetDeskListener listener;
  public boolean clickBusy;
  public AppCompatTextView titleView;
  public MyLineText allowText;
  public MyLineText openText;
  
  public DialogTransMsg(WebViewActivity paramWebViewActivity, DialogSetDesk.SetDeskListener paramSetDeskListener)
  {
    super(paramWebViewActivity);
    context = getContext();
    listener = paramSetDeskListener;
    if (handler == null) {
      return;
    }
    handler.post(new DialogTransMsg$1(this));
  }
  
  @Override
  public void dismiss()
  {
    // Once context is null, a later call returns right after marking the dialog inactive, so
    // teardown and super.dismiss run only once. Clearing the views and listener makes any posted
    // step that is still pending return without using them.
    active = false;
    if (context == null) {
      return;
    }
    if (linearView != null)
    {
      linearView.release();
      linearView = null;
    }
    context = null;
    listener = null;
    titleView = null;
    allowText = null;
    openText = null;
    super.dismiss();
  }
}
