/*
 * Contract for fetching a friends list and reporting it to a listener.
 */
package com.DortaVel.GooglePlus;

public interface IFriendsHelper {
    public void getFriendsList(IFriendsListResultListener ll);
}
