// Stand-in for Google Play services (stubs/, see README), not the real library: a failed
// connection, whose resolution is the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}
