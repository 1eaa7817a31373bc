// Vision stand-in: one image to scan; c is the bitmap, a its size (a.a width, a.b height).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    public final Metadata a = new Metadata();
    public Bitmap c;

    public static class Metadata {
        public int a;
        public int b;
    }

    public static class Builder {
        public final Frame a = new Frame();
    }
}
