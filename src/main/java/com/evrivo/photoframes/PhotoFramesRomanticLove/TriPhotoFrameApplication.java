package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.app.Application;

/**
 * The app's application class. Splash records here whether the storage permission was granted.
 */
public class TriPhotoFrameApplication extends Application {

    public static boolean storagePermissionGranted = false;
}
