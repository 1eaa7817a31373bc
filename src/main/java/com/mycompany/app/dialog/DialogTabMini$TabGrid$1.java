package com.mycompany.app.dialog;

import android.view.View;

/**
 * Click listener with an empty body: a click reaches it and nothing happens.
 */
class DialogTabMini$TabGrid$1 implements View.OnClickListener {

    public DialogTabMini$TabGrid$1() {
    }

    @Override
    public final void onClick(View view) {
    }
}
