package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MySizeFrame extends FrameLayout {
    public MySizeFrame(Context context) {
        super(context);
    }
}
