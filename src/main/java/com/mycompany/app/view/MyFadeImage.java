/*
 * Image view whose release stops any running animation and drops its drawable.
 */
package com.mycompany.app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class MyFadeImage extends AppCompatImageView {
    public MyFadeImage(Context context) {
        super(context);
    }

    public void release() {
        animate().cancel();
        setImageDrawable(null);
    }
}
