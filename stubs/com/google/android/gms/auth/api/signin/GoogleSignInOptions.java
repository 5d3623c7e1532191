// Stand-in for Google Play services (stubs/, see README), not the real library: its accounts always
// carry email and profile, and scopes are not checked; only the server auth code is asked for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);
    private final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public Builder requestScopes(Scope scope) {
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
