package com.mycompany.app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class MySizeImage extends AppCompatImageView {
    public MySizeImage(Context context) {
        super(context);
    }
}
