/*
 * Stand-in for the mobile ads SDK entry point (no ad service here). Initialising does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    public static void a(Context context, String applicationId) {
    }
}
