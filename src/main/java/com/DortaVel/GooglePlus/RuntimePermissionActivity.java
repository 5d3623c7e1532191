/*
 * Short-lived activity that asks for the runtime permissions put into the static permissions field
 * before launch. It finishes with RESULT_OK only when every one is granted, and with
 * RESULT_CANCELED otherwise. With no permissions set it finishes at once with RESULT_OK.
 * NewPlusLoginHelper starts it and reads that result code.
 */
package com.DortaVel.GooglePlus;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class RuntimePermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static so the launcher can set it before starting the activity by Intent; it stays set after
     * the activity finishes.
     */
    public static String[] permissions;
    final public int REQUEST_PEMISSIONS = 2734;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check the runtime permissions
        String[] permissionsToDlg = permissions;

        if (permissionsToDlg == null || permissionsToDlg.length == 0) {
            RuntimePermissionActivity.this.setResult(RESULT_OK);
            finish();
            return;
        }
        // The answer from the system dialog comes back through onRequestPermissionsResult with
        // this request code.
        ActivityCompat.requestPermissions(this, permissionsToDlg, REQUEST_PEMISSIONS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d("GameHelper", "onRequestPermissionsResult");
        switch (requestCode) {
            case REQUEST_PEMISSIONS: {
                Log.d("GameHelper", "MY_PERMISSIONS_REQUEST_GET_ACCOUNTS");
                // If request is cancelled, the result arrays are empty. RESULT_OK needs every permission.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    Log.d("GameHelper", "OK");
                    RuntimePermissionActivity.this.setResult(RESULT_OK);
                } else {
                    Log.d("GameHelper", "ERROR");
                    RuntimePermissionActivity.this.setResult(RESULT_CANCELED);
                }
                break;
            }
        }
        // Finishes for any request code; for a code other than REQUEST_PEMISSIONS no result is
        // set, so the caller gets Android's default RESULT_CANCELED.
        finish(); //Finish the activity.
    }
}
