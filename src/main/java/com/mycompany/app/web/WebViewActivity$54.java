/*
 * Handles a successful consent information update from the Google User Messaging Platform SDK by
 * either recording a consent state or showing the consent form.
 */
package com.mycompany.app.web;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentInformation;

class WebViewActivity$54 implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final WebViewActivity activity;

    public WebViewActivity$54(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Nothing happens if mConsentInfo is null.
        if (this.activity.mConsentInfo != null) {
            zzj form = this.activity.mConsentInfo;
            // When a() returns true, the consent state is set to true and no form is shown.
            if (form.a()) {
                this.activity.setConsentState(true);
                return;
            }
            // A form is shown only when c.c holds a value; mConsentFormReady is set first, and
            // with no value the state becomes false.
            if (this.activity.mConsentInfo.c.c.get() != null) {
                this.activity.mConsentFormReady = true;
                WebViewActivity.showConsentForm(this.activity);
            } else {
                this.activity.setConsentState(false);
            }
        }
    }
}
