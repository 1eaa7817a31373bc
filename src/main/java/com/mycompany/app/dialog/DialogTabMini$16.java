/*
 * Click handler that passes a tap on the bar's delete view to the sheet's removal of checked tabs.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMini$16 implements View.OnClickListener {
    public final DialogTabMini mini;

    public DialogTabMini$16(DialogTabMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View view) {
        this.mini.deleteSelected();
    }
}
