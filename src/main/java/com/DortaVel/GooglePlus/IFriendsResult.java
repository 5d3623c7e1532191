/*
 * Callback through which GooglePlus hands a finished friends list to its caller.
 */
package com.DortaVel.GooglePlus;

import java.util.ArrayList;

public interface IFriendsResult {
    public void OnGetFriendsCompleted(ArrayList<GooglePlusUser> friends);
}
