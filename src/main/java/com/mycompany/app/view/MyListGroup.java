package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the header of the group at the top of a list while its rows scroll under it.
 */
public class MyListGroup extends FrameLayout {
    public MyListGroup(Context context) {
        super(context);
    }
}
