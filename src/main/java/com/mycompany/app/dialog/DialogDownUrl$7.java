/*
 * Treats any editor action from the name box as a press of okButton, but only when that button is
 * enabled.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key downloads, like the download button.
 */
class DialogDownUrl$7 implements TextView.OnEditorActionListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$7(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (dialog.okButton != null && dialog.okButton.isEnabled()) {
            dialog.okButton.performClick();
        }
        // Returning true consumes the action every time, even when the button is disabled.
        return true;
    }
}
