package com.mycompany.app.web;

import android.content.Context;
import android.widget.FrameLayout;

public class WebNestFrame extends FrameLayout {
    public WebNestFrame(Context context) {
        super(context);
    }
}
