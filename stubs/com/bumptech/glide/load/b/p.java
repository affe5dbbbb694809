/*
 * Replacement for the image loader's load failure, under the name the app calls.
 */
package com.bumptech.glide.load.b;

public class p extends Exception {

    public p(String message, Throwable cause) {
        super(message, cause);
    }
}
