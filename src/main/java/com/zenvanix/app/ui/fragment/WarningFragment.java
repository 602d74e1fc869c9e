/*
 * Lists the alarm records of one bound device at a time, lets the user switch devices from a
 * drop-down, and deletes a record after a long press and confirmation. lazyLoad rebuilds the
 * device list from the server-info cache, keeping only bound entries that have a MAC.
 * updateSelectedDevice then picks the device at selectedIndex, cancels any running fetch, and
 * loads alarms either from the device's own URL or through the remote service, chosen by the
 * device's online status code. A confirmed delete takes the same two routes, removes the row
 * locally, and reloads. An event with code 3 also reruns lazyLoad.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.zyyoona7.popup.EasyPopup;
import com.google.gson.JsonObject;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.AlarmList;
import com.zenvanix.app.data.model.LogInfo;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.request.ElectricBoxRequest;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;
import com.zenvanix.app.utils.ServerInfoCache;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/warning")
public class WarningFragment extends AFragment {
    //列表
    @BindView(R.id.single_list)
    RecyclerView mSingleList;
    //下拉刷新
    @BindView(R.id.single_refresh_layout)
    SmartRefreshLayout mSingleRefreshLayout;
    //选定的设备
    @BindView(R.id.warning_select_device)
    TextView mWarningSelectDevice;

    /**
     * Built on the first tap of the device label and reused on every later tap.
     */
    private EasyPopup devicePopup;

    //已绑定的设备
    private List<ServerInfo> devices;
    //选定设备Item Index
    private int selectedIndex = 0;
    //选定设备
    private ServerInfo selectedDevice;

    /**
     * Holds the rows for the selected device; each fetch replaces them and a confirmed delete
     * removes one in place.
     */
    private WarningAdapter warningAdapter;
    /**
     * The observer of the current alarm fetch, kept so that a device switch or destroy can dispose
     * of it before anything else arrives.
     */
    private io.reactivex.observers.DisposableObserver<List<AlarmList.AlarmRecord>> warningObserver;
    /**
     * Created on the first long press and reused; its buttons and their listeners are set again on
     * every press so that they capture the position just pressed.
     */
    private NormalDialog confirmDialog = null;

    @Override
    protected void initView() {
        warningAdapter = new WarningAdapter();
        // The empty view shows whenever the adapter holds no rows, which includes after
        // setNewData(null).
        warningAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        // A plain tap on a row does nothing; only the long press below acts.
        warningAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        warningAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the pressed position for the confirm listener, which runs only after the
                // user answers the dialog.
                final int index = position;
                // A position with no item gets no dialog, but the press still counts as handled.
                if (warningAdapter.getItem(position) == null) {
                    return true;
                }
                // Title, colours and content text are set only on first use and stay the same
                // across presses.
                if (confirmDialog == null) {
                    confirmDialog = new NormalDialog(getActivity());
                    confirmDialog.widthScale(0.75f).style(NormalDialog.STYLE_TWO)
                            .title(getString(R.string.title_tips))
                            .titleTextColor(getResources().getColor(R.color.colorPrimary))
                            .titleTextSize(18f)
                            .content(getString(R.string.tips_delete_warning))
                            .contentTextSize(15f);
                }
                // The button texts, colours and listeners line up by array position: cancel first,
                // then confirm.
                confirmDialog.btnNum(2)
                        .btnText(new String[]{getString(R.string.button_cancel), getString(R.string.button_confirm)})
                        .btnTextColor(new int[]{getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                        .setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                if (confirmDialog != null && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                }
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The dialog closes before the request starts, so it is gone
                                // whatever the outcome.
                                if (confirmDialog != null && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                }
                                // On success the row at index is removed and everything reloads;
                                // on failure only the error is shown and the row stays.
                                BaseObserver observer = new BaseObserver() {
                                    @Override
                                    public void onNext(Object result) {
                                        onSuccess((BaseResponse) result);
                                    }

                                    @Override
                                    protected void onFailure(String err) {
                                        ToastUtils.showShort(err);
                                    }

                                    public void onSuccess(BaseResponse result) {
                                        // The row is removed locally before the reload.
                                        warningAdapter.remove(index);
                                        // lazyLoad rebuilds the device list and fetches alarms
                                        // again for the selected device, so the rows come from the
                                        // device and not only from the local removal.
                                        lazyLoad();
                                    }
                                };
                                addDisposable(observer);
                                //-1 离线；0 直连设备；1、2 通过服务器
                                switch (DeviceUtils.getOnlineStatusCode(selectedDevice)) {
                                    // The device's status is read when the user confirms, not when
                                    // the press began; if it is offline, nothing is sent and the
                                    // row stays.
                                    case -1:
                                        ToastUtils.showShort(R.string.tips_device_offline);
                                        return;
                                    case 0:
                                        // A directly reachable device gets the delete as a
                                        // key-value request posted to its own URL, with the record
                                        // named by its autoId.
                                        ElectricBoxRequest electricBoxRequest = new ElectricBoxRequest();
                                        electricBoxRequest.put("CMD", "DELALARMES");
                                        electricBoxRequest.put("autoids", warningAdapter.getItem(index).autoId);
                                        DataRepository.getInstance()
                                                .submitPair(selectedDevice.getUrl(), electricBoxRequest.getRequestBody())
                                                .compose(RxSchedulers.getComputationTransformer())
                                                .subscribe(observer);
                                        break;
                                    case 1:
                                    case 2:
                                        // Through the server, the body is JSON that carries the
                                        // device MAC and the record's autoId under "content".
                                        JsonObject deleteRequest = new JsonObject();
                                        deleteRequest.addProperty("mac", selectedDevice.mac);
                                        deleteRequest.addProperty("content", warningAdapter.getItem(index).autoId);
                                        DataRepository.getInstance()
                                                .deleteRemoteAlarms(deleteRequest.toString())
                                                .compose(RxSchedulers.getComputationTransformer())
                                                .subscribe(observer);
                                        break;
                                    // Any other status code sends nothing and leaves the row as it
                                    // is.
                                    default:
                                        break;
                                }
                            }
                        }});
                // A dialog that is still showing is dismissed first and then shown again, with the
                // listeners just set.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog.show();
                return true;
            }
        });
        mSingleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSingleList.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getContext(), R.color.colorDivider)));
        mSingleList.setAdapter(warningAdapter);
        // Item animations are off, so replacing or removing rows redraws at once.
        mSingleList.setItemAnimator(null);

        // Both pull-to-refresh and load-more are off; rows change only through device switches,
        // deletes and code-3 events.
        mSingleRefreshLayout.setEnableLoadMore(false);
        mSingleRefreshLayout.setEnableRefresh(false);

        mWarningSelectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow under the label points up while the popup is open, and the dismiss
                // listener turns it back down.
                mWarningSelectDevice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.ic_arrow_up));
                if (devicePopup == null) {
                    devicePopup = EasyPopup.create(getActivity())
                            .setContentView(R.layout.layout_single_list)
                            .setWidth(ScreenUtils.getScreenWidth())
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mWarningSelectDevice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.ic_arrow_down));
                                }
                            })
                            .setOnViewListener(new EasyPopup.OnViewListener() {
                                @Override
                                public void initViews(View view, EasyPopup popup) {
                                    view.setBackgroundResource(R.color.colorHomeCardBanner);
                                    RecyclerView singleList = view.findViewById(R.id.single_list);
                                    DeviceAdapter deviceAdapter = new DeviceAdapter();
                                    deviceAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // A pick closes the popup, stores the position as
                                            // selectedIndex and fetches that device's alarms; the
                                            // position indexes devices, the list the popup was
                                            // filled from.
                                            devicePopup.dismiss();
                                            selectedIndex = position;
                                            updateSelectedDevice();
                                        }
                                    });
                                    singleList.setAdapter(deviceAdapter);
                                    singleList.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getActivity(), R.color.colorDivider)));
                                    singleList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    deviceAdapter.setNewData(devices);
                                }
                            })
                            .setAnchorView(mWarningSelectDevice)
                            .setBackgroundDimEnable(false)
                            .apply();
                }
                // Opens the popup below the device label, which is its anchor.
                devicePopup.showAsDropDown();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Rebuilds devices in place: the list is created once and then cleared and refilled on
        // each call.
        Map<String, ServerInfo> serverInfoMap = ServerInfoCache.getInstance().getServerInfos();
        // If the cache is null or empty, the previous devices are kept unchanged and the current
        // selection is fetched again.
        if (serverInfoMap != null && !serverInfoMap.isEmpty()) {
            if (devices == null) {
                devices = new ArrayList<>();
            }
            devices.clear();
            // Devices are added in the map's key order, and that order decides both the popup rows
            // and what selectedIndex points to.
            for (String mac : serverInfoMap.keySet()) {
                ServerInfo serverInfo = serverInfoMap.get(mac);
                // Entries with a null value or an empty MAC are skipped, and of the rest only
                // those flagged bound are kept; for example, three cached entries, one unbound and
                // one with an empty MAC, leave one device.
                if (serverInfo == null
                        || serverInfo.mac == null
                        || TextUtils.isEmpty(serverInfo.mac)) {
                    continue;
                }
                if (serverInfo.isBind == ServerInfo.YES) {
                    devices.add(serverInfo);
                }
            }
        }
        // Runs even when the cache gave nothing, so the label hides while devices is still null or
        // empty.
        updateSelectedDevice();
    }

    /**
     * Shows or hides the device label, brings selectedIndex back into range, and then starts one
     * fresh alarm fetch for the selected device.
     */
    private void updateSelectedDevice() {
        // With no devices, the label hides and no fetch runs, and the alarm rows are left as they
        // were.
        if (devices == null || devices.isEmpty()) {
            mWarningSelectDevice.setVisibility(View.GONE);
            return;
        }
        if (mWarningSelectDevice.getVisibility() != View.VISIBLE) {
            mWarningSelectDevice.setVisibility(View.VISIBLE);
        }
        // Disposing of the previous fetch first keeps a late reply for the old device from
        // overwriting the rows for the new one.
        cancelRequest();
        //设备列表变短时回到第一个设备
        if (selectedIndex >= devices.size()) {
            selectedIndex = 0;
        }
        // For example, with selectedIndex 2 and a refreshed list of two devices, the index resets
        // to 0 and the first device is loaded.
        selectedDevice = devices.get(selectedIndex);
        mWarningSelectDevice.setText(selectedDevice.mac != null && !TextUtils.isEmpty(selectedDevice.mac) ? selectedDevice.mac : "");
        // A new observer is made for each fetch and stored, so the next call or onDestroy can
        // cancel it.
        warningObserver = new BaseObserver<List<AlarmList.AlarmRecord>>() {
            @Override
            public void onNext(List<AlarmList.AlarmRecord> data) {
                onSuccess(data);
            }

            @Override
            protected void onFailure(String err) {
                // The rows of an earlier fetch or device go, and the message shows.
                warningAdapter.setNewData(null);
                ToastUtils.showShort(err);
            }

            public void onSuccess(List<AlarmList.AlarmRecord> data) {
                // A null result leaves the current rows in place.
                if (data != null) {
                    warningAdapter.setNewData(data);
                }
            }
        };
        //-1 离线；0 直连设备；1、2 通过服务器
        switch (DeviceUtils.getOnlineStatusCode(selectedDevice)) {
            // Offline: no fetch, and the list is emptied.
            case -1:
                warningAdapter.setNewData(null);
                return;
            case 0:
                // For a direct device, the alarm list comes from the device's URL, and its data
                // field becomes the rows.
                DataRepository.getInstance()
                        .fetchAlarmList(selectedDevice.getUrl())
                        .flatMap(new io.reactivex.functions.Function<AlarmList, ObservableSource<List<AlarmList.AlarmRecord>>>() {
                            @Override
                            public ObservableSource<List<AlarmList.AlarmRecord>> apply(AlarmList alarmList) throws Exception {
                                return Observable.just(alarmList.data);
                            }
                        })
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(warningObserver);
                break;
            case 1:
            case 2:
                // Through the server, the request names the device by MAC, and the returned log
                // entries are turned into alarm records so that both routes feed the same adapter.
                JsonObject requestBody = new JsonObject();
                requestBody.addProperty("mac", selectedDevice.mac);
                DataRepository.getInstance()
                        .fetchRemoteAlarms(requestBody.toString())
                        .flatMap(new io.reactivex.functions.Function<List<LogInfo>, ObservableSource<List<AlarmList.AlarmRecord>>>() {
                            @Override
                            public ObservableSource<List<AlarmList.AlarmRecord>> apply(List<LogInfo> logInfos) throws Exception {
                                return Observable.just(DeviceUtils.toDeviceItems(logInfos));
                            }
                        })
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(warningObserver);
                break;
            // Other status codes start no fetch and leave the rows unchanged.
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending fetch's callbacks from reaching the adapter after the
        // fragment is destroyed.
        cancelRequest();
    }

    private void cancelRequest() {
        // Only a live observer is disposed and the field cleared; a null or already disposed one
        // is left alone.
        if (warningObserver != null && !warningObserver.isDisposed()) {
            warningObserver.dispose();
            warningObserver = null;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, where the adapter and views it touches live. Code 3 reloads
     * devices and alarms, while a null event or any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 3:
                lazyLoad();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    /**
     * Static because it uses no fragment state; each row shows one device's MAC, centred.
     */
    private static class DeviceAdapter extends BaseQuickAdapter<ServerInfo, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.item_single_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServerInfo item) {
            bindDevice(helper, item);
        }

        protected void bindDevice(BaseViewHolder helper, ServerInfo device) {
            ((TextView) helper.getView(R.id.item_single_text_content)).setGravity(Gravity.CENTER);
            helper.setText(R.id.item_single_text_content, device.mac);
        }
    }

    /**
     * Each row shows the alarm's node, info and datetime strings exactly as received, with no
     * formatting.
     */
    private class WarningAdapter extends BaseQuickAdapter<AlarmList.AlarmRecord, BaseViewHolder> {
        public WarningAdapter() {
            super(R.layout.item_warning_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlarmList.AlarmRecord item) {
            bindWarning(helper, item);
        }

        protected void bindWarning(BaseViewHolder helper, AlarmList.AlarmRecord warningRecord) {
            helper.setText(R.id.item_warning_address, warningRecord.node);
            helper.setText(R.id.item_warning_info, warningRecord.info);
            helper.setText(R.id.item_warning_time, warningRecord.datetime);
        }
    }
}
