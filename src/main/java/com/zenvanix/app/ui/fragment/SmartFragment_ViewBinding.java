/*
 * Connects SmartFragment to its inflated layout: nine views are found by ID and assigned to the
 * fragment's fields, and three add buttons call the fragment's click methods. Butter Knife's
 * required lookups fail when a view is missing or has the wrong type, so the layout must contain
 * every listed ID. After unbind() the fragment's view fields are null, which is why SmartFragment
 * checks mSmartRefreshLayout before use.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvanix.app.R;
import com.zenvanix.app.widgets.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds SmartFragment's views and click handlers to a given root, and undoes both in unbind().
 */
public class SmartFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind(); a null value here means the bindings are already released.
     */
    private SmartFragment target;

    /**
     * The three add views are kept only so unbind() can detach their listeners.
     */
    private View relaxAddView;
    private View holidayAddView;
    private View safeUseAddView;

    /**
     * Must run on the UI thread after the layout has been inflated, because it looks up every view
     * in source.
     */
    @UiThread
    public SmartFragment_ViewBinding(final SmartFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSmartRelaxList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_relax_list, "field 'mSmartRelaxList'", RecyclerView.class);
        target.mSmartHolidayList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_holiday_list, "field 'mSmartHolidayList'", RecyclerView.class);
        target.mItemElectricBoxDetailSwitchButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_electric_box_detail_switch_button, "field 'mItemElectricBoxDetailSwitchButton'", SwitchCompat.class);
        target.mSmartWeatherTomorrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_weather_tomorrow, "field 'mSmartWeatherTomorrow'", TextView.class);
        target.mSmartTemperatureTomorrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_temperature_tomorrow, "field 'mSmartTemperatureTomorrow'", TextView.class);
        target.mSmartSafeUseList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_safe_use_list, "field 'mSmartSafeUseList'", RecyclerView.class);
        target.mSmartSafeRecommend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_safe_recommend, "field 'mSmartSafeRecommend'", TextView.class);
        target.mSmartRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);

        // Each add button gets a debouncing listener, so a quick double tap triggers only one
        // navigation.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.smart_safe_use_add, "method 'onSmartSafeUseAddClicked'");
        safeUseAddView = view;
        // Each listener captures target, so it stays reachable until unbind() clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSmartSafeUseAddClicked();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.smart_relax_add, "method 'onSmartRelaxAddClicked'");
        relaxAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSmartRelaxAddClicked();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.smart_holiday_add, "method 'onSmartHolidayAddClicked'");
        holidayAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSmartHolidayAddClicked();
            }
        });
    }

    /**
     * Releases the bindings once; a second call throws instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        SmartFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call sees null and hits the exception above.
        this.target = null;

        target.mTitleBar = null;
        target.mSmartRelaxList = null;
        target.mSmartHolidayList = null;
        target.mItemElectricBoxDetailSwitchButton = null;
        target.mSmartWeatherTomorrow = null;
        target.mSmartTemperatureTomorrow = null;
        target.mSmartSafeUseList = null;
        target.mSmartSafeRecommend = null;
        target.mSmartRefreshLayout = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // hold the fragment.
        safeUseAddView.setOnClickListener(null);
        safeUseAddView = null;
        relaxAddView.setOnClickListener(null);
        relaxAddView = null;
        holidayAddView.setOnClickListener(null);
        holidayAddView = null;
    }
}
