// Vision stand-in: the barcode detector's options; c holds the barcode formats to look for.
package com.google.android.gms.internal.vision;

public class zzk {
    public int c;
}
