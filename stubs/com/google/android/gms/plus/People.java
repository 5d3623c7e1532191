// Stand-in for Google Play services (stubs/, see README), not the real library: the people visible
// to the signed-in account are what the example or a test puts in visible, loaded a page at a time.
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class People {
    public static final int PAGE_SIZE = 3;
    public List<Person> visible = new ArrayList<>();

    /** The page that pageToken names (null for the first), or a failed status without a signed-in, connected client. */
    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        if (!client.isConnected() || Auth.GoogleSignInApi.getSignedInAccount() == null) {
            return new PendingResult<>(new LoadPeopleResult(new Status(4, "sign-in required"), null, null));
        }
        int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
        int to = Math.min(from + PAGE_SIZE, visible.size());
        return new PendingResult<>(new LoadPeopleResult(new Status(0, "page loaded"),
                new PersonBuffer(visible.subList(from, to)), to < visible.size() ? String.valueOf(to) : null));
    }

    /** The signed-in account as a Person; null without a signed-in, connected client. */
    public Person getCurrentPerson(GoogleApiClient client) {
        GoogleSignInAccount account = Auth.GoogleSignInApi.getSignedInAccount();
        if (!client.isConnected() || account == null) {
            return null;
        }
        Uri photo = account.getPhotoUrl();
        return new Person(account.getId(), account.getDisplayName(), photo == null ? null : photo.toString());
    }

    public static class LoadPeopleResult {
        private final Status status;
        private final PersonBuffer personBuffer;
        private final String nextPageToken;

        LoadPeopleResult(Status status, PersonBuffer personBuffer, String nextPageToken) {
            this.status = status;
            this.personBuffer = personBuffer;
            this.nextPageToken = nextPageToken;
        }

        public Status getStatus() {
            return status;
        }

        public PersonBuffer getPersonBuffer() {
            return personBuffer;
        }

        public String getNextPageToken() {
            return nextPageToken;
        }
    }
}
