// Vision stand-in: one barcode found; l is its raw value.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public String l;
}
