/*
 * Stand-in for the ads SDK's ad request and its builder (no ad service here). A request carries
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
