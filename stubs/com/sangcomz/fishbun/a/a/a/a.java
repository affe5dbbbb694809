/*
 * Replacement for FishBun's Glide image adapter, under the name the app calls. The small picker
 * in this folder decodes its thumbnails through the image loader replacement, so the adapter only
 * marks that choice.
 */
package com.sangcomz.fishbun.a.a.a;

public class a {
}
