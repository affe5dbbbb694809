/*
 * Small replacement for the EasyImage helper, under the names the app calls. a(Activity, type)
 * opens the system gallery when the device has one; the result handler copies the picked image
 * into a file in the app's cache and hands it to the callback. It acts only on the request codes
 * it opened, so other results pass through untouched.
 */
package pl.aprilapps.easyphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class b {

    public enum b_2 {
        GALLERY, CAMERA_IMAGE
    }

    /** Gallery requests are this code plus the caller's type (0 to 255). */
    private static final int GALLERY_REQUEST = 0x3400;

    public static boolean a(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false, opening nothing, when no app on the device picks images.
     */
    public static boolean a(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, GALLERY_REQUEST + (type & 0xff));
        return true;
    }

    public static void a(int requestCode, int resultCode, Intent data, Activity activity, a callbacks) {
        if ((requestCode & ~0xff) != GALLERY_REQUEST) {
            return;
        }
        int type = requestCode & 0xff;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callbacks.a(b_2.GALLERY, type);
            return;
        }
        try {
            File picked = new File(activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
            InputStream input = activity.getContentResolver().openInputStream(data.getData());
            OutputStream output = new FileOutputStream(picked);
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
            input.close();
            output.close();
            callbacks.a(Collections.singletonList(picked), b_2.GALLERY, type);
        } catch (IOException e) {
            callbacks.a(e, b_2.GALLERY, type);
        }
    }

    /**
     * The photo file of the last camera capture. This replacement opens no camera, so there is
     * none.
     */
    public static File b(Context context) {
        return null;
    }
}
