/*
 * Replacement for the colour picker view's wheel types, under the names the app calls. The small
 * picker in com.a.a.a.b lays out swatches in a grid whatever the type.
 */
package com.a.a;

public class c_2 {

    public enum a {
        FLOWER
    }
}
