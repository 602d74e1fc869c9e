/*
 * Lists the user's inverters in a pull-to-refresh RecyclerView and fills it from
 * DataRepository.fetchInverterList. A plus button opens the add screen. When an add succeeds, that
 * screen's event reaches onEvent and triggers a reload. Each row's delete control raises an
 * item-child click, which opens one shared confirmation dialog. Confirming sends that row's sn and
 * validCode to deleteInverter, and success reloads the whole list. Load-more is disabled, so a
 * full reload is the only way the list changes.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.StationDevice;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/inverter_list")
public class InverterListActivity extends AActivity {
    @BindView(R.id.inverter_list)
    RecyclerView mInverterList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The dialog is created on the first delete click and reused after that. Its title, content
     * and size are set once. Its buttons and handlers are set again on every click, so Confirm
     * always acts on the row that was clicked last.
     */
    private NormalDialog inverterDialog = null;

    private InverterAdapter adapter;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        setTitle(R.string.label_mine_device_manager);

        // The add screen is opened by its route path. No result comes back, because the refresh
        // after an add arrives by EventBus.
        titleBar.setRightImageButton(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ui/inverter_add").navigation();
            }
        });

        adapter = new InverterAdapter();
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is read through the activity's adapter field, not the raw adapter
                // parameter, to get a typed StationDevice. A null item ends the click without
                // showing a dialog.
                final StationDevice device = InverterListActivity.this.adapter.getItem(position);
                if (null == device) return;

                if (inverterDialog == null) {
                    inverterDialog = new NormalDialog(InverterListActivity.this);
                    inverterDialog
                            .widthScale(0.75f)
                            .style(NormalDialog.STYLE_TWO)
                            .title(getString(R.string.title_tips))
                            .titleTextColor(getResources().getColor(R.color.colorPrimary))
                            .titleTextSize(18.0f)
                            .content(getString(R.string.tips_delete_content))
                            .contentTextSize(15.0f);
                }
                // Button order matters. The first text, colour and listener belong to Cancel
                // (grey), and the second set belongs to Confirm (primary colour).
                inverterDialog
                        .btnNum(2)
                        .btnText(getString(R.string.button_cancel), getString(R.string.button_confirm))
                        .btnTextColor(getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary))
                        .setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // Cancel only closes the dialog and sends nothing.
                                if (null != inverterDialog && inverterDialog.isShowing()) {
                                    inverterDialog.dismiss();
                                }
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The dialog is closed before the request starts. No loading
                                // indicator is shown during a delete.
                                if (null != inverterDialog && inverterDialog.isShowing()) {
                                    inverterDialog.dismiss();
                                }
                                // On success the list is fetched again, so the deleted inverter's
                                // row goes even where a refresh has moved it.
                                // On failure the message is shown and the list is left unchanged.
                                BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        handleResponse(baseResponse);
                                    }

                                    @Override
                                    protected void onFailure(String message) {
                                        ToastUtils.showShort(message);
                                    }

                                    public void handleResponse(BaseResponse response) {
                                        initData();
                                    }
                                };
                                addDisposable(observer);

                                // device is the final local captured at click time, so the request
                                // uses that row's sn and validCode even if the list reloads before
                                // Confirm is pressed.
                                JsonObject params = new JsonObject();
                                params.addProperty("sn", device.sn);
                                params.addProperty("validCode", device.validCode);
                                DataRepository.getInstance()
                                        .deleteInverter(params.toString())
                                        .compose(RxSchedulers.getComputationTransformer())
                                        .subscribe(observer);
                            }
                        });
                // A dialog that is already showing is dismissed first, then shown again with the
                // handlers just set.
                if (inverterDialog != null && inverterDialog.isShowing()) {
                    inverterDialog.dismiss();
                }
                inverterDialog.show();
            }
        });

        mInverterList.setLayoutManager(new LinearLayoutManager(this));
        mInverterList.setAdapter(adapter);

        // Load-more is switched off, so pull-down refresh is the only trigger the layout gives.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * Runs on pull-to-refresh, on event code 7 and after a delete. Each successful call replaces
     * the adapter data with the fetched list instead of merging into it.
     */
    @Override
    protected void initData() {
        // Both outcomes stop the refresh spinner. The null checks are needed because
        // InverterListActivity_ViewBinding.unbind sets mSmartRefreshLayout to null, and a reply
        // can arrive after that.
        BaseObserver<List<StationDevice>> observer = new BaseObserver<List<StationDevice>>() {
            @Override
            public void onNext(List<StationDevice> deviceList) {
                showDevices(deviceList);
            }

            @Override
            protected void onFailure(String message) {
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
                ToastUtils.showShort(message);
            }

            public void showDevices(List<StationDevice> deviceList) {
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // setNewData swaps in the whole fetched list. Rows missing from the response
                // disappear, which is how a deleted inverter leaves the list.
                adapter.setNewData(deviceList);
            }
        };
        addDisposable(observer);
        DataRepository.getInstance()
                .fetchInverterList()
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inverter_list;
    }

    /**
     * Returning true opts this screen into the base activity's EventBus handling, and onEvent
     * depends on it.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    // Event code 7 is posted after an inverter was added
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // A null event or any other code is ignored. ThreadMode.MAIN delivers the event on the
        // main thread, where initData starts the reload.
        if (null != event && event.getCode() == 7) {
            initData();
        }
    }

    /**
     * Binds one item_inverter row per StationDevice. It is static, so it holds no reference to the
     * activity, and delete clicks reach the activity through the item-child click listener.
     */
    private static class InverterAdapter extends BaseQuickAdapter<StationDevice, BaseViewHolder> {
        public InverterAdapter() {
            super(R.layout.item_inverter);
        }

        protected void bindItem(BaseViewHolder helper, StationDevice item) {
            // The text fields fall back to "" when their value is null or empty, so a reused row
            // never keeps text from another device. Status is the only field turned into display
            // text, through DeviceUtils.getStatusText.
            helper.setText(R.id.item_inverter_sn, (null != item.sn && !TextUtils.isEmpty(item.sn)) ? item.sn : "");
            helper.setText(R.id.item_inverter_code, (null != item.validCode && !TextUtils.isEmpty(item.validCode)) ? item.validCode : "");
            helper.setText(R.id.item_inverter_capacity, (null != item.capacity && !TextUtils.isEmpty(item.capacity)) ? item.capacity : "");
            helper.setText(R.id.item_inverter_date, (null != item.createTime && !TextUtils.isEmpty(item.createTime)) ? item.createTime : "");
            helper.setText(R.id.item_inverter_work_mode, (null != item.model && !TextUtils.isEmpty(item.model)) ? item.model : "");
            helper.setText(R.id.item_inverter_status, DeviceUtils.getStatusText(item.status));
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after the data changes. setOnItemChildClick passes the click to the listener
            // registered in initView.
            helper.getView(R.id.item_inverter_delete).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition()));
        }

        /**
         * convert is the adapter's bind callback, and it hands all the work to bindItem.
         */
        @Override
        protected void convert(BaseViewHolder helper, StationDevice item) {
            bindItem(helper, item);
        }
    }
}
