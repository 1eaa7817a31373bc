/*
 * A RelativeLayout that can keep a mode number given at construction; release removes all its
 * children.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MyDialogRelative extends RelativeLayout {
    public MyDialogRelative(Context context) {
        super(context);
    }

    public int mMode;

    public MyDialogRelative(Context context, int mode) {
        super(context);
        mMode = mode;
    }

    public void release() {
        removeAllViews();
    }
}
