/*
 * Re-runs the mini dialog's layout whenever a watched image reports a new size; the view and the
 * two size values are not used.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogTabMini$TabGrid$7
  implements ImageSizeListener
{
  public final DialogTabMini.TabGrid tabGrid;
  
  public DialogTabMini$TabGrid$7(DialogTabMini.TabGrid paramTabGrid)
  {
    this.tabGrid = paramTabGrid;
  }
  
  @Override
  public void onSizeChanged(View paramView, int paramInt1, int paramInt2)
  {
    this.tabGrid.mini.updateLayout();
  }
}
