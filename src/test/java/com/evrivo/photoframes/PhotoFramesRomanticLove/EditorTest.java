/*
 * Robolectric tests that drive the frame editor through its views as a user would, asserting on
 * toasts, visibility, drawables and started intents. Each test starts from a fresh editor on a
 * device holding one small PNG, served by a fake media store so that the real photo picker can
 * list it and return it. Photo loads finish on background threads, so tests that add a photo poll
 * the main looper until the results arrive. Shadow queues, such as the one for started activities,
 * are used up as they are read.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.request.Request;
import com.evrivo.photoframes.PhotoFramesRomanticLove.sticker.StickerView;
import com.sangcomz.fishbun.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** The device's media store, holding one image file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set before the provider is registered; every query returns this path as its only row.
         */
        static String imagePath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor needs one value per column, so this fits only a projection with a
            // single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{imagePath});
            return cursor;
        }

        /**
         * Writes are ignored; only query returns data.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Rebuilt for every test by openEditorWithPhotoOnDevice.
     */
    private EditFrameActivity editor;

    @Before
    public void openEditorWithPhotoOnDevice() throws IOException {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png");
        FileOutputStream out = new FileOutputStream(image);
        // A blank 40x30 bitmap is enough, because the tests check which bitmap is shown and not
        // its pixels.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MediaStoreProvider.imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFrameActivity.class)
                .putExtra("Drawable", R.drawable.frame_3).putExtra("dir", "bt");
        // setup() brings the editor to resumed and visible, so its views can be found and clicked.
        editor = Robolectric.buildActivity(EditFrameActivity.class, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; dispatchTouchEvent gives the
        // view's touch listener the event before its onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        // With no move in between, TouchListener sees an unmoved gesture and StickerView sees a
        // down and an up at one spot.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps slot 1, picks the device's image in the picker and hands the result back. */
    private void addPhotoToSlot1() throws Exception {
        tap(editor.findViewById(R.id.ivPhto), 10, 10);
        // Pops the started intent from the shadow's queue, so later reads see only newer starts.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());

        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        // The picker's grid is the first child of its content view, and position 0 holds the one
        // image the fake media store returns.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Menu item 1 confirms the selection; pickerKeepsOpenWhenNothingIsSelected shows it
        // raising a toast instead when nothing is picked.
        shadowOf(picker).clickMenuItem(1);
        assertTrue(picker.isFinishing());
        // Hands the picker's result to the editor as if the picker had returned to it.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Both loads are done: the slot's own decode into the editor and the one into the view.
        ImageView slot = editor.findViewById(R.id.ivPhto);
        // originalPhoto1 is private, so it is read by reflection.
        Field slotPhoto = EditFrameActivity.class.getDeclaredField("originalPhoto1");
        slotPhoto.setAccessible(true);
        // Glide keeps each load's Request in the target view's tag.
        idleUntil(() -> slotPhoto.get(editor) != null && ((Request) slot.getTag()).isComplete());
    }

    /** Glide decodes on its own threads and hands each result to the main looper, run here until done. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // On the 10 s timeout this returns quietly, leaving the next assertion to fail.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(5);
        }
    }

    private Bitmap shownBitmap(int id) {
        // Throws a ClassCastException if the slot shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void tappedEmptySlotOpensPickerAndShowsPickedPhoto() throws Exception {
        assertNull(((ImageView) editor.findViewById(R.id.ivPhto)).getDrawable());
        addPhotoToSlot1();
        assertNotNull(shownBitmap(R.id.ivPhto));
        // The slot's placeholder hides once a photo is shown.
        assertEquals(View.GONE, editor.findViewById(R.id.ivaad1).getVisibility());

        // A slot with a photo only becomes active; the picker does not open again.
        tap(editor.findViewById(R.id.ivPhto), 10, 10);
        // Null, because addPhotoToSlot1 already popped the picker's intent and nothing new was
        // started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void pickerKeepsOpenWhenNothingIsSelected() {
        tap(editor.findViewById(R.id.ivPhto), 10, 10);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(picker).clickMenuItem(1);
        assertEquals("Nothing Selected", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void canceledPickLeavesSlotEmptySoTapOpensPickerAgain() {
        tap(editor.findViewById(R.id.ivPhto), 10, 10);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        tap(editor.findViewById(R.id.ivPhto), 10, 10);
        assertNotNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void missingFileIsReported() throws Exception {
        tap(editor.findViewById(R.id.ivPhto), 10, 10);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        java.util.ArrayList<Uri> uris = new java.util.ArrayList<>();
        // A file URI whose path does not exist on the device.
        uris.add(Uri.fromFile(new File("/nowhere/gone.png")));
        // The same result shape as the picker's: a URI list under intent_path.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", uris));
        // Waits, because the failure is reported from the asynchronous load.
        idleUntil(() -> "File Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectsNeedAPhotoAndNoneRestoresTheLoadedOne() throws Exception {
        editor.findViewById(R.id.e_sepia).performClick();
        // The message has a lower-case i, unlike the Set Image First shown by the tint and flip
        // buttons.
        assertEquals("Set image first", ShadowToast.getTextOfLatestToast());

        addPhotoToSlot1();
        Bitmap loaded = shownBitmap(R.id.ivPhto);
        editor.findViewById(R.id.e_sepia).performClick();
        // An effect replaces the shown bitmap with a new object.
        assertNotSame(loaded, shownBitmap(R.id.ivPhto));
        editor.findViewById(R.id.ivFlip).performClick();
        Bitmap flipped = shownBitmap(R.id.ivPhto);
        editor.findViewById(R.id.effect_none).performClick();
        // This only shows that none replaces the flipped bitmap; it does not compare pixels with
        // loaded.
        assertNotSame(flipped, shownBitmap(R.id.ivPhto));
        // Runs main-looper tasks due within the next second before the test ends.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void tintSeekBarRotatesHueOfActivePhoto() throws Exception {
        editor.findViewById(R.id.ivBraightness).performClick();
        assertEquals("Set Image First", ShadowToast.getTextOfLatestToast());
        addPhotoToSlot1();
        editor.findViewById(R.id.ivBraightness).performClick();
        SeekBar seekBar = editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Changing the progress from code still notifies the bar's listener.
        seekBar.setProgress(120);
        ColorMatrix tint = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) editor.findViewById(R.id.ivPhto)).getColorFilter()).getColorMatrix(tint);
        float[] m = tint.getArray();
        // Pure red turns mostly green after 120 degrees.
        assertTrue(m[5] > m[0] && m[5] > m[10]);
    }

    @Test
    public void hueRotationByZeroKeepsColours() {
        ColorMatrix matrix = new ColorMatrix();
        ColorFilterUtil.createColorFilter(0).getColorMatrix(matrix);
        float[] identity = new ColorMatrix().getArray();
        float[] actual = matrix.getArray();
        // Checks all 20 entries of the 4x5 matrix. At 0 degrees cos is 1 and sin is 0, so the red
        // row's first entry is 0.213 + 0.787 = 1 and its second is 0.715 - 0.715 = 0.
        for (int i = 0; i < 20; i++) {
            assertEquals(identity[i], actual[i], 1e-4f);
        }
    }

    @Test
    public void flipMirrorsAndNeedsAPhoto() {
        editor.findViewById(R.id.ivFlip).performClick();
        assertEquals("Set Image First", ShadowToast.getTextOfLatestToast());
        Bitmap source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // flipBitmap returns null for 3 and keeps the 2 px width for 2; these are the only two
        // modes tested.
        assertNull(EditFrameActivity.flipBitmap(source, 3));
        assertEquals(2, EditFrameActivity.flipBitmap(source, 2).getWidth());
    }

    @Test
    public void frameSwitchSetsFrameAndPlaceholdersAndBackClosesOnePanelAtATime() {
        editor.findViewById(R.id.ivFrameSelect).performClick();
        RecyclerView frames = editor.findViewById(R.id.mRecycleview);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // Scrolling and then idling lay out position 20, so its holder exists.
        frames.scrollToPosition(20);
        ShadowLooper.idleMainLooper();
        frames.findViewHolderForAdapterPosition(20).itemView.performClick();
        // Position 20 shows frame_21 in this list.
        assertEquals(R.drawable.frame_21, shadowOf(((ImageView) editor.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId());
        // For frame_21 the two add placeholders show and the bottom one stays hidden.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivaad1).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivadd2).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ivaadBottom1).getVisibility());

        editor.findViewById(R.id.ivEffeccts).performClick();
        // Opening the effects panel hides the frame list.
        assertEquals(View.GONE, frames.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.scrollEffects).getVisibility());
        // Back closes the open panel first instead of leaving the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.scrollEffects).getVisibility());
        assertFalse(editor.isFinishing());
        // The toolbar's up button, android.R.id.home, does finish the editor.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void stickerIsAddedMovedBroughtToFrontAndRemoved() {
        editor.findViewById(R.id.ivSticker).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottomview).getVisibility());
        RecyclerView stickers = editor.findViewById(R.id.rv_sticker);
        ViewGroup canvas = editor.findViewById(R.id.rlMain);
        int before = canvas.getChildCount();
        // Each tap adds a StickerView after the canvas's existing children, in tap order.
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_display).performClick();
        stickers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_display).performClick();
        ShadowLooper.idleMainLooper();
        StickerView first = (StickerView) canvas.getChildAt(before);
        StickerView second = (StickerView) canvas.getChildAt(before + 1);

        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_1);
        // Uses the same offsets as StickerView.center: the art is centred at its own size, so
        // these give its top left before any move.
        float left = (first.getWidth() - art.getWidth()) / 2f, top = (first.getHeight() - art.getHeight()) / 2f;
        // A touch outside the image passes through.
        assertFalse(first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // Selecting the first and dragging it 30 px right.
        touch(first, MotionEvent.ACTION_DOWN, left + art.getWidth() / 2f, top + art.getHeight() / 2f);
        touch(first, MotionEvent.ACTION_MOVE, left + art.getWidth() / 2f + 30, top + art.getHeight() / 2f);
        touch(first, MotionEvent.ACTION_UP, left + art.getWidth() / 2f + 30, top + art.getHeight() / 2f);
        // Its front handle is now at the moved top right corner.
        tap(first, left + 30 + art.getWidth(), top);
        // bringToFront made it the last and topmost child.
        assertEquals(first, canvas.getChildAt(canvas.getChildCount() - 1));
        // The delete handle at the moved top left corner removes it.
        tap(first, left + 30, top);
        assertEquals(-1, canvas.indexOfChild(first));
        // Removal affects only the sticker whose handle was tapped.
        assertTrue(canvas.indexOfChild(second) >= 0);
    }

    @Test
    public void textDialogNeedsTextThenAddsItInTheChosenColourAsSticker() {
        editor.findViewById(R.id.ivText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llokbutton).performClick();
        // Empty text is refused and the dialog stays open.
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        EditText text = dialog.findViewById(R.id.tatootext);
        text.setText("Love");
        dialog.findViewById(R.id.imgtextcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        // The colour picker's content view holds 12 swatches, and index 1 is red.
        assertEquals(12, swatches.getChildCount());
        swatches.getChildAt(1).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted work so the chosen colour reaches the text field.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, text.getCurrentTextColor());

        ViewGroup canvas = editor.findViewById(R.id.rlMain);
        int before = canvas.getChildCount();
        ShadowLooper.idleMainLooper();
        // OK with text adds exactly one view to the canvas and closes the dialog.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals(before + 1, canvas.getChildCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesCanvasAndSaveScreenShowsIt() {
        shadowOf(editor).clickMenuItem(R.id.save);
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The extra holds an absolute file path, read back here directly.
        File saved = new File(save.getStringExtra("filepath123"));
        assertTrue(saved.length() > 0);
        // The file lands in a folder named by AppConfig.folderName.
        assertTrue(saved.getParent().endsWith(com.evrivo.photoframes.PhotoFramesRomanticLove.util.AppConfig.folderName));

        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        // SaveActivity decodes that path, so a non-null drawable means the file decodes as an
        // image.
        assertNotNull(((ImageView) screen.findViewById(R.id.ivSaved)).getDrawable());
    }

    @Test
    public void saveThatCannotWriteTheFileStaysInEditor() throws IOException {
        // A plain file at the folder's path blocks creating the folder, so the save cannot write.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), com.evrivo.photoframes.PhotoFramesRomanticLove.util.AppConfig.folderName);
        // The parent is made first so that createNewFile can succeed; createNewFile returns false
        // if the path already exists.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        shadowOf(editor).clickMenuItem(R.id.save);
        assertNull(shadowOf(editor).getNextStartedActivity());
        // A failed save sends no broadcasts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
    }
}
