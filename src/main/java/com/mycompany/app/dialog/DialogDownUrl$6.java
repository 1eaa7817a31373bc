/*
 * Keeps okButton enabled only while the name box holds more than whitespace, and only in loadMode
 * 0, so the button is left as it is while a list is loading.
 */
package com.mycompany.app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The download button works only while a name is typed.
 */
class DialogDownUrl$6 implements TextWatcher {
    public final DialogDownUrl dialog;

    public DialogDownUrl$6(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (dialog.okButton != null && dialog.loadMode == 0) {
            // Because of the trim, two spaces disable the button while " a " enables it.
            dialog.okButton.setEnabled(!TextUtils.isEmpty(s == null ? null : s.toString().trim()));
        }
    }
}
