/*
 * When the consent form is dismissed, this passes mConsentInfo's a() result to setConsentState,
 * provided mConsentInfo exists.
 */
package com.mycompany.app.web;

import com.google.android.ump.ConsentForm;

class WebViewActivity$56 implements ConsentForm.OnConsentFormDismissedListener {
    public final WebViewActivity activity;

    public WebViewActivity$56(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (this.activity.mConsentInfo != null) {
            this.activity.setConsentState(this.activity.mConsentInfo.a());
        }
    }
}
