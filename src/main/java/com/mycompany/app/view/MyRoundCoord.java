package com.mycompany.app.view;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds a menu sheet that a MyBehaviorDialog moves.
 */
public class MyRoundCoord extends CoordinatorLayout {
    public MyRoundCoord(Context context) {
        super(context);
    }
}
