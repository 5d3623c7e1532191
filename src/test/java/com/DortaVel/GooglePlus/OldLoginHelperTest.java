/*
 * Tests OldLoginHelper, which logs in by connecting the GooglePlus client, using Example.Host and
 * no client id. With an account already signed in, Login reports at once. Otherwise connecting
 * fails and the helper starts the sign-in screen under RC_RESOLVE, and each test then calls the
 * helper's OnActivityResult with that code itself. The listener keeps one string per report: five
 * fields for a login, and String.valueOf of the result for the other overload.
 */
package com.DortaVel.GooglePlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.DortaVel.AndroidActivity.ActivityResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OldLoginHelperTest {
    private static final GoogleSignInAccount ADA =
            new GoogleSignInAccount("1001", "Ada", "ada@example.com", "https://example.com/ada.png");
    private final List<String> results = new ArrayList<>();
    private final ILoginResultListener record = new ILoginResultListener() {
        @Override
        public void handleLoginResult(boolean connected, String id, String name, String photoUrl, String email) {
            results.add(connected + " " + id + " " + name + " " + photoUrl + " " + email);
        }

        @Override
        public void handleLoginResult(GoogleSignInResult result) {
            results.add(String.valueOf(result));
        }
    };
    private Example.Host host;
    private GooglePlus googlePlus;
    private OldLoginHelper helper;

    @Before
    public void setUp() {
        // Clears the statically kept account so that each test starts with connecting failing.
        Auth.GoogleSignInApi.signOut(null);
        host = Robolectric.buildActivity(Example.Host.class).setup().get();
        googlePlus = new GooglePlus(host, null);
        helper = new OldLoginHelper(googlePlus, host);
    }

    /** Logs in with no account signed in; the resolution, the sign-in screen, is left open. */
    private Intent loginToResolution() {
        helper.Login(record);
        // With nobody signed in, connecting fails and the helper starts the failure's resolution,
        // the sign-in screen, on the host.
        ShadowActivity.IntentForResult resolution = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(helper.RC_RESOLVE, resolution.requestCode);
        return resolution.intent;
    }

    @Test
    public void signedInAccountWithoutPhotoLogsInAtOnceAndLogoutDisconnects() {
        // Signs Bob in before Login, so connecting succeeds and no screen is started.
        Auth.GoogleSignInApi.answer(Auth.GoogleSignInApi.getSignInIntent(googlePlus.mGoogleApiClient),
                new GoogleSignInAccount("1002", "Bob", "bob@example.com", null));
        helper.Login(record);
        // The double space is Bob's missing photo, given as an empty string.
        assertEquals(Arrays.asList("true 1002 Bob  bob@example.com"), results);

        helper.Logout();
        // Logout must leave the shared client disconnected, not only signed out.
        assertFalse(googlePlus.mGoogleApiClient.isConnected());
    }

    @Test
    public void resolvedSignInConnectsAgain() {
        // Signs Ada in on the opened screen, so the connection attempt that follows RESULT_OK
        // succeeds and reports her profile.
        Auth.GoogleSignInApi.answer(loginToResolution(), ADA);
        helper.OnActivityResult(new ActivityResult(helper.RC_RESOLVE, Activity.RESULT_OK, null));
        assertEquals(Arrays.asList("true 1001 Ada https://example.com/ada.png ada@example.com"), results);
    }

    @Test
    public void cancelledResolutionReportsFailure() {
        loginToResolution();
        helper.OnActivityResult(new ActivityResult(helper.RC_RESOLVE, Activity.RESULT_CANCELED, null));
        // A cancelled resolution reaches the result overload with null, which String.valueOf
        // prints as "null".
        assertEquals(Arrays.asList("null"), results);
    }
}
