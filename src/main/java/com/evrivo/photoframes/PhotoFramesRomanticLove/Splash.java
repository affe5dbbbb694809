/*
 * Splash screen that starts the Mobile Ads SDK, asks for external-storage write permission, and
 * opens MainActivity once the permission flag in TriPhotoFrameApplication is true. The delayed
 * runnable is posted in onResume and removed in onPause, so the full wait restarts on every
 * resume. If permission is still missing when the runnable fires, it checks again and reposts
 * itself. A denial reported to onRequestPermissionsResult closes the splash.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

public class Splash extends Activity {

    private Handler handler = new Handler();
    private Runnable delayedStart;
    long delayMillis = 3000;

    /**
     * On API 23 and later, returns true only if the permission is already granted. Otherwise it
     * sends the system request with code 1 and returns false, and the answer arrives in
     * onRequestPermissionsResult. Older versions grant the permission at install time.
     */
    public boolean checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // Stores the first check in the shared flag, which both the runnable and the permission
        // callback update later.
        TriPhotoFrameApplication.storagePermissionGranted=checkStoragePermission();
        // Opens the main screen once storage permission is granted, otherwise checks again later
        delayedStart = new Runnable() {
            @Override
            public void run() {
                if(TriPhotoFrameApplication.storagePermissionGranted) {
                    Intent mainIntent = new Intent(Splash.this, MainActivity.class);
                    Splash.this.startActivity(mainIntent);
                    Splash.this.finish();
                }else {
                    TriPhotoFrameApplication.storagePermissionGranted=checkStoragePermission();
                    handler.postDelayed(delayedStart, delayMillis);
                }
            }
        };


    }


    @Override
    protected void onPause() {
        super.onPause();

        if (delayedStart != null) {
            handler.removeCallbacks(delayedStart);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array leaves the flag unchanged. The request code is not compared here.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TriPhotoFrameApplication.storagePermissionGranted=true;
            } else {
                TriPhotoFrameApplication.storagePermissionGranted=false;
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume schedules a fresh wait of delayMillis, 3000 ms.
        if (delayedStart != null) {
            handler.postDelayed(delayedStart, delayMillis);
        }
    }


}
