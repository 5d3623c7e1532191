/*
 * Collects the people visible to the signed-in user through the Plus People API, page by page,
 * into one list. getFriendsList starts a fresh list and, when the shared client is connected,
 * requests the first page with this object as the result callback. onResult appends each person,
 * then either requests the next page with the returned token or hands the full list to the
 * listener and clears it. A failed page or a disconnected client ends the request with whatever
 * has been gathered, which may be empty.
 */
package com.DortaVel.GooglePlus;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

public class PeopleFriendsHelper implements IFriendsHelper, ResultCallback<People.LoadPeopleResult> {
	private GooglePlus mGooglePlus;
	private ArrayList<GooglePlusUser> friends = new ArrayList<GooglePlusUser>();
	/**
	 * Holds one request at a time; calling getFriendsList again before the first request completes
	 * replaces both the list and the listener.
	 */
	IFriendsListResultListener mGetFriendsListener;

	public PeopleFriendsHelper(GooglePlus parent) {
		mGooglePlus = parent;
	}


	@Override
	public void getFriendsList(IFriendsListResultListener ll) {
		// A new list on each request, so a list handed over by an earlier call stays as it was.
		friends = new ArrayList<GooglePlusUser>();
		mGetFriendsListener = ll;
		Log.i(mGooglePlus.TAG, "People getFriendsList " + mGooglePlus.mGoogleApiClient.isConnected());

		// With a disconnected client nothing is requested and the listener gets the empty list.
		if (mGooglePlus.mGoogleApiClient.isConnected()) {
			Log.i(mGooglePlus.TAG, "Calling PeopleApi.loadVisible");
			Plus.PeopleApi
					.loadVisible(mGooglePlus.mGoogleApiClient, null)
					.setResultCallback(this);

		} else if (mGetFriendsListener != null) {
			mGetFriendsListener.handleGetFriendsResult(friends);
			mGetFriendsListener = null;
		}
	}

	@Override
	public void onResult(People.LoadPeopleResult peopleData) {
		Log.i(mGooglePlus.TAG, "got LoadPeopleResult " + peopleData.getStatus().isSuccess());

		if (peopleData.getStatus().isSuccess()) {
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			Log.i(mGooglePlus.TAG, "people buffer count " + personBuffer.getCount());

			// Adds one GooglePlusUser per person, with the photo set to "" when there is no image
			// and the email left empty.
			for (Person p : personBuffer) {
				String personId = p.getId();

				String personName = p.getDisplayName();

				String personPhoto = "";
				if (p.getImage() != null) {
					personPhoto = p.getImage().getUrl();
				}

				Log.i(mGooglePlus.TAG, "friend name " + personName);

				friends.add(new GooglePlusUser(personId, personName, personPhoto));

			}
			// The buffer is closed only after its values have been copied into new objects; no
			// Person object is kept.
			personBuffer.close();

			String nextPageToken = peopleData.getNextPageToken();
			// For example, with three pages there are two more loadVisible calls; each result
			// lands here and appends, and the listener is called once, after the third page
			// returns no token.
			if (nextPageToken != null) {
				// recursively get more, by going again through this method.
				Log.i(mGooglePlus.TAG, "next page " + nextPageToken);
				Plus.PeopleApi
						.loadVisible(mGooglePlus.mGoogleApiClient, nextPageToken)
						.setResultCallback(this);
			} else {
				if (mGetFriendsListener != null) {
					Log.i(mGooglePlus.TAG, "call callback " + friends.size());
					mGetFriendsListener.handleGetFriendsResult(friends);
					mGetFriendsListener = null;
				}
			}
		} else {
			// A failure on a later page still delivers the people gathered from earlier pages.
			if (mGetFriendsListener != null) {
				mGetFriendsListener.handleGetFriendsResult(friends);
				mGetFriendsListener = null;
			}
		}
	}


}
