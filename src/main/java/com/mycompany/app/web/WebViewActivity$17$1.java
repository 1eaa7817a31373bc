/*
 * Listener for the PayHelper created in WebViewActivity$17. When the helper is ready, it hands the
 * main handler to payHelper. On a result it posts WebViewActivity$18 and updates the consent
 * state. A result of 1 requests consent information once, and any other result sets the consent
 * state to false.
 */
package com.mycompany.app.web;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.ump.ConsentRequestParameters;
import com.mycompany.app.help.PayHelper;

import java.util.HashMap;

class WebViewActivity$17$1 implements PayHelper.PayListener {
    public final WebViewActivity$17 parent;

    public WebViewActivity$17$1(WebViewActivity$17 parent) {
        this.parent = parent;
    }

    @Override
    public final void onPayInfo(HashMap hashMap) {
    }

    @Override
    public final void onPayReady() {
        // The handler is passed only while the activity is not blocked and both the handler and
        // the helper exist.
        if (!this.parent.activity.isBlocked() && this.parent.activity.mMainHandler != null && this.parent.activity.payHelper != null) {
            this.parent.activity.payHelper.setHandler(this.parent.activity.mMainHandler);
        }
    }

    @Override
    public final void onPayCancel() {
    }

    @Override
    public final boolean onPayResult(int i) {
        boolean z = true;
        // Only a result code of 1 counts as success; for example, 0 or 2 goes to the else branch.
        if (i != 1) {
            z = false;
        }
        if (this.parent.activity.payHelper != null) {
            this.parent.activity.postRun(new WebViewActivity$18(this.parent.activity));
        }
        if (z) {
            // mConsentInfo is got once, so later successes skip the request.
            if (this.parent.activity.mConsentInfo == null) {
                try {
                    ConsentRequestParameters build = new ConsentRequestParameters.Builder().build();
                    this.parent.activity.mConsentInfo = zza.a(this.parent.activity).b();
                    this.parent.activity.mConsentInfo.b(this.parent.activity, build, new WebViewActivity$54(this.parent.activity), new WebViewActivity$55(this.parent.activity));
                    if (this.parent.activity.mConsentInfo != null && this.parent.activity.mConsentInfo.a()) {
                        this.parent.activity.setConsentState(true);
                    }
                } catch (Exception e) {
                    // Any exception during the consent request sets the consent state to false.
                    e.printStackTrace();
                    this.parent.activity.setConsentState(false);
                }
            }
        } else {
            this.parent.activity.setConsentState(false);
        }
        // Returns false whatever the result code.
        return false;
    }
}
