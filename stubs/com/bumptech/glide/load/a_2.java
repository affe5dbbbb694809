/*
 * Replacement for the image loader's data source, under the name the app calls. This small loader
 * reads only local resources and files.
 */
package com.bumptech.glide.load;

public enum a_2 {
    LOCAL
}
