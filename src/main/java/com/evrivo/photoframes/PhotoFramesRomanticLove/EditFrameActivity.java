/*
 * Runs a photo-frame editor that shows a chosen frame drawable with two photo slots in
 * canvasLayout. The user fills the slots from an image picker, applies filters, a slider colour
 * filter and flips, adds image or text stickers, then saves the composed canvas as a PNG. Toolbar
 * clicks in onClick show one slide-in panel at a time, highlightButton marks the matching button,
 * and onBackPressed closes those panels before leaving. activePhoto decides which slot each picker
 * result, filter, tint and flip goes to, and the filteredPhoto and originalPhoto fields hold each
 * slot's source bitmaps. After a successful write, SaveActivity opens either at once or after an
 * interstitial closes, with pendingSave and savedPath passing state between the two routes.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.e;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evrivo.photoframes.PhotoFramesRomanticLove.sticker.StickerView;
import com.evrivo.photoframes.PhotoFramesRomanticLove.util.AppConfig;
import com.evrivo.photoframes.PhotoFramesRomanticLove.util.TouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Handles the seven toolbar buttons itself through onClick; the inner adapters and TextDialog are
 * non-static inner classes, so they read and change this activity's fields and call its methods
 * directly.
 */
public class EditFrameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Flip codes accepted by flipBitmap; within this class only ACTION_FLIP_HORIZONTAL is ever
     * passed to it.
     */
    private static final int ACTION_FLIP_VERTICAL = 1;
    private static final int ACTION_FLIP_HORIZONTAL = 2;

    /**
     * Drawable id of the frame shown in frameImage; it starts from the "Drawable" extra and is
     * replaced whenever a thumbnail in the frame list is tapped.
     */
    private int frameResId;
    private ImageView frameImage;
    private HorizontalScrollView effectsScroll;
    private LinearLayout bottomView;
    private SeekBar filterSeekBar;
    private ImageView photoView1, photoView2, brightnessButton, textButton, effectsButton, frameSelectButton, galleryButton;
    private ImageView stickerButton, flipButton;
    /**
     * Placeholder views for the two photo slots; which are visible depends on the frame's type
     * code, and frameBorder1 or frameBorder2 is also hidden once a bitmap is loaded into its slot.
     */
    private ImageView frameBorder1, frameBorder2, topBorder1, topBorder2, bottomBorder1, bottomBorder2;
    private ImageView leftBorder1, leftBorder2;

    /**
     * Frames offered in the frame list, filled once in onCreate; FrameAdapter keeps this same list
     * object as its data.
     */
    public ArrayList<FrameItem> frameChoices = new ArrayList<>();
    /**
     * Slot that edits go to. Most checks test only activePhoto == 1 and treat any other value as
     * the second slot; buttonClicked alone requires 1 or 2. It is -1 until selectPhoto1 or
     * selectPhoto2 runs, so a picker result that arrives first lands in photoView2.
     */
    private int activePhoto = -1;
    private InterstitialAd interstitialAd;
    /**
     * Set when saveImage showed the interstitial; the ad listener clears it and opens the save
     * screen once the ad closes or fails.
     */
    private boolean pendingSave = false;

    /**
     * Every sticker view added to canvasLayout, kept in the order onBringToFront leaves them;
     * onRemove drops entries.
     */
    private ArrayList<View> stickerViews;
    private RecyclerView optionsList;
    /**
     * Sticker currently in edit mode, or null before the first sticker is added; selectSticker
     * keeps at most one sticker in edit at a time.
     */
    private StickerView selectedSticker;

    private RelativeLayout canvasLayout;
    /**
     * Per slot, filteredPhoto is the bitmap effects start from and flips replace, and
     * originalPhoto is the bitmap captured at load time that effect_none restores; loadedBitmap is
     * the last bitmap Glide delivered.
     */
    private Bitmap filteredPhoto1, filteredPhoto2, originalPhoto1, originalPhoto2, loadedBitmap;
    /**
     * savedPath is the last written PNG and is read by openSaveScreen; frameDir is the "dir"
     * extra; imagePath is the last picked image as a file path or Uri string.
     */
    private String savedPath, frameDir, imagePath;
    /**
     * True while a slot has no photo requested; selectPhoto1 and selectPhoto2 open the picker only
     * then, and the frame list rearranges placeholders only while either flag is true.
     */
    private boolean photo1Empty = true, photo2Empty = true;

    /**
     * Shown by buttonClicked while a filter is applied; each click creates a new dialog, and a
     * delayed task dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Looks a drawable up by name, e.g. name "x" in package "p" becomes "p:drawable/x";
     * getIdentifier returns 0 when no such resource exists.
     */
    private int getDrawableId(String drawableName) {
        return getResources().getIdentifier(getPackageName() + ":drawable/" + drawableName, null, null);
    }

    /**
     * Builds a bitmap of the same size through a matrix scaled by 1 on both axes, which moves no
     * pixel; loadSelectedImage uses it to seed a slot's filtered and original bitmaps.
     */
    public static Bitmap copyBitmap(Bitmap source) {
        Matrix flipMatrix = new Matrix();
        flipMatrix.preScale(1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), flipMatrix, true);
    }

    /**
     * Mirrors a bitmap with a scale of -1 on one axis: vertical negates y, horizontal negates x,
     * so in a 100-pixel-wide image the column at x = 0 ends at x = 99. Any other flipType returns
     * null and leaves the source untouched.
     */
    public static Bitmap flipBitmap(Bitmap source, int flipType) {
        Matrix flipMatrix = new Matrix();
        if (flipType == ACTION_FLIP_VERTICAL) {
            flipMatrix.preScale(1, -1);
        } else if (flipType == ACTION_FLIP_HORIZONTAL) {
            flipMatrix.preScale(-1, 1);
        } else {
            return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), flipMatrix, true);
    }

    /**
     * Requests one interstitial; onCreate is its only caller, after the ad listener has been
     * attached.
     */
    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only if one has finished loading and reports whether it did, so
     * saveImage knows whether to wait for the ad listener.
     */
    private boolean showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Clears every toolbar highlight and starts SaveActivity with savedPath under "filepath123"
     * and "No" under "Gallery"; savedPath must already be set, which saveImage does before either
     * route reaches here.
     */
    private void openSaveScreen() {
        highlightButton(null);
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("filepath123", savedPath);
        intent.putExtra("Gallery", "No");
        startActivity(intent);
    }

    /**
     * Slides a view in from the right: its x offset runs from one full parent width to zero over
     * 500 ms, speeding up as it goes.
     */
    private Animation createSlideInAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Reverse of the slide-in: the x offset runs from zero to one full parent width over 500 ms.
     */
    private Animation createSlideOutAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Shows a hidden panel or hides a visible one. Hiding also resets the button to white, so a
     * second tap on the same toolbar button removes its highlight; showing keeps the highlight the
     * caller set through highlightButton.
     */
    private void toggleViewWithAnimation(View view, View button) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(createSlideOutAnimation());
            view.setVisibility(View.GONE);
            button.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        } else {
            view.startAnimation(createSlideInAnimation());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides out and hides a view only when it is visible, so callers can hide every other panel
     * without checking which one is open.
     */
    private void hideWithAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(createSlideOutAnimation());
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Resets all seven toolbar buttons to white, then marks activeButton in the accent colour;
     * null leaves every button white.
     */
    private void highlightButton(View activeButton) {
        brightnessButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        effectsButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        stickerButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        frameSelectButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        galleryButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        flipButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        textButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
        if (activeButton != null) {
            activeButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.colorAccent));
        }
    }

    /**
     * Shows a bitmap in the slot chosen by activePhoto without changing the stored filteredPhoto
     * or originalPhoto fields.
     */
    private void setPhotoBitmap(Bitmap bitmap) {
        ImageView target = activePhoto == 1 ? photoView1 : photoView2;
        target.setImageBitmap(bitmap);
    }

    /**
     * Makes slot 1 active and, only while it is still empty, closes the panels and opens the
     * picker. photo1Empty is cleared before any result arrives, so repeated taps do not reopen the
     * picker; onActivityResult sets it back to true if the pick is cancelled and no bitmap was
     * loaded.
     */
    public void selectPhoto1() {
        activePhoto = 1;
        if (photo1Empty) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            optionsList.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            effectsScroll.setVisibility(View.GONE);
            filterSeekBar.setVisibility(View.GONE);
            openPicker();
            photo1Empty = false;
        }
    }

    /**
     * Same steps as selectPhoto1 for slot 2, using photo2Empty, which onActivityResult restores
     * when filteredPhoto2 is still null after a cancel.
     */
    public void selectPhoto2() {
        activePhoto = 2;
        if (photo2Empty) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            optionsList.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            effectsScroll.setVisibility(View.GONE);
            filterSeekBar.setVisibility(View.GONE);
            openPicker();
            photo2Empty = false;
        }
    }

    /**
     * Runs one GPUImage filter on the active slot's filteredPhoto and displays the result. The
     * result is never stored back, so effects do not stack: sepia followed by monochrome shows
     * monochrome of the unfiltered photo. Without a bitmap in the active slot it only shows a
     * toast.
     */
    public void applyEffect(FilterTools.FilterType filterType) {
        Bitmap sourceBitmap;
        if (activePhoto == 1) {
            if (filteredPhoto1 != null) {
                sourceBitmap = filteredPhoto1;
            } else {
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (filteredPhoto2 != null) {
            sourceBitmap = filteredPhoto2;
        } else {
            Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
            return;
        }

        // getBitmapWithFilterApplied returns the filtered bitmap before setPhotoBitmap shows it,
        // so the work is done by the time buttonClicked schedules its dialog's dismissal.
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(FilterTools.createFilter(this, filterType));
        setPhotoBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    /**
     * Maps an effect view id to a filter type and applies it. The guard needs activePhoto to be 1
     * or 2 and either slot to hold a bitmap; applyEffect then checks the active slot itself and
     * shows its own toast if that slot is empty.
     */
    public void buttonClicked(View view) {
        if ((activePhoto == 1 || activePhoto == 2) && (filteredPhoto1 != null || filteredPhoto2 != null)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Applying Effect");
            progressDialog.show();
            filterSeekBar.setVisibility(View.GONE);

            // effect_none shows originalPhoto, the bitmap captured at load time, so it also drops
            // any flip made after loading.
            if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.effect_none) {
                setPhotoBitmap(activePhoto == 1 ? originalPhoto1 : originalPhoto2);
            } else {
                FilterTools.FilterType filterType = null;
                if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_contrast) {
                    filterType = FilterTools.FilterType.CONTRAST;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_exposure) {
                    filterType = FilterTools.FilterType.EXPOSURE;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_hightlightshadow) {
                    filterType = FilterTools.FilterType.HIGHLIGHT_SHADOW;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_monochrome) {
                    filterType = FilterTools.FilterType.MONOCHROME;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_sepia) {
                    filterType = FilterTools.FilterType.SEPIA;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_posterize) {
                    filterType = FilterTools.FilterType.POSTERIZE;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_falsecolor) {
                    filterType = FilterTools.FilterType.FALSE_COLOR;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_saturation) {
                    filterType = FilterTools.FilterType.SATURATION;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_colorbalance) {
                    filterType = FilterTools.FilterType.COLOR_BALANCE;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_vintage) {
                    // e_vintage selects the VIGNETTE filter type.
                    filterType = FilterTools.FilterType.VIGNETTE;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_hue) {
                    filterType = FilterTools.FilterType.HUE;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_sharpness) {
                    filterType = FilterTools.FilterType.SHARPEN;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_gamma) {
                    filterType = FilterTools.FilterType.GAMMA;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_amatorka) {
                    filterType = FilterTools.FilterType.LOOKUP_AMATORKA;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_haze) {
                    filterType = FilterTools.FilterType.HAZE;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_kuwahra) {
                    filterType = FilterTools.FilterType.KUWAHARA;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_emboss) {
                    filterType = FilterTools.FilterType.EMBOSS;
                } else if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.e_tonecurve) {
                    filterType = FilterTools.FilterType.TONE_CURVE;
                }

                // An id outside the list leaves filterType null, so nothing is applied, although
                // the progress dialog is still shown and dismissed.
                if (filterType != null) {
                    applyEffect(filterType);
                }
            }

            // The dialog closes one second after the click whatever the filter took, because
            // applyEffect has already returned by the time this runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000L);
        } else {
            // Reached when no slot is active or neither slot has a bitmap yet.
            Toast.makeText(getApplicationContext(), "Set image first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the result of the single easyphotopicker helper call; openPicker uses it to choose
     * its branch.
     */
    private boolean hasStoragePermission() {
        return pl.aprilapps.easyphotopicker.b.a(this);
    }

    /**
     * Obtains an object from fishbun's b_2.a in each branch and runs the same call chain on it.
     * Only on API 16 and above, with hasStoragePermission true, is an extra easyphotopicker check
     * made first; when that check returns true the method returns without running the chain.
     */
    private void openPicker() {
        com.sangcomz.fishbun.b_2 fishBunImpl;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            fishBunImpl = com.sangcomz.fishbun.b_2.a(this);
        } else if (hasStoragePermission()) {
            if (pl.aprilapps.easyphotopicker.b.a(this, 1)) {
                return;
            }
            fishBunImpl = com.sangcomz.fishbun.b_2.a(this);
        } else {
            fishBunImpl = com.sangcomz.fishbun.b_2.a(this);
        }

        fishBunImpl
                .a(new com.sangcomz.fishbun.a.a.a.a())
                .d(false)
                .b(1)
                .c(1)
                .a(4)
                .a(ContextCompat.getColor(getApplicationContext(), com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.colorAccent),
                        ContextCompat.getColor(getApplicationContext(), com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.colorAccent),
                        false)
                .d(Color.parseColor("#ffffff"))
                .a(2, 4)
                .b(false)
                .a(false)
                .c(false)
                .c("All")
                .d("Image Library")
                .b("Do not select more then one")
                .a("Nothing Selected")
                .a();
    }

    /**
     * Loads imagePath through Glide as a bitmap requested at 640 by 480 and waits on get() for it.
     * The listener stores the bitmap for the active slot, with filteredPhoto and originalPhoto
     * starting as the same reference, shows it, and hides the slot's frameBorder placeholder. Both
     * callbacks return false so Glide completes the request itself, and any exception from get()
     * is caught and printed.
     */
    public void loadSelectedImage() {
        try {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imagePath)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            loadedBitmap = resource;
                            if (loadedBitmap != null) {
                                if (activePhoto == 1) {
                                    filteredPhoto1 = copyBitmap(loadedBitmap);
                                    originalPhoto1 = filteredPhoto1;
                                    photoView1.setImageBitmap(loadedBitmap);
                                    frameBorder1.setVisibility(View.GONE);
                                    photo1Empty = false;
                                } else {
                                    filteredPhoto2 = copyBitmap(loadedBitmap);
                                    originalPhoto2 = filteredPhoto2;
                                    photoView2.setImageBitmap(loadedBitmap);
                                    frameBorder2.setVisibility(View.GONE);
                                    photo2Empty = false;
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Toast.makeText(getApplicationContext(), "File Not Found", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }).submit(640, 480).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles picker results. On RESULT_OK the result goes first to the easyphotopicker handler
     * with the callback below and then, for request code 27, through the Uri list; both paths load
     * the first item into the active slot. On any other result code a slot with no loaded bitmap
     * is marked empty again, and the gallery button's highlight is cleared in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            pl.aprilapps.easyphotopicker.b.a(requestCode, resultCode, data, this, new pl.aprilapps.easyphotopicker.a() {
                // Errors reported to this callback are only printed.
                @Override
                public void a(Exception error, pl.aprilapps.easyphotopicker.b.b_2 source, int requestCode) {
                    error.printStackTrace();
                }

                // Uses only the first file. Resetting the slider to 0 makes the tint listener
                // apply progress 0 to the active view if the slider was elsewhere; Glide then
                // shows the file at once, and loadSelectedImage loads the bitmap that effects and
                // flips need.
                @Override
                public void a(List<File> imageFiles, pl.aprilapps.easyphotopicker.b.b_2 source, int requestCode) {
                    if (imageFiles.size() > 0) {
                        imagePath = imageFiles.get(0).toString();
                        if (imagePath != null) {
                            filterSeekBar.setProgress(0);
                            if (activePhoto == 1) {
                                Glide.with(EditFrameActivity.this).load(imagePath).into(photoView1);
                                photo1Empty = false;
                            } else {
                                Glide.with(EditFrameActivity.this).load(imagePath).into(photoView2);
                                photo2Empty = false;
                            }
                            loadSelectedImage();
                        }
                    }
                }

                // For a CAMERA_IMAGE source, deletes the file returned by easyphotopicker's b.b
                // when there is one.
                @Override
                public void a(pl.aprilapps.easyphotopicker.b.b_2 source, int requestCode) {
                    if (source == pl.aprilapps.easyphotopicker.b.b_2.CAMERA_IMAGE) {
                        File photoFile = pl.aprilapps.easyphotopicker.b.b(EditFrameActivity.this);
                        if (photoFile != null) {
                            photoFile.delete();
                        }
                    }
                }
            });

            // Request code 27 carries an ArrayList of Uris under "intent_path"; only the first is
            // used, as a string, followed by the same load steps as the callback above.
            if (requestCode == 27) {
                ArrayList<Uri> selectedUris = data.getParcelableArrayListExtra("intent_path");
                if (selectedUris.size() > 0) {
                    imagePath = selectedUris.get(0).toString();
                    if (imagePath != null) {
                        filterSeekBar.setProgress(0);
                        if (activePhoto == 1) {
                            Glide.with(this).load(imagePath).into(photoView1);
                            photo1Empty = false;
                        } else {
                            Glide.with(this).load(imagePath).into(photoView2);
                            photo2Empty = false;
                        }
                        loadSelectedImage();
                    }
                }
            }
        } else {
            // A cancelled pick marks only a slot that still has no bitmap as empty, so cancelling
            // after a photo was loaded keeps that photo and its state.
            if (activePhoto == 1 && filteredPhoto1 == null) {
                photo1Empty = true;
            } else if (activePhoto == 2 && filteredPhoto2 == null) {
                photo2Empty = true;
            }
        }

        galleryButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
    }

    /**
     * Closes one panel per press, checking the slider, effects, sticker and frame panels in that
     * order, and leaves the screen only when none is visible; highlights are cleared first in
     * every case.
     */
    @Override
    public void onBackPressed() {
        highlightButton(null);
        if (filterSeekBar.getVisibility() == View.VISIBLE) {
            hideWithAnimation(filterSeekBar);
        } else if (effectsScroll.getVisibility() == View.VISIBLE) {
            hideWithAnimation(effectsScroll);
        } else if (bottomView.getVisibility() == View.VISIBLE) {
            hideWithAnimation(bottomView);
        } else if (optionsList.getVisibility() == View.VISIBLE) {
            hideWithAnimation(optionsList);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toolbar handler. Each case takes the selected sticker out of edit mode and hides the other
     * panels before showing or toggling its own, so at most one of the four panels is visible
     * afterwards.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivEffeccts:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(effectsButton);
                hideWithAnimation(optionsList);
                hideWithAnimation(bottomView);
                hideWithAnimation(filterSeekBar);
                toggleViewWithAnimation(effectsScroll, effectsButton);
                return;
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivBraightness:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // The slider opens when slot 1 is active and loaded, or whenever slot 2 has a
                // bitmap, whichever slot is active.
                if ((activePhoto == 1 && filteredPhoto1 != null) || filteredPhoto2 != null) {
                    highlightButton(brightnessButton);
                    hideWithAnimation(optionsList);
                    hideWithAnimation(bottomView);
                    hideWithAnimation(effectsScroll);
                    toggleViewWithAnimation(filterSeekBar, brightnessButton);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivFrameSelect:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(frameSelectButton);
                hideWithAnimation(effectsScroll);
                hideWithAnimation(bottomView);
                hideWithAnimation(filterSeekBar);
                toggleViewWithAnimation(optionsList, frameSelectButton);
                return;
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivText:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(textButton);
                hideWithAnimation(optionsList);
                hideWithAnimation(bottomView);
                hideWithAnimation(filterSeekBar);
                hideWithAnimation(effectsScroll);
                // The dialog is made non-cancelable, so back and outside taps do nothing and only
                // its own OK and cancel buttons close it and reset the text button's highlight.
                TextDialog textDialog = new TextDialog(this);
                textDialog.show();
                textDialog.setCancelable(false);
                return;
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivSticker:
                highlightButton(stickerButton);
                hideWithAnimation(optionsList);
                hideWithAnimation(effectsScroll);
                hideWithAnimation(filterSeekBar);
                toggleViewWithAnimation(bottomView, stickerButton);
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                return;
            // Opens the picker without the empty check that selectPhoto1 and selectPhoto2 make, so
            // a pick replaces whatever the active slot holds.
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivGallery:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(galleryButton);
                hideWithAnimation(optionsList);
                hideWithAnimation(bottomView);
                hideWithAnimation(effectsScroll);
                hideWithAnimation(filterSeekBar);
                openPicker();
                return;
            case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivFlip:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                filterSeekBar.setVisibility(View.GONE);
                optionsList.setVisibility(View.GONE);
                // Flips what the view shows, which may already carry an effect, and stores it as
                // filteredPhoto, so later effects start from that: after sepia and a flip, a new
                // effect applies to the flipped sepia image. Slot 2 is flipped whenever slot 1 is
                // not both active and loaded but slot 2 has a bitmap. The cast needs the view's
                // drawable to be a BitmapDrawable.
                if (activePhoto == 1 && filteredPhoto1 != null) {
                    Bitmap currentBitmap = ((BitmapDrawable) photoView1.getDrawable()).getBitmap();
                    photoView1.setImageBitmap(flipBitmap(currentBitmap, ACTION_FLIP_HORIZONTAL));
                    filteredPhoto1 = ((BitmapDrawable) photoView1.getDrawable()).getBitmap();
                } else if (filteredPhoto2 != null) {
                    Bitmap currentBitmap = ((BitmapDrawable) photoView2.getDrawable()).getBitmap();
                    photoView2.setImageBitmap(flipBitmap(currentBitmap, ACTION_FLIP_HORIZONTAL));
                    filteredPhoto2 = ((BitmapDrawable) photoView2.getDrawable()).getBitmap();
                } else {
                    Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideWithAnimation(effectsScroll);
                hideWithAnimation(bottomView);
                hideWithAnimation(filterSeekBar);
                hideWithAnimation(optionsList);
                highlightButton(flipButton);
                return;
            default:
                return;
        }
    }

    /**
     * Wires the screen: reads the frame extras, shows matching placeholders, sets up the frame and
     * sticker lists, the tint slider, toolbar clicks and ads. stickerViews is created last and is
     * only used once a sticker is added, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evrivo.photoframes.PhotoFramesRomanticLove.R.layout.activity_main);
        setSupportActionBar(findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Photo Frame");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method disableDeathOnFileUriExposure = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                disableDeathOnFileUriExposure.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        canvasLayout = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.rlMain);
        frameImage = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivFrame);
        photoView1 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivPhto);
        photoView2 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivPhto2);
        frameBorder1 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaad1);
        frameBorder2 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivadd2);
        topBorder1 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaadTop1);
        topBorder2 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaddTop2);
        bottomBorder1 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaadBottom1);
        bottomBorder2 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaddBottom2);
        leftBorder1 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaadLeft1);
        leftBorder2 = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivaadLeft2);
        effectsButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivEffeccts);
        brightnessButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivBraightness);
        filterSeekBar = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.seekBar1);
        textButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivText);
        frameSelectButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivFrameSelect);
        galleryButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivGallery);
        effectsScroll = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.scrollEffects);
        bottomView = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ll_bottomview);

        Intent intent = getIntent();
        // Without a "Drawable" extra the first frame is used; a missing "dir" extra leaves
        // frameDir null and skips the placeholder setup.
        frameResId = intent.getIntExtra("Drawable", com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_1);
        frameDir = intent.getStringExtra("dir");
        frameImage.setImageResource(frameResId);

        // Show the photo placeholders that match the layout of the chosen frame
        if (frameDir != null) {
            // cropType starts at a value no case below matches. The hash narrows the case and
            // equals confirms it, since different strings can share a hash; for example "bt"
            // hashes to 98 * 31 + 116 = 3154. Any other code, "c" included, leaves the
            // placeholders as the layout declares them.
            char cropType = 65535;
            switch (frameDir.hashCode()) {
                case 3154:
                    if (frameDir.equals("bt")) {
                        cropType = 2;
                    }
                    break;
                case 3167:
                    if (frameDir.equals("cb")) {
                        cropType = 1;
                    }
                    break;
                case 3694:
                    if (frameDir.equals("tb")) {
                        cropType = 0;
                    }
                    break;
            }

            // tb shows topBorder1 and bottomBorder2, cb shows frameBorder1 and bottomBorder2, bt
            // shows bottomBorder1 and topBorder2; tb and bt also hide both frameBorder views, and
            // no case here touches the leftBorder views.
            switch (cropType) {
                case 0:
                    topBorder1.setVisibility(View.VISIBLE);
                    bottomBorder2.setVisibility(View.VISIBLE);
                    frameBorder1.setVisibility(View.GONE);
                    frameBorder2.setVisibility(View.GONE);
                    break;
                case 1:
                    frameBorder1.setVisibility(View.VISIBLE);
                    bottomBorder2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    bottomBorder1.setVisibility(View.VISIBLE);
                    topBorder2.setVisibility(View.VISIBLE);
                    frameBorder1.setVisibility(View.GONE);
                    frameBorder2.setVisibility(View.GONE);
                    break;
            }
        }

        photoView1.setOnTouchListener(new TouchListener(this));
        photoView2.setOnTouchListener(new TouchListener(this));

        RecyclerView stickerRecyclerView = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.rv_sticker);
        stickerButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivSticker);
        flipButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivFlip);
        optionsList = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.mRecycleview);

        // Touching the frame only takes the selected sticker out of edit mode; returning false
        // leaves the touch unconsumed, so views drawn beneath the frame can still receive it.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                return false;
            }
        });

        FrameAdapter frameAdapter;
        // Both lists scroll horizontally; the sticker list gets its names from AppConfig and an
        // item decoration built from the "two" dimension.
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        optionsList.setLayoutManager(frameLayoutManager);
        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerRecyclerView.setAdapter(new StickerAdapter(AppConfig.getStickerNames()));
        stickerRecyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelSize(com.evrivo.photoframes.PhotoFramesRomanticLove.R.dimen.two)));

        // Twenty "bt" frames, five "c" frames and one "cb" frame; the type code decides which
        // placeholders the frame list shows when a frame is tapped.
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_1, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_2, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_3, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_4, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_5, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_6, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_7, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_8, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_9, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_10, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_11, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_12, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_13, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_14, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_15, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_16, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_17, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_18, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_19, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_20, "bt"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_21, "c"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_22, "c"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_23, "c"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_24, "c"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_25, "c"));
        frameChoices.add(new FrameItem(com.evrivo.photoframes.PhotoFramesRomanticLove.R.drawable.frame_26, "cb"));

        // The adapter holds this same list, and the list stays hidden until the frame button
        // toggles it.
        frameAdapter = new FrameAdapter(frameChoices);
        optionsList.setAdapter(frameAdapter);
        optionsList.setVisibility(View.GONE);

        ((AdView) findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.adView)).loadAd(new AdRequest.Builder().build());
        Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();

        // Each slider change builds a colour filter from the progress value with ColorFilterUtil
        // and sets it on the active slot's view. It changes only how the view draws, not the
        // stored bitmaps, so effects and flips read untinted bitmaps while saveImage captures the
        // tint as drawn.
        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValue = progress;
                ImageView target = activePhoto == 1 ? photoView1 : photoView2;
                target.setColorFilter(ColorFilterUtil.createColorFilter(progressValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        brightnessButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        frameSelectButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        // The ad unit id comes from the intertialid string resource; the listener below completes
        // a save that is waiting on the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(com.evrivo.photoframes.PhotoFramesRomanticLove.R.string.intertialid));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // This callback and onAdClosed() both open the save screen for a pending save. Each
            // clears the flag first, so only one of them can open it.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (pendingSave) {
                    pendingSave = false;
                    openSaveScreen();
                }
            }

            @Override
            public void onAdClosed() {
                if (pendingSave) {
                    pendingSave = false;
                    openSaveScreen();
                }
            }
        });

        // The only interstitial request in this class, made after the listener is set so that its
        // callbacks are received.
        loadAdRequest();
        stickerViews = new ArrayList<>();
    }

    /**
     * Inflates the save menu; its save item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.evrivo.photoframes.PhotoFramesRomanticLove.R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The home arrow acts like back, so it closes an open panel first. Save takes the sticker out
     * of edit mode and hides every panel before saveImage captures canvasLayout. Every item is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.save) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            hideWithAnimation(optionsList);
            hideWithAnimation(filterSeekBar);
            hideWithAnimation(bottomView);
            hideWithAnimation(effectsScroll);
            saveImage();
        }

        return true;
    }

    /**
     * Captures canvasLayout as drawn, including frame, photos with their tint and every sticker,
     * and writes it under external storage in AppConfig.folderName. It then registers the file
     * with the media scanner and opens the save screen. When the file can't be written, a toast
     * says so and the editor stays open.
     */
    private void saveImage() {
        // Enabling the cache before getDrawingCache makes the layout render its current content
        // into the returned bitmap.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap canvasBitmap = canvasLayout.getDrawingCache();

        // mkdirs creates the folder if it is missing; its result is not checked, so a folder that
        // cannot be created surfaces later as a write error handled below.
        String filePath = Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.folderName;
        File file = new File(filePath);
        file.mkdirs();

        // The name is the folder name followed by the current time in milliseconds, e.g. folder
        // "F" at 1234 ms gives "F1234.png".
        File imageFile = new File(file, AppConfig.folderName + System.currentTimeMillis() + ".png");
        String savedFilePath = imageFile.getAbsolutePath();

        if (imageFile.exists()) {
            imageFile.delete();
        }

        // Any exception while creating or writing the file shows "Image Not Saved" and returns
        // before savedPath or the save screen are touched.
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            boolean written = canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            // A false from compress is turned into an IOException so it reaches the same toast as
            // other write errors.
            if (!written) {
                throw new IOException("Image not written: " + savedFilePath);
            }
            canvasLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_LONG).show();
            return;
        }

        // The media scanner broadcast registers the new file. savedPath is set before either route
        // to openSaveScreen, including the one that runs later from the ad listener.
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(new File(savedFilePath)));
        sendBroadcast(scanIntent);
        savedPath = savedFilePath;

        // When an interstitial is shown, the save screen opens after it closes
        if (showInterstitial()) {
            pendingSave = true;
        } else {
            openSaveScreen();
        }
    }

    /**
     * Adds a sticker over the canvas: a drawable resource when bitmap is null, otherwise the given
     * bitmap, which is how TextDialog adds rendered text with drawableRes 0. The new view becomes
     * the sticker in edit mode.
     */
    private void addStickerOverlay(int drawableRes, final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);

        if (bitmap == null) {
            stickerView.setImageResource(drawableRes);
        } else {
            stickerView.setBitmap(bitmap);
        }

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                // Removal drops the view from both the list and the layout, so neither keeps a
                // stale entry.
                stickerViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            // Moves edit mode from the current sticker to the tapped one.
            @Override
            public void onSelect(StickerView view) {
                selectedSticker.setInEdit(false);
                selectedSticker = view;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView view) {
                // Moves the sticker to the end of stickerViews unless it is already last; with
                // three stickers, bringing index 0 forward gives the order 1, 2, 0. Only the list
                // is reordered here.
                int index = stickerViews.indexOf(view);
                if (index != stickerViews.size() - 1) {
                    StickerView movedSticker = (StickerView) stickerViews.remove(index);
                    stickerViews.add(stickerViews.size(), movedSticker);
                }
            }
        });

        // -1 for both sizes is MATCH_PARENT, so the sticker view covers the whole canvas and is
        // added above the children already in canvasLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        canvasLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        selectSticker(stickerView);
    }

    /**
     * Turns off edit mode on the previous sticker, if any, before enabling it on the new one,
     * leaving a single sticker in edit.
     */
    private void selectSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    /**
     * Frame thumbnails; tapping one swaps the frame and, while either slot is still empty,
     * rearranges the placeholders.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<FrameItem> frames;

        FrameAdapter(ArrayList<FrameItem> frames) {
            this.frames = frames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.evrivo.photoframes.PhotoFramesRomanticLove.R.layout.image_item, parent, false);
            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
            FrameItem frame = frames.get(position);

            // Glide loads each frame drawable centre-cropped into the thumbnail; both listener
            // callbacks return false, so Glide still sets the image or the error itself.
            Glide.with(EditFrameActivity.this)
                    .load(frame.resId)
                    .apply(new RequestOptions().centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(frameViewHolder.thumbnail);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView thumbnail;

            FrameViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivImage);
                thumbnail.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (view.getId() == com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.ivImage) {
                    // getAdapterPosition is read at click time, so it gives the item's current
                    // position in frames rather than the one it had when bound.
                    FrameItem selectedFrame = frames.get(getAdapterPosition());
                    frameImage.setImageResource(selectedFrame.resId);
                    frameResId = selectedFrame.resId;
                    String frameType = frames.get(getAdapterPosition()).type;

                    // Placeholders are only rearranged while a photo slot is still empty
                    if (photo1Empty || photo2Empty) {
                        // Same hash-then-equals dispatch as onCreate, with "c" added; its hash is
                        // its char value 99. Each case below sets all eight placeholders, so
                        // nothing from the previous frame stays visible, while an unknown code
                        // changes none of them.
                        char cropType = 65535;
                        switch (frameType.hashCode()) {
                            case 99:
                                if (frameType.equals("c")) {
                                    cropType = 3;
                                }
                                break;
                            case 3154:
                                if (frameType.equals("bt")) {
                                    cropType = 2;
                                }
                                break;
                            case 3167:
                                if (frameType.equals("cb")) {
                                    cropType = 1;
                                }
                                break;
                            case 3694:
                                if (frameType.equals("tb")) {
                                    cropType = 0;
                                }
                                break;
                        }

                        switch (cropType) {
                            case 0:
                                topBorder1.setVisibility(View.VISIBLE);
                                topBorder2.setVisibility(View.GONE);
                                frameBorder1.setVisibility(View.GONE);
                                frameBorder2.setVisibility(View.GONE);
                                leftBorder1.setVisibility(View.GONE);
                                leftBorder2.setVisibility(View.GONE);
                                bottomBorder1.setVisibility(View.GONE);
                                bottomBorder2.setVisibility(View.VISIBLE);
                                return;
                            case 1:
                                frameBorder1.setVisibility(View.VISIBLE);
                                frameBorder2.setVisibility(View.GONE);
                                leftBorder1.setVisibility(View.GONE);
                                leftBorder2.setVisibility(View.GONE);
                                topBorder1.setVisibility(View.GONE);
                                topBorder2.setVisibility(View.GONE);
                                bottomBorder1.setVisibility(View.GONE);
                                bottomBorder2.setVisibility(View.VISIBLE);
                                return;
                            case 2:
                                frameBorder1.setVisibility(View.GONE);
                                frameBorder2.setVisibility(View.GONE);
                                leftBorder1.setVisibility(View.GONE);
                                leftBorder2.setVisibility(View.GONE);
                                topBorder1.setVisibility(View.GONE);
                                topBorder2.setVisibility(View.VISIBLE);
                                bottomBorder1.setVisibility(View.VISIBLE);
                                bottomBorder2.setVisibility(View.GONE);
                                return;
                            // c shows both frameBorder views and hides every other placeholder.
                            case 3:
                                topBorder1.setVisibility(View.GONE);
                                topBorder2.setVisibility(View.GONE);
                                leftBorder1.setVisibility(View.GONE);
                                leftBorder2.setVisibility(View.GONE);
                                bottomBorder1.setVisibility(View.GONE);
                                bottomBorder2.setVisibility(View.GONE);
                                frameBorder1.setVisibility(View.VISIBLE);
                                frameBorder2.setVisibility(View.VISIBLE);
                                return;
                        }
                    }
                }
            }
        }
    }

    /**
     * One frame thumbnail entry: its drawable id and the type code the placeholder switch reads.
     */
    public class FrameItem {
        int resId;
        String type;

        FrameItem(int resId, String type) {
            this.resId = resId;
            this.type = type;
        }
    }

    /**
     * Sticker thumbnails built from drawable names; tapping one adds that drawable to the canvas
     * as a new sticker.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> stickerNames;

        StickerAdapter(ArrayList<String> stickerNames) {
            this.stickerNames = stickerNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.evrivo.photoframes.PhotoFramesRomanticLove.R.layout.displayview, parent, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever creates StickerViewHolder, so this check always passes
            // here.
            if (!(holder instanceof StickerViewHolder)) {
                return;
            }

            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            // Resolves the name at bind time with the same lookup as getDrawableId; a name with no
            // matching drawable gives 0.
            int stickerResId = getResources().getIdentifier(getPackageName() + ":drawable/" + stickerNames.get(position), null, null);

            Glide.with(EditFrameActivity.this)
                    .load(stickerResId)
                    .apply(new RequestOptions().centerCrop())
                    .into(stickerViewHolder.image);
        }

        @Override
        public int getItemCount() {
            return stickerNames.size();
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            StickerViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.img_display);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is looked up again at click time by position, and the sticker
                        // is added from that drawable with no bitmap.
                        String stickerName = stickerNames.get(getAdapterPosition());
                        int stickerResId = getDrawableId(stickerName);
                        addStickerOverlay(stickerResId, null);
                    }
                });
            }
        }
    }

    /**
     * Dialog for composing a text sticker: font, style, alignment, colour and size are applied to
     * an EditText, and OK draws imageLayout into a bitmap that addStickerOverlay adds to the
     * canvas.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        TextView cancelButton, okButton;
        ImageView alignCenterButton, alignLeftButton, alignRightButton;
        private ImageView boldButton, italicButton, boldItalicButton, normalButton, textColorButton;
        private Spinner fontSpinner;
        private RelativeLayout imageLayout;
        private EditText textInput;
        /**
         * Font chosen in the spinner; it is null until a selection is made, and TextView then uses
         * the default family in whichever style button is pressed.
         */
        private Typeface fontTypeface;

        /**
         * Spinner adapter over the font asset file names from the fontcategory array.
         */
        class FontAdapter extends BaseAdapter {
            Context context;
            List<String> fontNames;

            private FontAdapter(Context context, List<String> fontNames) {
                this.context = context;
                this.fontNames = fontNames;
            }

            @Override
            public int getCount() {
                return fontNames.size();
            }

            @Override
            public Object getItem(int position) {
                return fontNames.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Reuses convertView and its tagged holder when one is given, inflating a row only
             * when none is.
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = convertView;
                FontViewHolder holder;

                if (convertView == null) {
                    holder = new FontViewHolder();
                    itemView = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(com.evrivo.photoframes.PhotoFramesRomanticLove.R.layout.spinneritem, parent, false);
                    holder.label = itemView.findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.txttype);
                    itemView.setTag(holder);
                } else {
                    holder = (FontViewHolder) convertView.getTag();
                }

                // The label drops the first character and the last four, so "xName.ttf" becomes
                // "Name", and every name needs at least five characters. The label is drawn in the
                // font it names, loaded from assets/fonts each time a row is bound.
                holder.label.setText(fontNames.get(position).substring(1, fontNames.get(position).length() - 4));
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames.get(position));
                holder.label.setTypeface(typeface);

                return itemView;
            }

            class FontViewHolder {
                TextView label;
            }
        }

        TextDialog(Activity activity) {
            super(activity);
        }

        /**
         * Builds the dialog from the popupdialogtext layout, with the fonts listed in the
         * fontcategory string array.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(1);
            setContentView(com.evrivo.photoframes.PhotoFramesRomanticLove.R.layout.popupdialogtext);

            final List<String> fontList = Arrays.asList(getResources().getStringArray(com.evrivo.photoframes.PhotoFramesRomanticLove.R.array.fontcategory));
            imageLayout = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.imglayout);
            okButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.llokbutton);
            textInput = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.tatootext);
            textColorButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.imgtextcolor);
            cancelButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.llcancelbutton);
            boldButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypebold);
            italicButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypeitalik);
            boldItalicButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypebolditalik);
            normalButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypenormal);
            alignLeftButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.alignleft);
            alignCenterButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.acenter);
            alignRightButton = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.aright);
            fontSpinner = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.buttonchange);

            FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), fontList);
            fontSpinner.setAdapter(fontAdapter);
            // Picking a font stores its typeface for the style buttons and applies it to the text
            // input at once.
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    fontTypeface = Typeface.createFromAsset(EditFrameActivity.this.getAssets(), "fonts/" + fontList.get(position));
                    textInput.setTypeface(fontTypeface);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            alignRightButton.setOnClickListener(this);
            alignLeftButton.setOnClickListener(this);
            alignCenterButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            textColorButton.setOnClickListener(this);
            boldButton.setOnClickListener(this);
            italicButton.setOnClickListener(this);
            boldItalicButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);

            DiscreteSeekBar textSizeSeekBar = findViewById(com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.seekbarbrightness);
            // The size slider starts at 25; its three-argument callback sets the input's text size
            // to the progress value in sp, the unit setTextSize(float) uses.
            textSizeSeekBar.setProgress(25);
            textSizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.d() {
                @Override
                public void a(DiscreteSeekBar seekBar) {
                }

                @Override
                public void a(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                    textInput.setTextSize((float) progress);
                }

                @Override
                public void b(DiscreteSeekBar seekBar) {
                }
            });
        }

        // Draws the text preview layout into a bitmap; the parameters are not used
        private Bitmap renderText(String text, float textSize, int textColor, Typeface typeface) {
            // The bitmap matches imageLayout's current size, so the layout must already be laid
            // out; ARGB_8888 keeps areas the layout does not paint transparent over the canvas.
            Bitmap textBitmap = Bitmap.createBitmap(imageLayout.getWidth(), imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textBitmap);
            imageLayout.draw(canvas);
            return textBitmap;
        }

        /**
         * Builds a colour picker starting at white; only the listener given with "ok" acts,
         * passing the chosen colour to applyTextColor, while the other listeners have empty
         * bodies.
         */
        private void showColorPicker() {
            com.a.a.a.b.a(EditFrameActivity.this)
                    .a("Choose color")
                    .a(Color.WHITE)
                    .a(com.a.a.c_2.a.FLOWER)
                    .b(12)
                    .a(new e() {
                        @Override
                        public void a(int selectedColor) {
                        }
                    }).a("ok", new com.a.a.a.a() {
                @Override
                public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    applyTextColor(selectedColor);
                }
            }).a("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).a().show();
        }

        private void applyTextColor(int color) {
            textInput.setTextColor(color);
        }

        /**
         * Alignment and style buttons act on the text input directly; style buttons reapply
         * fontTypeface with the chosen style, so the selected font is kept.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.alignleft:
                    textInput.setGravity(Gravity.LEFT);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.aright:
                    textInput.setGravity(Gravity.RIGHT);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.acenter:
                    textInput.setGravity(Gravity.CENTER);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypenormal:
                    textInput.setTypeface(fontTypeface, Typeface.NORMAL);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypebold:
                    textInput.setTypeface(fontTypeface, Typeface.BOLD);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypeitalik:
                    textInput.setTypeface(fontTypeface, Typeface.ITALIC);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.textstypebolditalik:
                    textInput.setTypeface(fontTypeface, Typeface.BOLD_ITALIC);
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.imgtextcolor:
                    showColorPicker();
                    return;
                // Cancel clears the text button highlight the toolbar set, then closes the dialog
                // without adding anything.
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.llcancelbutton:
                    textButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
                    dismiss();
                    return;
                case com.evrivo.photoframes.PhotoFramesRomanticLove.R.id.llokbutton:
                    // Empty text is refused with a toast and the dialog stays open.
                    if (textInput.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The cursor is hidden before renderText draws imageLayout, so it is not
                    // captured if the input is part of that layout.
                    textInput.setCursorVisible(false);
                    Bitmap textBitmap = renderText(textInput.getText().toString(), textInput.getTextSize(), textInput.getCurrentTextColor(), textInput.getTypeface());
                    // drawableRes 0 is ignored because the bitmap is non-null, and the dialog
                    // closes only after the sticker has been added.
                    addStickerOverlay(0, textBitmap);
                    dismiss();
                    textButton.setBackgroundColor(getResources().getColor(com.evrivo.photoframes.PhotoFramesRomanticLove.R.color.white));
                    return;
                default:
                    return;
            }
        }
    }
}
