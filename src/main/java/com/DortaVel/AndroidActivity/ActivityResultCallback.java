package com.DortaVel.AndroidActivity;

/**
 * Receives the result of an activity started through IActivityForResult.
 */
public abstract class ActivityResultCallback {
    public abstract void OnActivityResult(ActivityResult result);
}
