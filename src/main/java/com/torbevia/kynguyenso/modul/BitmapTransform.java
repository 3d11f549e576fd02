/*
 * A Picasso Transformation that shrinks a bitmap larger than a maximum box by one factor for both
 * sides and returns smaller bitmaps untouched; the box size doubles as its cache key.
 */
package com.torbevia.kynguyenso.modul;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down, keeping its aspect ratio, so that it fits within the given size.
 */
public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The tighter side decides: 1000x500 into 400x400 gives min(0.4, 0.8) = 0.4, so 400x200.
        float scale = Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight());
        if (scale >= 1f) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        // Picasso requires the source to be recycled when a new bitmap is returned, and the source
        // itself must not be recycled when it comes back.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Two transforms with the same box share cached results.
        return maxWidth + "x" + maxHeight;
    }
}
