// Google sign-in stand-in (see GoogleSignIn): the options of a sign-in, which only hold the asked scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<>());
    public final ArrayList<Scope> scopes;

    GoogleSignInOptions(ArrayList<Scope> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {
        private final ArrayList<Scope> mScopes;

        public Builder(GoogleSignInOptions options) {
            mScopes = new ArrayList<>(options.scopes);
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            // Scopes go into a list, so a repeated scope stays twice, unlike the Play services
            // builder, which keeps them in a set.
            mScopes.add(scope);
            mScopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mScopes);
        }
    }
}
