/*
 * Edit text that adds nothing to AppCompatEditText beyond its context-only constructor.
 */
package com.mycompany.app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }
}
