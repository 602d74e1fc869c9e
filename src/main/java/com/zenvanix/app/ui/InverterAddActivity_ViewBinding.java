/*
 * Connects InverterAddActivity's three EditText fields to views in the given root by id, and
 * clears them in unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type, and the quoted field name goes into that error.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class InverterAddActivity_ViewBinding implements Unbinder {
    private InverterAddActivity target;

    @UiThread
    public InverterAddActivity_ViewBinding(InverterAddActivity target, View source) {
        this.target = target;

        target.mAddInverterName = Utils.findRequiredViewAsType(source, R.id.add_inverter_name, "field 'mAddInverterName'", EditText.class);
        target.mAddInverterSn = Utils.findRequiredViewAsType(source, R.id.add_inverter_sn, "field 'mAddInverterSn'", EditText.class);
        target.mAddInverterCode = Utils.findRequiredViewAsType(source, R.id.add_inverter_code, "field 'mAddInverterCode'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InverterAddActivity target = this.target;
        // unbind works only once. The first call nulls target, and any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddInverterName = null;
        target.mAddInverterSn = null;
        target.mAddInverterCode = null;
    }
}
