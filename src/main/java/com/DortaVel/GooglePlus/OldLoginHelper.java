/*
 * Signs in by connecting the shared GoogleApiClient directly and, once connected, reading the
 * current Plus person. The constructor registers this object for the client's connection
 * callbacks, so each connect ends in onConnected or onConnectionFailed. During a user-started
 * login, a failure is kept in mConnectionResult and, if it has a resolution, shown to the user
 * with startResolutionForResult. OnActivityResult reconnects when that activity returns RESULT_OK
 * or 10001 and reports failure otherwise. Success reports the profile fields; failures report a
 * null result through reportFailure.
 */
package com.DortaVel.GooglePlus;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.DortaVel.AndroidActivity.ActivityResult;
import com.DortaVel.AndroidActivity.ActivityResultCallback;
import com.DortaVel.AndroidActivity.IActivityForResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class OldLoginHelper extends ActivityResultCallback implements ILoginHelper, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GooglePlus mGooglePlus;
    /**
     * Last failure from the client. While non-null, the next Login resumes resolving it instead of
     * connecting anew; onConnected clears it.
     */
    ConnectionResult mConnectionResult = null;
    boolean mConnecting;
    /**
     * Set by Login and never reset here, so after the first Login every connection failure starts
     * a resolution at once.
     */
    boolean mUserInitiatedSignIn;
    ILoginResultListener mResultListener;
    public final int RC_RESOLVE = 821222;
    private IActivityForResult mActivity;

    public OldLoginHelper(GooglePlus parent, IActivityForResult activity) {
        mGooglePlus = parent;
        mActivity = activity;
        // The parent's client must already be built, as setup does, or these calls throw
        // NullPointerException.
        parent.mGoogleApiClient.registerConnectionCallbacks(this);
        parent.mGoogleApiClient.registerConnectionFailedListener(this);
    }

    @Override
    public void Login(ILoginResultListener ll) {
        mUserInitiatedSignIn = true;
        mResultListener = ll;

        if (mConnectionResult != null) {
            // We have a pending connection result from a previous failure, so start with that.
            Log.i(mGooglePlus.TAG, "beginUserInitiatedSignIn: continuing pending sign-in flow.");
            mConnecting = true;
            resolveConnectionResult();
        } else {
            // We don't have a pending connection result, so start anew.
            Log.i(mGooglePlus.TAG, "beginUserInitiatedSignIn: starting new sign-in flow.");
            connect();
        }
    }


    void connect() {
        Log.i(mGooglePlus.TAG, "start connect.");
        mConnecting = true;
        mGooglePlus.mGoogleApiClient.connect();
    }

    /**
     * Requires mConnectionResult to be non-null; both callers, Login and onConnectionFailed, call
     * it only after that holds.
     */
    void resolveConnectionResult() {
        // Try to resolve the problem
        if (mConnectionResult.hasResolution()) {
            Log.i(mGooglePlus.TAG, "Result has resolution. Starting it.");
            try {
                // this will bring up what needs to be fixed to the user; when it's done, onActivityResult() will be called
                mConnectionResult.startResolutionForResult(mActivity.getActivity(), RC_RESOLVE);
            } catch (IntentSender.SendIntentException e) {
                // the resolution intent has just gone off, so let's just try to sign in again
                Log.i(mGooglePlus.TAG, "SendIntentException, so connecting again.");
                connect();
            }
        } else {
            // problem can't be resolved
            reportFailure();
        }
    }

    @Override
    public void Logout() {
        if (mGooglePlus.mGoogleApiClient.isConnected()) {
            mGooglePlus.mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void OnActivityResult(ActivityResult result) {
        switch (result.requestCode) {
            case RC_RESOLVE:
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.i(mGooglePlus.TAG, "onAR: Resolution was RESULT_OK, so connecting current client again.");
                    connect();
                } else if (result.resultCode == 10001) {
                    // reconnect required
                    Log.i(mGooglePlus.TAG, "onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
                    connect();
                } else {
                    Log.e(mGooglePlus.TAG, "activity result error " + result.resultCode);
                    reportFailure();
                }
                break;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(mGooglePlus.TAG, "onConnected.");
        // The connection stands, so a failure stored earlier is stale.
        mConnectionResult = null;

        try {
            // A null person or any exception from the Plus calls is reported as a failed login.
            Person p = Plus.PeopleApi.getCurrentPerson(mGooglePlus.mGoogleApiClient);
            if (p != null) {
                String profileId = p.getId();
                String profileName = p.getDisplayName();
                String photoUrl = p.getImage() != null ? p.getImage().getUrl() : "";
                String personEmail = Plus.AccountApi.getAccountName(mGooglePlus.mGoogleApiClient);
                if (mResultListener != null) {
                    // The listener is not cleared, so each later onConnected reports to it again;
                    // GooglePlus drops those repeats because it has already cleared its own
                    // callback.
                    mResultListener.handleLoginResult(true, profileId, profileName, photoUrl, personEmail);
                }
            } else {
                reportFailure();
            }
        } catch (Exception ex) {
            reportFailure();
            ex.printStackTrace();
        }
    }

    /**
     * A suspension neither reports nor reconnects here.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(mGooglePlus.TAG, "onConnectionFailed. " + mUserInitiatedSignIn);
        mConnectionResult = connectionResult;

        // A failure before any Login is only stored; the first Login then resolves it.
        if (mUserInitiatedSignIn) {
            resolveConnectionResult();
        }
    }

    /**
     * Sends a null result, which GooglePlus turns into a failure with empty profile fields.
     */
    void reportFailure() {
        if (mResultListener != null) {
            mResultListener.handleLoginResult(null);
        }
    }
}
