/*
 * Checks start-up with Robolectric: the splash screen asks for storage write permission. On a
 * grant it opens the main screen after a three-second delay and finishes, and the main screen's
 * start button then opens the frame picker. On a denial it finishes and starts nothing.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void grantedPermissionOpensMainScreenAfterThreeSecondsAndItsButtonTheFramePicker() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        // Robolectric records the permission request as a started activity with the platform's
        // request-permissions action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(splash).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The reply arrives by hand with request code 1 and a granted status, as the system dialog
        // would send it.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // 2900 ms and then 200 more bracket the delay: nothing has started just before 3 seconds,
        // and MainActivity has started by 3.1 seconds.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionFinishesSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Reading the next started activity here clears the recorded permission request, so the
        // null check below sees only what came after the denial.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
