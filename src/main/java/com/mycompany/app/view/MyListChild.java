/*
 * Frame layout whose setBackColor only passes the colour on to setBackgroundColor.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MyListChild extends FrameLayout {
    public MyListChild(Context context) {
        super(context);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }
}
