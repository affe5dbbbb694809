package com.evrivo.photoframes.PhotoFramesRomanticLove.util;

import java.util.ArrayList;

/**
 * Where saved images go, and the drawables the sticker panel offers.
 */
public class AppConfig {

    public static final String folderName = "RomanticLovePhotoFrames";

    private static final int STICKER_COUNT = 8;

    public static ArrayList<String> getStickerNames() {
        ArrayList<String> stickerNames = new ArrayList<>();
        for (int i = 1; i <= STICKER_COUNT; i++) {
            stickerNames.add("sticker_" + i);
        }
        return stickerNames;
    }
}
