/*
 * Replacement for the colour picker's selection listener, under the name the app calls: hears
 * each colour the user taps.
 */
package com.a.a;

public interface e {

    void a(int selectedColor);
}
