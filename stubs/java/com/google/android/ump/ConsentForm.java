// UMP consent stand-in: a consent form; the stand-in never has one to show (zza.c stays empty).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void a();
    }
}
