/*
 * Replacement for the image loader's target type, under the name the app calls. This small loader
 * hands a listener no target object, so the type has no members.
 */
package com.bumptech.glide.f.a;

public interface h<R> {
}
