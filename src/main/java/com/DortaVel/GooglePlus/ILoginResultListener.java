/*
 * Receives a sign-in outcome either as ready profile fields or as a raw GoogleSignInResult, which
 * may be null on failure.
 */
package com.DortaVel.GooglePlus;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public interface ILoginResultListener {
    public void handleLoginResult(boolean connected, String profileId, String profileName, String photoUrl, String personEmail);
    public void handleLoginResult(GoogleSignInResult result);
}
