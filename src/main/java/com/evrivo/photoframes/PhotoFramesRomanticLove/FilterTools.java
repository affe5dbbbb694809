/*
 * Maps each editor effect to a newly built GPUImage filter with fixed settings, so a caller picks
 * an enum constant and gets back a filter ready to apply. Most filters are configured through
 * their constructors. Colour balance and the lookup effect need a setter after construction. Only
 * the lookup effect reads from the Context, to decode its lookup image.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.content.Context;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The editor's effects, each backed by a GPUImage filter.
 */
public class FilterTools {

    /**
     * Every constant has its own case in createFilter; a constant added without one falls to the
     * default and gets a filter that leaves the image unchanged.
     */
    public enum FilterType {
        CONTRAST, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, SEPIA, POSTERIZE, FALSE_COLOR, SATURATION,
        COLOR_BALANCE, VIGNETTE, HUE, SHARPEN, GAMMA, LOOKUP_AMATORKA, HAZE, KUWAHARA, EMBOSS, TONE_CURVE
    }

    /**
     * Builds a new instance on each call, so filters are never shared between callers; a null type
     * throws at the switch.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                // 2.0 doubles the spread around mid grey; 1.0 would leave the image as it is.
                return new GPUImageContrastFilter(2.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.5f);
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.5f, 0.5f);
            case MONOCHROME:
                // Full intensity with a warm RGBA tint of 0.6 red, 0.45 green and 0.3 blue, fully
                // opaque.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case POSTERIZE:
                // Reduces each colour channel to 6 levels.
                return new GPUImagePosterizeFilter(6);
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case SATURATION:
                return new GPUImageSaturationFilter(1.8f);
            case COLOR_BALANCE:
                GPUImageColorBalanceFilter colorBalance = new GPUImageColorBalanceFilter();
                // Midtones take a {red, green, blue} shift: +0.2 red and -0.2 blue warm the middle
                // tones, and green stays as it is.
                colorBalance.setMidtones(new float[]{0.2f, 0.0f, -0.2f});
                return colorBalance;
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case HUE:
                return new GPUImageHueFilter(120f);
            case SHARPEN:
                return new GPUImageSharpenFilter(1.5f);
            case GAMMA:
                return new GPUImageGammaFilter(1.6f);
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // Decodes the lookup table from resources on every call, which is why this method
                // needs a Context.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case HAZE:
                return new GPUImageHazeFilter(0.2f, 0.0f);
            case KUWAHARA:
                return new GPUImageKuwaharaFilter(4);
            case EMBOSS:
                return new GPUImageEmbossFilter(1.5f);
            case TONE_CURVE:
                return new GPUImageToneCurveFilter();
            // No current constant reaches this case; a plain GPUImageFilter draws its input
            // unchanged.
            default:
                return new GPUImageFilter();
        }
    }
}
