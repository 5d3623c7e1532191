/*
 * Callback giving the caller the login outcome and the signed-in profile fields.
 */
package com.DortaVel.GooglePlus;

public interface ILoginResult {
    public void OnLoginCompleted(boolean isSuccess, String profileId, String profileName, String photoUrl, String email);
}
