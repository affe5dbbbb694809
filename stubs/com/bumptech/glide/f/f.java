/*
 * Replacement for the image loader's request listener, under the name the app calls: the first
 * method hears a failed load, the second a loaded resource. Returning true keeps the loader from
 * showing the resource itself.
 */
package com.bumptech.glide.f;

import com.bumptech.glide.f.a.h;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.p;

public interface f<R> {

    boolean a(p e, Object model, h<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
