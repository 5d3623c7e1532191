/*
 * Runs the Google sign-in intent through the host activity's startActivityForResult, with this
 * object as the result callback. Login first checks the GET_ACCOUNTS permission. If it is missing,
 * Login launches RuntimePermissionActivity, and on RESULT_OK calls Login again; that second call
 * finds the permission and starts the sign-in intent. OnActivityResult tells the two steps apart
 * by request code. After a successful sign-in it connects the shared client, then passes the
 * result to the listener, or passes null when the permission was refused.
 */
package com.DortaVel.GooglePlus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.DortaVel.AndroidActivity.ActivityResult;
import com.DortaVel.AndroidActivity.ActivityResultCallback;
import com.DortaVel.AndroidActivity.IActivityForResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class NewPlusLoginHelper extends ActivityResultCallback implements ILoginHelper {
    private GooglePlus mGooglePlus;
    private ILoginResultListener mLoginResultListener;
    private IActivityForResult mActivity;

    /**
     * The two request codes let OnActivityResult tell the sign-in intent's result from the
     * permission activity's result.
     */
    private static final int RC_SIGN_IN = 3407;
    private static final int RC_REQUEST_PERMISSIONS = 239800;


    public NewPlusLoginHelper(GooglePlus parent, IActivityForResult activity) {
        mGooglePlus = parent;
        mActivity = activity;
    }

    @Override
    public void Login(ILoginResultListener ll) {
        Log.d(mGooglePlus.TAG, "NewPlusLoginHelper start login.");
        mLoginResultListener = ll;

        if (ActivityCompat.checkSelfPermission(mActivity.getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            mActivity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGooglePlus.mGoogleApiClient), RC_SIGN_IN, this);
            return;
        }

        Log.d(mGooglePlus.TAG, "Need extra permissions.");
        // The permission list goes through a static field because the activity is started by
        // Intent and reads the field in its onCreate.
        RuntimePermissionActivity.permissions = new String[]{
                Manifest.permission.GET_ACCOUNTS
        };
        mActivity.startActivityForResult(new Intent(mActivity.getActivity(), RuntimePermissionActivity.class), RC_REQUEST_PERMISSIONS, this);
    }

    @Override
    public void Logout() {
        if (mGooglePlus != null && mGooglePlus.mGoogleApiClient != null && mGooglePlus.mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGooglePlus.mGoogleApiClient);
        }
    }

    @Override
    public void OnActivityResult(ActivityResult result) {
        Log.d(mGooglePlus.TAG, "OnActivityResult for code: " + result.requestCode + " with result: " + result.resultCode);

        if (result.requestCode == RC_SIGN_IN) {
            GoogleSignInResult r = Auth.GoogleSignInApi.getSignInResultFromIntent(result.data);
            Log.d(mGooglePlus.TAG, "sign in result " + (r != null ? r.getStatus().getStatusMessage() : null));

            if (r != null && r.isSuccess()) {

                // Connecting after a successful sign-in lets later Plus calls find the client
                // connected; PeopleFriendsHelper returns an empty list while the client is not
                // connected.
                mGooglePlus.mGoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
            }

            if (mLoginResultListener != null) {
                mLoginResultListener.handleLoginResult(r);
                mLoginResultListener = null;
            }
        } else if (result.requestCode == RC_REQUEST_PERMISSIONS) {
            if (result.resultCode == Activity.RESULT_OK) {
                // The retry reuses the stored listener; since the permission is now granted, it
                // goes straight to the sign-in intent.
                Login(mLoginResultListener);
            } else {
                if (mLoginResultListener != null) {
                    // A refused or cancelled permission request is reported as a null result,
                    // which GooglePlus treats as a failed login.
                    mLoginResultListener.handleLoginResult(null);
                }
            }
        }
    }
}
