/*
 * Connects a SingleInputDialog to its views. The constructor stores the input field on the target
 * and sends clicks on the cancel and confirm views to the target's handler methods, and unbind
 * undoes both. The two views are kept in fields only so that unbind can remove their listeners.
 */
package com.zenvanix.app.widgets;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class SingleInputDialog_ViewBinding implements Unbinder {
    private SingleInputDialog target;

    @UiThread
    public SingleInputDialog_ViewBinding(SingleInputDialog target, View source) {
        this.target = target;

        // If a view is missing from source, these Utils lookups throw IllegalStateException,
        // naming the field or method given in the description string.
        target.mSingleInputEdit = Utils.findRequiredViewAsType(source, R.id.single_input_edit, "field 'mSingleInputEdit'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.single_input_cancel, "method 'onMSingleInputCancelClicked'");
        cancelView = view;
        // DebouncingOnClickListener drops repeat clicks that come before it re-enables, so a quick
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMSingleInputCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.single_input_confirm, "method 'onMSingleInputConfirmClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMSingleInputConfirmClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleInputDialog target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSingleInputEdit = null;

        // Clearing the listeners drops the references back to the dialog that the anonymous
        // listeners capture.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    private View confirmView;
    private View cancelView;
}
