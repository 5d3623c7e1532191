/*
 * Contract for a sign-in flow that reports to a listener, plus sign-out.
 */
package com.DortaVel.GooglePlus;

public interface ILoginHelper {
    public void Login(ILoginResultListener ll);

    public void Logout();
}
