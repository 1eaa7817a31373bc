package com.mycompany.app.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditAuto extends AppCompatEditText {
    public interface EditAutoListener {
        boolean onAutoText(String input);
    }

    public MyEditAuto(Context context) {
        super(context);
    }

    public MyEditAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAutoText() {
        Editable text = getText();
        return text == null ? null : text.toString().trim();
    }
}
