/*
 * Plain stand-in for GPUImage's OpenGL renderer (no GL here); src/build/link-res.sh leaves the
 * AAR's own GPUImage out. It takes the image and the filter, and getBitmapWithFilterApplied()
 * returns a new bitmap copied from the image; the filter's shader is not run.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
