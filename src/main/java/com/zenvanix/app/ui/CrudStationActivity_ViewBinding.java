/*
 * Looks up the nine station views under a root view and assigns them to CrudStationActivity's
 * fields, and unbind clears them again. No click listeners are bound here, since saving goes
 * through the title bar set up in initView. unbind nulls the activity before clearing the fields,
 * so a second call throws IllegalStateException.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class CrudStationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also serves as the marker that bindings are already cleared.
     */
    private CrudStationActivity activity;

    @UiThread
    public CrudStationActivity_ViewBinding(CrudStationActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws, naming the quoted field, when the id is missing or the view has
        // another type.
        activity.mCrudStationUserName = Utils.findRequiredViewAsType(view, R.id.crud_station_user_name, "field 'mCrudStationUserName'", EditText.class);
        activity.mCrudStationUserPhone = Utils.findRequiredViewAsType(view, R.id.crud_station_user_phone, "field 'mCrudStationUserPhone'", EditText.class);
        activity.mCrudStationProvince = Utils.findRequiredViewAsType(view, R.id.crud_station_province, "field 'mCrudStationProvince'", EditText.class);
        activity.mCrudStationCity = Utils.findRequiredViewAsType(view, R.id.crud_station_city, "field 'mCrudStationCity'", EditText.class);
        activity.mCrudStationAddress = Utils.findRequiredViewAsType(view, R.id.crud_station_address, "field 'mCrudStationAddress'", EditText.class);
        activity.mCrudStationCategory = Utils.findRequiredViewAsType(view, R.id.crud_station_category, "field 'mCrudStationCategory'", TextView.class);
        activity.mCrudStationCapacity = Utils.findRequiredViewAsType(view, R.id.crud_station_capacity, "field 'mCrudStationCapacity'", EditText.class);
        activity.mCrudStationComponentQuantity = Utils.findRequiredViewAsType(view, R.id.crud_station_component_quantity, "field 'mCrudStationComponentQuantity'", EditText.class);
        activity.mCrudStationYield = Utils.findRequiredViewAsType(view, R.id.crud_station_yield, "field 'mCrudStationYield'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after activity is set to null.
        CrudStationActivity tmpActivity = activity;
        if (tmpActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        tmpActivity.mCrudStationUserName = null;
        tmpActivity.mCrudStationUserPhone = null;
        tmpActivity.mCrudStationProvince = null;
        tmpActivity.mCrudStationCity = null;
        tmpActivity.mCrudStationAddress = null;
        tmpActivity.mCrudStationCategory = null;
        tmpActivity.mCrudStationCapacity = null;
        tmpActivity.mCrudStationComponentQuantity = null;
        tmpActivity.mCrudStationYield = null;
    }
}
