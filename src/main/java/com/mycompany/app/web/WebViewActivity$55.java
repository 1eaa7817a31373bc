/*
 * Called when updating consent information fails. If mConsentInfo exists, its a() result is passed
 * to setConsentState.
 */
package com.mycompany.app.web;

import com.google.android.ump.ConsentInformation;

class WebViewActivity$55 implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final WebViewActivity activity;

    public WebViewActivity$55(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (this.activity.mConsentInfo != null) {
            this.activity.setConsentState(this.activity.mConsentInfo.a());
        }
    }
}
