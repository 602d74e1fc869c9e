/*
 * Finds PCADialog's tab layout and list by id and assigns them to its fields, and clears both in
 * unbind(). initPopupContent() reaches it by calling ButterKnife.bind on the popup's content view.
 */
package com.zenvanix.app.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenvanix.app.R;

public class PCADialog_ViewBinding implements Unbinder {

    private PCADialog target;

    @UiThread
    public PCADialog_ViewBinding(PCADialog target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.pca_tab, "field 'mTabLayout'", TabLayout.class);
        // Each lookup throws if the id is missing or has another type, and names the field in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pca_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PCADialog target = this.target;
        // Only the first unbind() succeeds; any later call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mRecyclerView = null;
    }
}
