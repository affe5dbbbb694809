/*
 * Stand-in for the ads SDK's ad listener (no ad service here): a() loaded, a(int) failed to load
 * with an error code, c() closed. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}
