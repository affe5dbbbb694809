/*
 * Drives the app under Robolectric from its launcher activity to the screen after the main one,
 * moving from screen to screen by taking the intent each one starts. open builds an activity
 * through its full start-up, runs the main looper for a while and prints its view tree. next finds
 * the intent that the previous screen started. The permission answer and the splash delay are both
 * simulated on the main looper instead of being waited out in real time.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user would (`mvn test -Pstart`): the manifest's launcher activity, the
 * storage permission granted, the 3 s splash, then the main screen's Start button. Prints the
 * views of each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);

        // The user allows the storage permission in the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the dialog's answer by calling the activity's callback directly.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Advances the main looper clock by 3 s, running tasks posted up to that far ahead without
        // real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        screen = next(screen);

        screen.findViewById(R.id.btnStart).performClick();
        next(screen);
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component, such as implicit ones, cannot be built into an activity
        // here, so they are skipped.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        return open(intent);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the create, start, resume and visible steps.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Glide decodes images on its own threads and hands them to the main looper.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println("=== " + type.getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        return activity;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Drawables not created from a resource report 0 and are printed as bitmap.
            int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line.append(" image=").append(resId > 0 ? view.getResources().getResourceEntryName(resId) : "bitmap");
        }
        // VISIBLE adds nothing, so only hidden views get a mark.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth indents by two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
