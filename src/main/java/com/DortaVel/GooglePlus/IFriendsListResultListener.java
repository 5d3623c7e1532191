/*
 * Receives the friends list gathered by an IFriendsHelper implementation.
 */
package com.DortaVel.GooglePlus;

import java.util.ArrayList;

public interface IFriendsListResultListener {
    public void handleGetFriendsResult(ArrayList<GooglePlusUser> friendsList);
}
