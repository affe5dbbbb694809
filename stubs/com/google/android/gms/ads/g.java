/*
 * Stand-in for the ads SDK's interstitial ad (no ad service here). It never loads: a load request
 * tells the listener at once that no ad was found, a() is false and b() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    /** The SDK's error code for a request that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private a_2 listener = new a_2();

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        listener.a(ERROR_CODE_NO_FILL);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
