// Stand-in for Google Play services (stubs/, see README), not the real library.
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {
    public static final Object API = new Object();
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static final class Account {
        /** The signed-in account's email; null when none is signed in. */
        public String getAccountName(GoogleApiClient client) {
            GoogleSignInAccount account = Auth.GoogleSignInApi.getSignedInAccount();
            return account == null ? null : account.getEmail();
        }
    }
}
