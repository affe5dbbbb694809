/*
 * Replacement for the image loader's request options, under the name the app calls: e() asks for
 * a centre crop.
 */
package com.bumptech.glide.f;

public class g {

    boolean centerCrop;

    public g e() {
        centerCrop = true;
        return this;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }
}
