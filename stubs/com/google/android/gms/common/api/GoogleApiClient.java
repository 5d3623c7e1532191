// Stand-in for Google Play services (stubs/, see README), not the real library: connecting succeeds
// while an account is signed in, and otherwise fails with the sign-in screen as its resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * connect() runs its listeners before it returns, unlike the real client, which connects in the
 * background; here success depends only on whether an account is signed in.
 */
public class GoogleApiClient {
    public static final int SIGN_IN_MODE_OPTIONAL = 2;
    private final GoogleSignInOptions signInOptions;
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient(GoogleSignInOptions signInOptions) {
        this.signInOptions = signInOptions;
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    /**
     * The sign-in mode is ignored here, while the real client acts on it.
     */
    public void connect(int signInMode) {
        connect();
    }

    public void connect() {
        connected = Auth.GoogleSignInApi.getSignedInAccount() != null;
        if (connected) {
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        } else {
            ConnectionResult result = new ConnectionResult(Auth.GoogleSignInApi.getSignInIntent(this));
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(result);
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

        public Builder(Context context) {
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            signInOptions = options;
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(signInOptions);
        }
    }
}
