/*
 * Grid layout manager made from a span count alone, with a null context.
 */
package com.mycompany.app.view;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyManagerGrid extends GridLayoutManager {
    public MyManagerGrid(int spanCount) {
        super(null, spanCount);
    }
}
