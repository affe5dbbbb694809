/*
 * Small replacement for the Glide image loader, under the name the app calls: a(Activity) and
 * b(Context) give a RequestManager. Loads run at once on the calling thread.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    public static RequestManager a(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager b(Context context) {
        return new RequestManager(context.getApplicationContext());
    }
}
