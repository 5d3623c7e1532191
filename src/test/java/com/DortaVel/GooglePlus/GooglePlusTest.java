/*
 * Tests GooglePlus with Example.Host as the activity, playing the user through Example's answer
 * helpers. The login and friends callbacks append strings to results, so each assertion compares
 * everything reported, in order. The signed-in account lives in the static Auth.GoogleSignInApi,
 * so setUp signs out before each test. Plus.PeopleApi.visible and
 * RuntimePermissionActivity.permissions are static as well, so each test sets them before it
 * relies on them.
 */
package com.DortaVel.GooglePlus;

import static com.DortaVel.GooglePlus.Example.answerPermission;
import static com.DortaVel.GooglePlus.Example.answerSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusTest {
    /**
     * One string per login, one per friend, and an "end" after each friends callback.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * A failed login is expected as "false    ", which means GooglePlus passes four empty strings
     * rather than nulls.
     */
    private final ILoginResult recordLogin = (isSuccess, id, name, photoUrl, email) ->
            results.add(isSuccess + " " + id + " " + name + " " + photoUrl + " " + email);
    private final IFriendsResult recordFriends = friends -> {
        for (GooglePlusUser friend : friends) {
            results.add(friend.userId + " " + friend.userName + " " + friend.userPicUrl);
        }
        // Marks where each friends callback ended; an empty list leaves only "end".
        results.add("end");
    };
    private Example.Host host;

    @Before
    public void setUp() {
        // signOut here ignores its client, so null is enough to clear the shared account.
        Auth.GoogleSignInApi.signOut(null);
        host = Robolectric.buildActivity(Example.Host.class).setup().get();
    }

    /**
     * login opens the permission screen first, and the sign-in screen only after it is granted, so
     * the answers must come in this order.
     */
    private GooglePlus loggedIn(GooglePlus googlePlus, GoogleSignInAccount account) {
        googlePlus.login(recordLogin);
        answerPermission(host, true);
        answerSignIn(host, account);
        return googlePlus;
    }

    @Test
    public void loginGivesProfileAndServerAuthCodeAndLogoutSignsOut() {
        GooglePlus googlePlus = loggedIn(new GooglePlus(host, "1234.apps.googleusercontent.com"),
                new GoogleSignInAccount("1001", "Ada", "ada@example.com", "https://example.com/ada.png"));
        // A single line shows the callback ran exactly once, with the account's whole profile.
        assertEquals(Arrays.asList("true 1001 Ada https://example.com/ada.png ada@example.com"), results);
        assertTrue(googlePlus.isLoggedIn());
        assertNotNull(googlePlus.getServerAuthCode());

        googlePlus.logout();
        assertFalse(googlePlus.isLoggedIn());
        // Checks that logout also clears the account shared by the sign-in API, not only
        // isLoggedIn.
        assertNull(Auth.GoogleSignInApi.getSignedInAccount());
    }

    @Test
    public void setupWithoutClientIdGivesNoServerAuthCodeAndEmptyPhoto() {
        GooglePlus googlePlus = new GooglePlus();
        // A null client id means the sign-in screen asks for no server auth code, which is checked
        // below.
        googlePlus.setup(host, null);
        loggedIn(googlePlus, new GoogleSignInAccount("1002", "Bob", "bob@example.com", null));
        // The double space is the missing photo, which arrives as an empty string.
        assertEquals(Arrays.asList("true 1002 Bob  bob@example.com"), results);
        assertNull(googlePlus.getServerAuthCode());
    }

    @Test
    public void deniedPermissionOrNoAccountFailsTheLogin() {
        GooglePlus googlePlus = new GooglePlus(host, "1234.apps.googleusercontent.com");
        googlePlus.login(recordLogin);
        // The denied login ends here, and no sign-in screen is queued; the second login gets as
        // far as sign-in.
        answerPermission(host, false);
        googlePlus.login(recordLogin);
        answerPermission(host, true);
        // peek leaves the sign-in screen queued, so answerSignIn can still take it.
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, shadowOf(host).peekNextStartedActivityForResult().intent.getAction());
        answerSignIn(host, null);
        // One failure line per login: the denial and the empty sign-in.
        assertEquals(Arrays.asList("false    ", "false    "), results);
        assertFalse(googlePlus.isLoggedIn());
    }

    @Test
    public void permissionScreenFinishesWithTheUsersAnswer() {
        // A null list means nothing to ask, so the screen must finish at once with RESULT_OK.
        RuntimePermissionActivity.permissions = null;
        ActivityController<RuntimePermissionActivity> nothingToAsk = Robolectric.buildActivity(RuntimePermissionActivity.class).setup();
        assertTrue(nothingToAsk.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nothingToAsk.get()).getResultCode());

        RuntimePermissionActivity.permissions = new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS};
        // denied is the answer for the second permission: both granted gives RESULT_OK, and one
        // denial gives RESULT_CANCELED.
        for (int denied : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            RuntimePermissionActivity screen = Robolectric.buildActivity(RuntimePermissionActivity.class).setup().get();
            assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            screen.onRequestPermissionsResult(screen.REQUEST_PEMISSIONS, RuntimePermissionActivity.permissions, new int[]{PackageManager.PERMISSION_GRANTED, denied});
            assertTrue(screen.isFinishing());
            results.add(String.valueOf(shadowOf(screen).getResultCode()));
        }
        assertEquals(Arrays.asList(String.valueOf(Activity.RESULT_OK), String.valueOf(Activity.RESULT_CANCELED)), results);
    }

    @Test
    public void friendsArriveInOneListAfterTheLastPage() {
        GooglePlus googlePlus = loggedIn(new GooglePlus(host, null), new GoogleSignInAccount("1001", "Ada", "ada@example.com", null));
        // Drops the login line so that only friends are compared.
        results.clear();
        List<Person> people = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // With PAGE_SIZE 3 that is 7 people over three pages, the last holding one, yet one list
        // and one "end" must arrive; even indices have a photo and odd ones give an empty string.
        for (int i = 0; i < 2 * People.PAGE_SIZE + 1; i++) {
            people.add(new Person("p" + i, "Person " + i, i % 2 == 0 ? "https://example.com/" + i : null));
            expected.add("p" + i + " Person " + i + " " + (i % 2 == 0 ? "https://example.com/" + i : ""));
        }
        expected.add("end");
        Plus.PeopleApi.visible = people;
        googlePlus.getFriends(recordFriends);
        assertEquals(expected, results);
    }

    @Test
    public void aFailedPageReportsWhatWasGathered() {
        GooglePlus googlePlus = loggedIn(new GooglePlus(host, null), new GoogleSignInAccount("1001", "Ada", "ada@example.com", null));
        results.clear();
        Plus.PeopleApi.visible = Arrays.asList(new Person("p0", "Person 0", null));
        // After logout no account is signed in, so the first page load fails; the callback still
        // runs, with nothing gathered.
        googlePlus.logout();
        googlePlus.getFriends(recordFriends);
        assertEquals(Arrays.asList("end"), results);
    }

    @Test
    public void aClientThatIsNotConnectedGivesAnEmptyList() {
        Plus.PeopleApi.visible = Arrays.asList(new Person("p0", "Person 0", null));
        // Without a login nobody is signed in, so the client is not connected, the first page
        // fails and only "end" is recorded.
        new GooglePlus(host, null).getFriends(recordFriends);
        assertEquals(Arrays.asList("end"), results);
    }
}
