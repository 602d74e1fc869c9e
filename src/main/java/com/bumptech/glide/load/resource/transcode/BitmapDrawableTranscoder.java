/*
 * Turns a bitmap resource into a drawable resource by delegating to Glide's
 * LazyBitmapDrawableResource.obtain with the Resources given at construction. The transcoder holds
 * no other state, so one instance can serve every conversion.
 */
package com.bumptech.glide.load.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

/**
 * A transcoder that converts {@link android.graphics.Bitmap}s into
 * {@link BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * Passed to every drawable created; checkNotNull makes a null argument fail in the constructor
     * rather than at the first conversion.
     */
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // Only the Resources are kept; every conversion reuses them.
        this.resources = Preconditions.checkNotNull(resources);
    }

    /**
     * Nullable because obtain returns null when it is handed a null bitmap resource.
     */
    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull com.bumptech.glide.load.Options options) {
        // The options are ignored; the result depends only on the stored Resources and the given
        // bitmap resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
