// Mobile Ads stand-in: the state of the ad adapters after initialize; there are none here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
