/*
 * Wires ElectricBoxDetailActivity's list, refresh layout, button container and two operate buttons
 * from the layout. Clicks on the left, right and cancel buttons are routed to the activity's
 * handler methods. The three clickable views are also kept here, so unbind can remove their
 * listeners as well as null the activity's fields. unbind may run only once.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ElectricBoxDetailActivity_ViewBinding implements Unbinder {
    private ElectricBoxDetailActivity target;

    /**
     * Kept so that unbind can clear this view's click listener. The right and cancel fields below
     * serve the same purpose.
     */
    private View leftButtonView;

    private View rightButtonView;

    private View cancelButtonView;

    @UiThread
    public ElectricBoxDetailActivity_ViewBinding(final ElectricBoxDetailActivity target, View source) {
        this.target = target;

        target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
        target.mSingleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.single_refresh_layout, "field 'mSingleRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // findRequiredView comes first because this view serves both a field and a click method.
        // castView then checks that it is a TextView before the field is assigned.
        view = Utils.findRequiredView(source, R.id.electric_box_detail_operate_button_left, "field 'mElectricBoxDetailOperateButtonLeft' and method 'onMElectricBoxDetailAllCloseClicked'");
        target.mElectricBoxDetailOperateButtonLeft = Utils.castView(view, R.id.electric_box_detail_operate_button_left, "field 'mElectricBoxDetailOperateButtonLeft'", TextView.class);
        leftButtonView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap runs
        // onMElectricBoxDetailAllCloseClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMElectricBoxDetailAllCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.electric_box_detail_operate_button_right, "field 'mElectricBoxDetailOperateButtonRight' and method 'onMElectricBoxDetailAllOpenClicked'");
        target.mElectricBoxDetailOperateButtonRight = Utils.castView(view, R.id.electric_box_detail_operate_button_right, "field 'mElectricBoxDetailOperateButtonRight'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMElectricBoxDetailAllOpenClicked();
            }
        });
        target.mElectricBoxDetailOperateButtonContainer = Utils.findRequiredViewAsType(source, R.id.electric_box_detail_operate_button_container, "field 'mElectricBoxDetailOperateButtonContainer'", LinearLayout.class);
        // The cancel button has no field on the activity. Its view is held only in
        // cancelButtonView, so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.electric_box_detail_operate_button_cancel, "method 'onMElectricBoxDetailCancelClicked'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMElectricBoxDetailCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ElectricBoxDetailActivity target = this.target;
        // Throws if the bindings were already cleared, so this must run at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSingleList = null;
        target.mSingleRefreshLayout = null;
        target.mElectricBoxDetailOperateButtonLeft = null;
        target.mElectricBoxDetailOperateButtonRight = null;
        target.mElectricBoxDetailOperateButtonContainer = null;

        // Removing the listeners releases the anonymous click classes that hold the activity; the
        // view references are dropped after that.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
