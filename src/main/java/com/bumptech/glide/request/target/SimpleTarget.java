package com.bumptech.glide.request.a;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A base class for a target that reports the size given in its constructor immediately and
 * no-ops on removing size callbacks.
 * @param <Z> The type of resource that will be delivered.
 */
@Deprecated
public abstract class c<Z> extends com.bumptech.glide.request.target.BaseTarget<Z> {
    private final int width;
    private final int height;

    public c() {
        // Integer.MIN_VALUE in both dimensions requests the original size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Dimensions are stored unchecked; an invalid pair surfaces only when a size is first
     * requested.
     */
    public c(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // Calls back at once with the constructor values, otherwise throws; removal does nothing
        // because no callback is kept.
        if (Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
    }

    // No op.
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }
}
