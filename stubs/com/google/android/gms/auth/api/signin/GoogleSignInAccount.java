// Stand-in for Google Play services (stubs/, see README), not the real library.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    final String photoUrl;
    String serverAuthCode;

    /** photoUrl is null for an account without a photo. */
    public GoogleSignInAccount(String id, String displayName, String email, String photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
