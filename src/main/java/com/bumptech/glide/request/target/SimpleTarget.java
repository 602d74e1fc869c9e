/*
 * Reports a fixed size: getSize answers every request with the constructor's width and height,
 * either at once through the callback or by throwing, and keeps no callback, so removeCallback has
 * nothing to undo.
 */
package com.bumptech.glide.request.target;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

/**
 * A base class for a target that reports the size given in its constructor immediately and
 * no-ops on removing size callbacks.
 * @param <Z> The type of resource that will be delivered.
 */
@Deprecated
public abstract class SimpleTarget<Z> extends BaseTarget<Z> {
    /**
     * Read only by getSize, which checks the pair on every call.
     */
    private final int width;
    private final int height;

    public SimpleTarget() {
        // Integer.MIN_VALUE in both dimensions requests the original size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Dimensions are stored unchecked; an invalid pair surfaces only when a size is first
     * requested.
     */
    public SimpleTarget(int width, int height) {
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
            // The message names the accepted forms, positive sizes or the original-size marker,
            // and the two ways to supply them.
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
