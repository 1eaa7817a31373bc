package com.mycompany.app.fragment;

import android.content.Context;
import android.widget.ListView;

/**
 * List of the rows of a MainDragAdapter.
 */
public class FragmentDragView extends ListView {
    public FragmentDragView(Context context) {
        super(context);
    }
}
