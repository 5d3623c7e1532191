// Stand-in for Google Play services (stubs/, see README), not the real library.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    /** account is null when the sign-in screen was left without one. */
    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return isSuccess() ? new Status(0, "signed in") : new Status(12501, "sign-in left without an account");
    }
}
