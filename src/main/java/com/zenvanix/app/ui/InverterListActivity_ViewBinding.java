/*
 * Assigns InverterListActivity's RecyclerView and SmartRefreshLayout fields from the given root by
 * id, and resets them to null in unbind. Because of that reset, the activity's request callbacks
 * null-check mSmartRefreshLayout before they touch it. A missing or mistyped view makes
 * findRequiredViewAsType throw, naming the field in the error.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InverterListActivity_ViewBinding implements Unbinder {
    private InverterListActivity target;

    @UiThread
    public InverterListActivity_ViewBinding(InverterListActivity target, View source) {
        this.target = target;

        target.mInverterList = Utils.findRequiredViewAsType(source, R.id.inverter_list, "field 'mInverterList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InverterListActivity target = this.target;
        // Calling unbind twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInverterList = null;
        target.mSmartRefreshLayout = null;
    }
}
