// Vision stand-in: the barcode detector's engine. It decodes with ZXing (com.google.zxing:core), which
// runs on the device itself, so it is ready at once: b() (is it operational) answers true.
package com.google.android.gms.internal.vision;

import android.content.Context;

public class zzm {
    public final zzk options;

    public zzm(Context context, zzk options) {
        this.options = options;
    }

    public boolean b() {
        return true;
    }
}
