/*
 * Click listener that just dismisses the owning dialog; nothing is checked or changed first.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebView$15 implements View.OnClickListener {
    public final DialogWebView dialog;

    public DialogWebView$15(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
