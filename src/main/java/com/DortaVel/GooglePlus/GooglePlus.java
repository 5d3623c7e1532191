/*
 * Wraps one GoogleApiClient for sign-in and friends lists. setup builds the client with email,
 * profile and Plus login scope, then creates the login and friends helpers, so setup must run
 * (directly or through the two-argument constructor) before login, logout or getFriends. login and
 * getFriends store the caller's callback and pass this object to a helper as its listener. The
 * helper later calls handleLoginResult or handleGetFriendsResult, which forward the result to the
 * stored callback once and then clear it. Login state and the server auth code are kept here
 * between calls.
 */
package com.DortaVel.GooglePlus;

import android.util.Log;

import com.DortaVel.AndroidActivity.IActivityForResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;

public class GooglePlus
		implements IFriendsListResultListener, ILoginResultListener {
	public final String TAG = "GooglePlus";
	private IActivityForResult mActivity = null;
	GoogleApiClient mGoogleApiClient = null;
	private ILoginHelper loginHelper = null;
	private IFriendsHelper friendsHelper = null;
	private String mServerAuthCode = null;

	private ILoginResult loginCallback;
	private IFriendsResult friendsCallback;
	boolean mIsLoggedIn = false;

	public boolean isLoggedIn() {
		return mIsLoggedIn;
	}

	public GooglePlus(IActivityForResult activity, String serverClientId) {
		setup(activity, serverClientId);
	}

	/**
	 * Leaves the client and both helpers null, so login, logout and getFriends throw
	 * NullPointerException until setup has been called.
	 */
	public GooglePlus() {

	}

	public void setup(IActivityForResult activity, String serverClientId) {
		Log.d(TAG, "begin setup GooglePlus instance");
		mActivity = activity;
		GoogleSignInOptions.Builder builder =
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestEmail()
						.requestProfile()
						.requestScopes(new Scope(Scopes.PLUS_LOGIN));

		// The server auth code is requested only for a non-empty client id; without one,
		// getServerAuthCode stays null even after a successful login.
		if (serverClientId != null && !serverClientId.isEmpty()) {
			builder = builder.requestServerAuthCode(serverClientId);
		}

		GoogleSignInOptions signInOptions = builder.build();

		mGoogleApiClient = new GoogleApiClient.Builder(activity.getActivity())
				.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
				.addApi(Plus.API)
				.build();


		// Both helpers get this object as parent so they can use the package-visible
		// mGoogleApiClient and TAG, and this object is also the listener they report to.
		loginHelper = new NewPlusLoginHelper(this, mActivity);
		friendsHelper = new PeopleFriendsHelper(this);


		Log.d(TAG, "setup done.");

	}


	public void login(ILoginResult callback) {
		Log.d(TAG, "start login process");
		// Only one login callback is held; a second login before the first result replaces it, and
		// the first caller is never called back.
		loginCallback = callback;

		//login command
		loginHelper.Login(this);

	}

	public void logout() {
		mIsLoggedIn = false;
		loginHelper.Logout();
	}

	public String getServerAuthCode() {
		return mServerAuthCode;
	}

	@Override
	public void handleLoginResult(boolean isSucc, String profID, String profName,
			String photoUrl, String email) {
		mIsLoggedIn = isSucc;
		Log.d(TAG, "call callback " + (loginCallback != null));
		if (loginCallback != null) {
			loginCallback.OnLoginCompleted(isSucc, profID, profName, photoUrl, email);
			// Clearing the callback makes it fire at most once, even if the helper reports again
			// later.
			loginCallback = null;

		}
	}


	@Override
	public void handleLoginResult(GoogleSignInResult result) {
		// A null result is how the helpers report a refused permission or a failed connection; it
		// counts as failure, and the callback gets empty strings for all four profile fields.
		boolean isSucc = result != null && result.isSuccess();
		mIsLoggedIn = isSucc;
		Log.d(TAG, "handleSignInResult:" + isSucc + " (actually got result: " + (result != null) + ")");
		String personId = "";
		String personName = "";
		String personPhoto = "";
		String personEmail = "";
		if (isSucc) {
			GoogleSignInAccount acct = result.getSignInAccount();
			// Get account information
			Log.i(TAG, "display name: " + acct.getDisplayName());

			personId = acct.getId();
			personName = acct.getDisplayName();
			personPhoto = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
			personEmail = acct.getEmail();

			// Updated only on success, so a failed login keeps the code from an earlier successful
			// one.
			mServerAuthCode = acct.getServerAuthCode();
		}

		Log.d(TAG, "call callback " + (loginCallback != null));

		if (loginCallback != null) {
			loginCallback.OnLoginCompleted(isSucc, personId, personName, personPhoto, personEmail);
			loginCallback = null;
		}
	}

	public void getFriends(IFriendsResult callback) {
		Log.i(TAG, "called getFriends");
		friendsCallback = callback;
		this.friendsHelper.getFriendsList(this);
	}

	/**
	 * The friends helper starts a new list on each getFriends call, so this one can be kept.
	 */
	@Override
	public void handleGetFriendsResult(ArrayList<GooglePlusUser> friendsList) {

		// Logs each name; the helper always passes a list, possibly empty, never null.
		for (int i = 0; i < friendsList.size(); ++i) {
			Log.i(TAG, friendsList.get(i).userName);
		}


		if (friendsCallback != null) {
			friendsCallback.OnGetFriendsCompleted(friendsList);
			friendsCallback = null;

		}
	}
}
