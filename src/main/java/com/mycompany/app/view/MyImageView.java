/*
 * Plain image view adding nothing to AppCompatImageView beyond its context constructor.
 */
package com.mycompany.app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }
}
