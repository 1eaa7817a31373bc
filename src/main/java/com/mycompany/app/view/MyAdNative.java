package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A loaded native ad as a view; MyAdFrame shows it.
 */
public class MyAdNative extends FrameLayout {
    public MyAdNative(Context context) {
        super(context);
    }
}
