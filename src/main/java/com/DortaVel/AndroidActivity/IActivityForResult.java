package com.DortaVel.AndroidActivity;

import android.app.Activity;
import android.content.Intent;

/**
 * Implemented by the host's activity: starts an activity for a result and hands that result to
 * the callback given for its request code.
 */
public interface IActivityForResult {
    public Activity getActivity();

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback);
}
