// UMP consent stand-in: the consent information. b(...) requests the consent status; the answer is the one a device
// gets where no consent is needed: the request succeeds (on the main thread, as the service answers) and from then on
// a() (may ads be requested) is true. c is the consent component it belongs to.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public class zzj {
    public final zza c;
    private volatile boolean mNotRequired;

    zzj(zza component) {
        c = component;
    }

    public boolean a() {
        return mNotRequired;
    }

    public void b(Activity activity, ConsentRequestParameters params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener success,
            ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mNotRequired = true;
            if (success != null) {
                success.onConsentInfoUpdateSuccess();
            }
        });
    }
}
