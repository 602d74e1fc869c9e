/*
 * Wires BottomListPopup's title and list fields and its cancel button to the views in the popup
 * layout, and undoes that wiring on unbind. ButterKnife.bind in BottomListPopup creates this class
 * and returns it as the Unbinder the popup keeps.
 */
package com.zenvanix.app.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class BottomListPopup_ViewBinding implements Unbinder {
    private BottomListPopup target;

    private View cancelView;

    @UiThread
    public BottomListPopup_ViewBinding(final BottomListPopup target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or has another type; the quoted
        // text names the member in that error.
        target.mDialogBottomTitle = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_title, "field 'mDialogBottomTitle'", TextView.class);
        target.mDialogBottomList = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_list, "field 'mDialogBottomList'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.dialog_bottom_cancel, "method 'cancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomListPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind() throw instead of running again.
        this.target = null;

        target.mDialogBottomTitle = null;
        target.mDialogBottomList = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

    }

}
