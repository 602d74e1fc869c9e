/*
 * Assigns the R.id.single_list view, checked as a RecyclerView, to DiscoverElectricBoxActivity's
 * mSingleList and clears that field again on unbind.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class DiscoverElectricBoxActivity_ViewBinding implements Unbinder {
    private DiscoverElectricBoxActivity target;

    @UiThread
    public DiscoverElectricBoxActivity_ViewBinding(DiscoverElectricBoxActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout has no such view or if the view is not a
        // RecyclerView.
        target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverElectricBoxActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSingleList = null;
    }
}
