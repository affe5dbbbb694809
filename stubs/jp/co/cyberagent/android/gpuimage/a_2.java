/*
 * Plain stand-in for GPUImage's OpenGL renderer, under the name the app calls (no GL here). It
 * takes the image and the filter, and b() returns a new bitmap copied from the image; the filter's
 * shader is not run.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class a_2 {

    private Bitmap image;

    public a_2(Context context) {
    }

    public void a(Bitmap image) {
        this.image = image;
    }

    public void a(GPUImageFilter filter) {
    }

    public Bitmap b() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
