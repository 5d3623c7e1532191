package com.DortaVel.AndroidActivity;

import android.content.Intent;

/**
 * One result that the host's activity received, as onActivityResult gave it.
 */
public class ActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
