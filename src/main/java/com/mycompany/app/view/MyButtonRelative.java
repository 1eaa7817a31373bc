/*
 * A plain RelativeLayout with only a context constructor.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MyButtonRelative extends RelativeLayout {
    public MyButtonRelative(Context context) {
        super(context);
    }
}
