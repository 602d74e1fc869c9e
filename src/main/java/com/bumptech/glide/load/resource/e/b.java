package com.bumptech.glide.load.resource.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s;
import com.bumptech.glide.load.resource.bitmap.l;
import com.bumptech.glide.util.i;

/**
 * A transcoder that converts {@link android.graphics.Bitmap}s into
 * {@link BitmapDrawable}s.
 */
public class b implements e<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public b(@NonNull Resources resources) {
        // Only the Resources are kept; every conversion reuses them.
        this.resources = i.a(resources);
    }

    @Nullable
    @Override
    public s<BitmapDrawable> a(@NonNull s<Bitmap> toTranscode, @NonNull com.bumptech.glide.load.e options) {
        // The options are ignored; the result depends only on the stored Resources and the given
        // bitmap resource.
        return l.a(resources, toTranscode);
    }
}
