/*
 * Looks up the RecyclerView and the SmartRefreshLayout into BuyPriceListActivity's fields and
 * sends clicks on the save view to its no-argument onViewClicked through a debouncing listener.
 * unbind detaches that listener, nulls those fields and throws if it is called a second time.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BuyPriceListActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what makes a repeated unbind throw.
     */
    private BuyPriceListActivity target;

    private View saveView;

    @UiThread
    public BuyPriceListActivity_ViewBinding(BuyPriceListActivity target, View source) {
        this.target = target;

        View view;
        target.mBuyPriceList = Utils.findRequiredViewAsType(source, R.id.buy_price_list, "field 'mBuyPriceList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // The save view is kept in a field only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.buy_price_list_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onViewClicked takes no view here because only one id is bound to it.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyPriceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBuyPriceList = null;
        target.mSmartRefreshLayout = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
