/*
 * Part of the small image loader replacement: decodes its model (a drawable resource id, a file
 * path, or a content: or file: Uri string) and delivers it to an ImageView, or returns it from
 * a(width, height).get() scaled to fit that size. The listener hears the result first; a failure
 * reaches only the listener.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.f.f;
import com.bumptech.glide.f.g;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.p;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<T> {

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private g options = new g();
    private f<T> listener;
    private int width, height;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    RequestBuilder<T> a(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<T> a(String path) {
        model = path;
        return this;
    }

    public RequestBuilder<T> a(g options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<T> a(f<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Runs the load; a failure returns null after telling the listener.
     */
    public T get() {
        return load();
    }

    public void a(ImageView imageView) {
        T resource = load();
        if (resource == null) {
            return;
        }
        if (options.isCenterCrop()) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (resource instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) resource);
        } else {
            imageView.setImageDrawable((BitmapDrawable) resource);
        }
    }

    @SuppressWarnings("unchecked")
    private T load() {
        Bitmap bitmap;
        try {
            bitmap = decode();
        } catch (IOException | Resources.NotFoundException e) {
            if (listener != null) {
                listener.a(new p("Failed to load " + model, e), model, null, true);
            }
            return null;
        }
        T resource = (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        if (listener != null && listener.a(resource, model, null, a_2.LOCAL, true)) {
            return null;
        }
        return resource;
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        } else {
            String path = String.valueOf(model);
            InputStream stream = path.contains(":")
                    ? context.getContentResolver().openInputStream(Uri.parse(path))
                    : new FileInputStream(path);
            try {
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + model);
        }
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}
