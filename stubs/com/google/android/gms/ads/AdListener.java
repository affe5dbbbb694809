/*
 * Stand-in for the ads SDK's ad listener (no ad service here). Each callback does nothing unless
 * overridden.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
