/*
 * Part of the small image loader replacement: starts a request for a drawable resource id or for
 * an image path or Uri string, as a Drawable, or as a Bitmap after f().
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> a(Integer resourceId) {
        return new RequestBuilder<Drawable>(context, false).a(resourceId);
    }

    public RequestBuilder<Drawable> a(String path) {
        return new RequestBuilder<Drawable>(context, false).a(path);
    }

    public RequestBuilder<Bitmap> f() {
        return new RequestBuilder<>(context, true);
    }
}
