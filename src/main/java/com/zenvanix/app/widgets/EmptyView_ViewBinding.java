/*
 * Assigns EmptyView's image and text fields from its layout and clears them on unbind; EmptyView
 * creates it through ButterKnife.bind at construction and again on attach after a detach.
 */
package com.zenvanix.app.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class EmptyView_ViewBinding implements Unbinder {
    private EmptyView target;

    @UiThread
    public EmptyView_ViewBinding(EmptyView target, View source) {
        this.target = target;

        // Both views are required, so a layout without either id throws here during construction.
        target.mEmptyViewImage = Utils.findRequiredViewAsType(source, R.id.empty_view_image, "field 'mEmptyViewImage'", ImageView.class);
        target.mEmptyViewContent = Utils.findRequiredViewAsType(source, R.id.empty_view_content, "field 'mEmptyViewContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // These nulls are what EmptyView's setters check before touching the views.
        target.mEmptyViewImage = null;
        target.mEmptyViewContent = null;
    }
}
