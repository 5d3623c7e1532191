/*
 * Test activity Host implements IActivityForResult by keeping one callback per request code and
 * dropping each one once its result arrives. answerPermission and answerSignIn each take the
 * oldest screen the host started for a result and send its answer back through the host. Because
 * of that queue, each helper must be called after the call that opened its screen, and in the
 * order the screens were opened. run() logs in, answers the permission screen and then the sign-in
 * screen, reads the server auth code, lists friends and logs out.
 */
package com.DortaVel.GooglePlus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.DortaVel.AndroidActivity.ActivityResult;
import com.DortaVel.AndroidActivity.ActivityResultCallback;
import com.DortaVel.AndroidActivity.IActivityForResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A host of the library, run under Robolectric by `mvn -q test -Dtest=Example`: its activity hands
 * each result to the callback given for its request code, and the user is played by the code here.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static class Host extends Activity implements IActivityForResult {
        /**
         * Pending request codes and their callbacks; starting again with a code that is still
         * pending replaces the earlier callback, which then never runs.
         */
        private final Map<Integer, ActivityResultCallback> callbacks = new HashMap<>();

        @Override
        public Activity getActivity() {
            return this;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
            // Stored before the start so that onActivityResult can look the callback up by the
            // same code.
            callbacks.put(requestCode, callback);
            // This calls Activity's two-argument overload, not this method, so it does not
            // recurse.
            startActivityForResult(intent, requestCode);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // remove rather than get, so each callback runs at most once; a result for an unknown
            // or already answered code is dropped.
            ActivityResultCallback callback = callbacks.remove(requestCode);
            if (callback != null) {
                callback.OnActivityResult(new ActivityResult(requestCode, resultCode, data));
            }
        }
    }

    /** The user on RuntimePermissionActivity: grants or denies, and its result goes to the host. */
    static void answerPermission(Host host, boolean grant) {
        // Pops Robolectric's queue of started activities, so this must come after the call that
        // opened the permission screen and before any later screen is answered.
        Intent ask = shadowOf(host).getNextStartedActivityForResult().intent;
        RuntimePermissionActivity screen = Robolectric.buildActivity(RuntimePermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (grant) {
            // Granting on the application shadow makes later permission checks pass; a denial
            // leaves the permissions as they were.
            shadowOf(host.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivers the answer as the system would after the dialog, so the screen can set its
        // result code.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // receiveResult matches the intent to its request code and reaches Host.onActivityResult,
        // and through it the callback registered under that code.
        shadowOf(host).receiveResult(ask, shadowOf(screen).getResultCode(), null);
    }

    /** The user on the sign-in screen: chooses the account, or leaves with none (null). */
    static void answerSignIn(Host host, GoogleSignInAccount account) {
        Intent signIn = shadowOf(host).getNextStartedActivityForResult().intent;
        // A null account gives RESULT_CANCELED with data that names no account; otherwise
        // RESULT_OK with data that signs the account in.
        shadowOf(host).receiveResult(signIn, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                Auth.GoogleSignInApi.answer(signIn, account));
    }

    @Test
    public void run() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GooglePlus googlePlus = new GooglePlus(host, "1234-example.apps.googleusercontent.com");
        googlePlus.login((isSuccess, id, name, photoUrl, email) ->
                System.out.println("login: " + isSuccess + ", " + id + ", " + name + ", " + photoUrl + ", " + email));
        answerPermission(host, true);
        answerSignIn(host, new GoogleSignInAccount("1001", "Ada Lovelace", "ada@example.com", "https://example.com/ada.png"));
        // A server auth code appears only because a client id was given; GooglePlusTest expects
        // null without one.
        System.out.println("server auth code: " + googlePlus.getServerAuthCode());

        // Plus.PeopleApi is a static shared object, so this list stays set afterwards; with
        // PAGE_SIZE 3 these four people take two pages, the second holding one person.
        Plus.PeopleApi.visible = Arrays.asList(new Person("2001", "Alan Turing", "https://example.com/alan.png"),
                new Person("2002", "Grace Hopper", null), new Person("2003", "Edsger Dijkstra", null),
                new Person("2004", "Barbara Liskov", "https://example.com/barbara.png"));
        googlePlus.getFriends(friends -> {
            for (GooglePlusUser friend : friends) {
                System.out.println("friend: " + friend.userId + ", " + friend.userName + ", " + friend.userPicUrl);
            }
        });
        googlePlus.logout();
        System.out.println("logged in: " + googlePlus.isLoggedIn());
    }
}
