// Stand-in for Google Play services (stubs/, see README), not the real library.
package com.google.android.gms.common.api;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
