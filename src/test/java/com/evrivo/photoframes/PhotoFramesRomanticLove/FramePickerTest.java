/*
 * Drives the frame picker through Robolectric in one test: it checks the list size, taps a frame
 * and follows that choice into the preview, into the intent that starts the editor, and last into
 * the home button closing the screen.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FramePickerTest {

    @Test
    public void tappedFrameIsPreviewedAndHandedToTheEditor() {
        SelectFrameActivity activity = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecycleview);
        assertEquals(26, list.getAdapter().getItemCount());

        // Position 1 is the second of the 26 items, and the checks below expect it to be frame_2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        ImageView preview = activity.findViewById(R.id.ivFrame);
        assertEquals(R.drawable.frame_2, shadowOf(preview.getDrawable()).getCreatedFromResId());

        // No interstitial ever loads, so "next" opens the editor at once.
        shadowOf(activity).clickMenuItem(R.id.next);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditFrameActivity.class.getName(), editor.getComponent().getClassName());
        // getIntExtra gives its default 0 when "Drawable" is absent, so a missing extra fails this
        // check instead of throwing.
        assertEquals(R.drawable.frame_2, editor.getIntExtra("Drawable", 0));
        assertEquals("bt", editor.getStringExtra("dir"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Idling the main looper runs any work still queued on it before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
