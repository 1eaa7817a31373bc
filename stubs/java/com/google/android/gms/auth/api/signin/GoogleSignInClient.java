// Google sign-in stand-in (see GoogleSignIn): the intent of the sign-in screen, which no app here answers; its
// caller hands the screen's answer to GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
