// Stand-in for Google Play services (stubs/, see README), not the real library.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
