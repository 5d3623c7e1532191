// Stand-in for Google Play services (stubs/, see README), not the real library: it keeps the one
// account signed in on the device, and its sign-in screen is answered by whoever plays the user.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.UUID;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    private GoogleSignInAccount signedIn;

    /** The sign-in screen, for the client id that the client's options asked a server auth code for. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_SERVER_CLIENT_ID, client.getSignInOptions().getServerClientId());
    }

    /**
     * Plays the user on the sign-in screen that signInIntent opened. With an account, signs it in and
     * gives the result data that carries it, with a new server auth code when the screen was opened
     * for a client id; with null, the data of a screen left without an account.
     */
    public Intent answer(Intent signInIntent, GoogleSignInAccount account) {
        Intent data = new Intent();
        if (account != null) {
            boolean forServer = signInIntent.getStringExtra(EXTRA_SERVER_CLIENT_ID) != null;
            data.putExtra("id", account.getId()).putExtra("name", account.getDisplayName())
                    .putExtra("email", account.getEmail()).putExtra("photo", account.photoUrl)
                    .putExtra("code", forServer ? "4/" + UUID.randomUUID() : null);
            signedIn = accountIn(data);
        }
        return data;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return data == null ? null : new GoogleSignInResult(accountIn(data));
    }

    public GoogleSignInAccount getSignedInAccount() {
        return signedIn;
    }

    public void signOut(GoogleApiClient client) {
        signedIn = null;
    }

    private static GoogleSignInAccount accountIn(Intent data) {
        if (data.getStringExtra("id") == null) {
            return null;
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("name"), data.getStringExtra("email"), data.getStringExtra("photo"));
        account.serverAuthCode = data.getStringExtra("code");
        return account;
    }
}
