package com.mycompany.app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Title bar of a list screen; touches on it do not reach the list below.
 */
public class MyHeaderView extends RelativeLayout {
    public MyHeaderView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
