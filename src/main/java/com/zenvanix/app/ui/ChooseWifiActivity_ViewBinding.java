/*
 * Connects ChooseWifiActivity's three view fields and its two click handlers to views found under
 * a root view, and undoes both in unbind. The constructor fails fast when a required id is
 * missing, and DebouncingOnClickListener forwards clicks to onSave and onSSIDMore. unbind nulls
 * the activity first, so a second call throws IllegalStateException, then clears the fields and
 * detaches the listeners so the views stop referring to the activity.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class ChooseWifiActivity_ViewBinding implements Unbinder {
    private ChooseWifiActivity activity;
    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View saveButton;
    private View ssidMoreButton;

    @UiThread
    public ChooseWifiActivity_ViewBinding(ChooseWifiActivity activity, View rootView) {
        this.activity = activity;
        activity.mChooseWifiSsidEdit = Utils.findRequiredViewAsType(rootView, R.id.choose_wifi_ssid_edit, "field 'mChooseWifiSsidEdit'", EditText.class);
        activity.mChooseWifiPasswordEdit = Utils.findRequiredViewAsType(rootView, R.id.choose_wifi_password_edit, "field 'mChooseWifiPasswordEdit'", EditText.class);
        activity.mChooseWifiIpPort = Utils.findRequiredViewAsType(rootView, R.id.choose_wifi_ip_port, "field 'mChooseWifiIpPort'", TextView.class);
        // The description string names the handler in the error raised when the view is absent.
        saveButton = Utils.findRequiredView(rootView, R.id.choose_wifi_save, "method 'onSave'");
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSave();
            }
        });
        ssidMoreButton = Utils.findRequiredView(rootView, R.id.choose_wifi_ssid_more, "method 'onSSIDMore'");
        ssidMoreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSSIDMore();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseWifiActivity tmpActivity = activity;
        if (tmpActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        tmpActivity.mChooseWifiSsidEdit = null;
        tmpActivity.mChooseWifiPasswordEdit = null;
        tmpActivity.mChooseWifiIpPort = null;

        saveButton.setOnClickListener(null);
        saveButton = null;
        ssidMoreButton.setOnClickListener(null);
        ssidMoreButton = null;
    }
}
