/*
 * Wires BuyPriceAddActivity to its layout. The constructor looks up the three TextViews into the
 * activity's fields and sends clicks on the three containers and the save view to onViewClicked
 * through debouncing listeners. The clicked views are kept in fields so unbind can detach their
 * listeners. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class BuyPriceAddActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and a null value here makes a second unbind throw.
     */
    private BuyPriceAddActivity target;

    private View startTimeContainerView;
    private View endTimeContainerView;
    private View buyPriceContainerView;
    private View saveView;

    @UiThread
    public BuyPriceAddActivity_ViewBinding(BuyPriceAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or holds another view type; the quoted
        // field name is used in that failure message.
        target.mBuyPriceAddStartTime = Utils.findRequiredViewAsType(source, R.id.buy_price_add_start_time, "field 'mBuyPriceAddStartTime'", TextView.class);
        target.mBuyPriceAddEndTime = Utils.findRequiredViewAsType(source, R.id.buy_price_add_end_time, "field 'mBuyPriceAddEndTime'", TextView.class);
        target.mBuyPriceAddBuyPrice = Utils.findRequiredViewAsType(source, R.id.buy_price_add_buy_price, "field 'mBuyPriceAddBuyPrice'", TextView.class);
        // The same local is reused for each clickable view, and each one is also stored in its own
        // field because unbind needs it later.
        view = Utils.findRequiredView(source, R.id.buy_price_add_start_time_container, "method 'onViewClicked'");
        startTimeContainerView = view;
        // The debouncing listener filters rapid repeated clicks and then forwards the actual
        // clicked view, which onViewClicked switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_price_add_end_time_container, "method 'onViewClicked'");
        endTimeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_price_add_buy_price_container, "method 'onViewClicked'");
        buyPriceContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_price_add_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyPriceAddActivity target = this.target;
        // The target is read into a local first so the field can be cleared before the activity's
        // views are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBuyPriceAddStartTime = null;
        target.mBuyPriceAddEndTime = null;
        target.mBuyPriceAddBuyPrice = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        startTimeContainerView.setOnClickListener(null);
        startTimeContainerView = null;
        endTimeContainerView.setOnClickListener(null);
        endTimeContainerView = null;
        buyPriceContainerView.setOnClickListener(null);
        buyPriceContainerView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
