package com.mycompany.app.curl;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainItem;

/**
 * One page of a CurlView: the item it shows and its image, which the page listener fills.
 */
public class CurlMesh {
    public MainItem.ViewItem viewItem;
    public Bitmap bitmap;
    public int index = -1;
}
