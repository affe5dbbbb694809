/*
 * Small replacement for the FishBun photo picker's builder, under the names the app calls. a()
 * opens PickerActivity for request code 27; the chosen images come back as an ArrayList<Uri>
 * under "intent_path". Settings this small picker has no use for are taken and ignored.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.a.a.a.a;

public class b_2 {

    public static final int REQUEST_CODE = 27;

    private final Activity activity;
    private final Intent intent;

    private b_2(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, PickerActivity.class);
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    public b_2 a(a imageAdapter) {
        return this;
    }

    /** Closes the picker on reaching the maximum; this picker waits for "Done". */
    public b_2 d(boolean autoClose) {
        return this;
    }

    public b_2 b(int maxCount) {
        intent.putExtra(PickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public b_2 c(int minCount) {
        intent.putExtra(PickerActivity.EXTRA_MIN_COUNT, minCount);
        return this;
    }

    public b_2 a(int columns) {
        intent.putExtra(PickerActivity.EXTRA_COLUMNS, columns);
        return this;
    }

    public b_2 a(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
        intent.putExtra(PickerActivity.EXTRA_ACTION_BAR_COLOR, actionBarColor);
        return this;
    }

    public b_2 d(int titleColor) {
        intent.putExtra(PickerActivity.EXTRA_TITLE_COLOR, titleColor);
        return this;
    }

    /** Album list columns; this picker shows no album list. */
    public b_2 a(int portraitColumns, int landscapeColumns) {
        return this;
    }

    /** The album screen's button; this picker shows no album list. */
    public b_2 b(boolean showButton) {
        return this;
    }

    /** A camera tile; this picker shows none. */
    public b_2 a(boolean showCamera) {
        return this;
    }

    /** Leaving out GIFs; this picker lists every image. */
    public b_2 c(boolean exceptGif) {
        return this;
    }

    public b_2 c(String allTitle) {
        intent.putExtra(PickerActivity.EXTRA_ALL_TITLE, allTitle);
        return this;
    }

    public b_2 d(String title) {
        intent.putExtra(PickerActivity.EXTRA_TITLE, title);
        return this;
    }

    public b_2 b(String limitReachedMessage) {
        intent.putExtra(PickerActivity.EXTRA_LIMIT_MESSAGE, limitReachedMessage);
        return this;
    }

    public b_2 a(String nothingSelectedMessage) {
        intent.putExtra(PickerActivity.EXTRA_NOTHING_MESSAGE, nothingSelectedMessage);
        return this;
    }

    public void a() {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
