// UMP consent stand-in: the app's consent component, one per process (a(context)); b() is its consent information,
// c the consent form it has loaded. There is no consent form here, so c stays empty.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentForm;

import java.util.concurrent.atomic.AtomicReference;

public class zza {
    private static zza sInstance;
    public final AtomicReference<ConsentForm> c = new AtomicReference<>();
    private final zzj mInfo = new zzj(this);

    public static synchronized zza a(Context context) {
        if (sInstance == null) {
            sInstance = new zza();
        }
        return sInstance;
    }

    public zzj b() {
        return mInfo;
    }
}
