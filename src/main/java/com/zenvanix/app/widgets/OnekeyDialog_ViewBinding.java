/*
 * Performs the view lookups behind ButterKnife.bind for OnekeyDialog. The constructor finds each
 * required view in the inflated layout and casts it to its field's type, and unbind() nulls those
 * fields and the stored target.
 */
package com.zenvanix.app.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class OnekeyDialog_ViewBinding implements Unbinder {

    private OnekeyDialog target;

    @UiThread
    public OnekeyDialog_ViewBinding(OnekeyDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
        // field name goes into that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.onekey_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.onekey_close, "field 'mClose'", ImageButton.class);
        target.mAllClose = Utils.findRequiredViewAsType(source, R.id.onekey_all_close, "field 'mAllClose'", TextView.class);
        target.mAllOpen = Utils.findRequiredViewAsType(source, R.id.onekey_all_open, "field 'mAllOpen'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnekeyDialog target = this.target;
        // A second unbind() throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so afterwards the binding holds no reference to the dialog.
        this.target = null;

        target.mRecyclerView = null;
        target.mClose = null;
        target.mAllClose = null;
        target.mAllOpen = null;
    }
}
