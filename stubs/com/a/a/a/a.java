/*
 * Replacement for the colour picker's "ok" listener, under the name the app calls: the chosen
 * colour and all the swatch colours.
 */
package com.a.a.a;

import android.content.DialogInterface;

public interface a {

    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
