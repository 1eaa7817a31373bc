package com.mycompany.app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit without the framework's background.
 */
public class MyEditPure extends AppCompatEditText {
    public MyEditPure(Context context) {
        super(context);
        setBackground(null);
    }

    /**
     * A picked search suggestion: its text goes in with the cursor at the end.
     */
    public void setSearchText(int position, String text) {
        setText(text);
        if (text != null) setSelection(text.length());
    }
}
