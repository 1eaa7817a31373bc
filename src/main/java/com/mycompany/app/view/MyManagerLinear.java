/*
 * Linear layout manager in the given orientation, not reversed, with a null context.
 */
package com.mycompany.app.view;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyManagerLinear extends LinearLayoutManager {
    public MyManagerLinear(int orientation) {
        super(null, orientation, false);
    }
}
