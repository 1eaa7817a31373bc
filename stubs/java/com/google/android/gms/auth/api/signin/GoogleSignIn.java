// Google sign-in stand-in (the sign-in service needs Google's servers and a device account): the sign-in screen's
// answer signs in one fixed local test account, remembered in the app's settings as the last signed-in one; a
// cancelled screen (no answer) signs in nobody. Nothing reaches Google.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static final String TEST_ACCOUNT = "tester@example.com";
    static Context sContext;

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = getPrefs(context).getString("account", null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || sContext == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        getPrefs(sContext).edit().putString("account", TEST_ACCOUNT).apply();
        return Tasks.forResult(new GoogleSignInAccount(TEST_ACCOUNT));
    }
}
