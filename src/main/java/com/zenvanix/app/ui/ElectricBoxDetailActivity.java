/*
 * Shows the switches of one distribution box in a three-column grid, polls their live state, and
 * sends open or close commands to one switch or to a checked batch. initView builds the title-bar
 * popup, the adapter and its listeners. initData seeds the grid from RealTimeInfoCache and starts
 * polling through startPolling, whose subscription is kept in realTimeObserver. Every command
 * cancels polling when it is subscribed and restarts it on success or failure, so no poll result
 * replaces the list while a command is pending. selectionMode changes only when the operate bar
 * finishes sliding in or out; while it is set, row taps flip isChecked and updateSwitches ignores
 * poll results. The online status code of electricBox is read again on each use and decides
 * whether requests are addressed by mac or by url.
 */
package com.zenvanix.app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.uikit.decoration.GridSpacingDecoration;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.exception.ElectricBoxException;
import com.zenvanix.app.data.model.DeviceDetail;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.SwitchInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.request.ElectricBoxRequest;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;
import com.zenvanix.app.utils.RealTimeInfoCache;
import com.zenvanix.app.utils.ServerInfoCache;
import com.zenvanix.app.widgets.TriangleDrawable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/electric_box_detail")
public class ElectricBoxDetailActivity extends AActivity {

    @BindView(R.id.single_refresh_layout)
    SmartRefreshLayout mSingleRefreshLayout;
    @BindView(R.id.single_list)
    RecyclerView mSingleList;
    /**
     * Assigned directly by the syringe class in this package, so it cannot be private. initView
     * and startPolling test it for null.
     */
    @Autowired(name = "ELECTRIC_BOX")
    public ServerInfo electricBox;
    @BindView(R.id.electric_box_detail_operate_button_left)
    TextView mElectricBoxDetailOperateButtonLeft;
    @BindView(R.id.electric_box_detail_operate_button_right)
    TextView mElectricBoxDetailOperateButtonRight;
    @BindView(R.id.electric_box_detail_operate_button_container)
    LinearLayout mElectricBoxDetailOperateButtonContainer;

    private SwitchAdapter adapter;
    /**
     * After any poll it holds one entry, keyed by electricBox.mac, because onNext clears it first.
     * initData may fill it beforehand with every box from RealTimeInfoCache.
     */
    private Map<String, RealTimeInfo> realTimeInfos;
    /**
     * True only from the end of the operate bar's slide-in to the end of its slide-out. While it
     * is true, row taps flip isChecked and updateSwitches returns without touching the list.
     */
    private boolean selectionMode;

    /**
     * The current polling subscription. Each startPolling call replaces it, and
     * cancelRealTimeRequest disposes it and sets it to null.
     */
    private io.reactivex.observers.DisposableObserver<RealTimeInfo> realTimeObserver;
    /**
     * Built on the first tap of the title bar's right button, then reused for later taps.
     */
    private EasyPopup morePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_box_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        // The title is the box's mac, or empty when there is no box or no mac.
        setTitle(electricBox != null
                && electricBox.mac != null
                && !TextUtils.isEmpty(electricBox.mac)
                ? electricBox.mac
                : "");
        titleBar.setRightImageButton(R.drawable.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup == null) {
                    morePopup = EasyPopup.create(ElectricBoxDetailActivity.this)
                            .setContentView(R.layout.layout_popup_more)
                            .setOnViewListener(new EasyPopup.OnViewListener() {
                                @Override
                                public void initViews(View popupRootView, EasyPopup popup) {
                                    // Paints the popup's popup_add_triangle view with a
                                    // TriangleDrawable in the primary colour.
                                    View popup_add_triangle_view = popupRootView.findViewById(R.id.popup_add_triangle);
                                    TriangleDrawable popup_add_triangle = new TriangleDrawable(12, ContextCompat.getColor(ElectricBoxDetailActivity.this, R.color.colorPrimary));
                                    popup_add_triangle_view.setBackground(popup_add_triangle);
                                    TextView popup_more_config_wifi = popupRootView.findViewById(R.id.popup_more_config_wifi);
                                    TextView popup_more_warning = popupRootView.findViewById(R.id.popup_more_warning);
                                    TextView popup_more_onekey = popupRootView.findViewById(R.id.popup_more_onekey);
                                    TextView popup_more_timing_switch = popupRootView.findViewById(R.id.popup_more_timing_switch);
                                    TextView popup_more_leak_check = popupRootView.findViewById(R.id.popup_more_leak_check);
                                    // Every entry dismisses the popup before it acts. Wifi config
                                    // and warnings open whatever the status; the other three are
                                    // refused with a toast when the status code is -1.
                                    popup_more_config_wifi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            morePopup.dismiss();
                                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ui/choose_wifi").withParcelable("ELECTRIC_BOX", electricBox).navigation();
                                        }
                                    });
                                    popup_more_warning.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            morePopup.dismiss();
                                            // Opens the shared fragment container with a title and
                                            // FRAGMENT_ID 3; the box itself is not passed.
                                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ui/fragment_container")
                                                    .withString("TITLE", getString(R.string.title_warning))
                                                    .withInt("FRAGMENT_ID", 3)
                                                    .navigation();
                                        }
                                    });
                                    popup_more_onekey.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            morePopup.dismiss();
                                            if (DeviceUtils.getOnlineStatusCode(electricBox) == -1) {
                                                ToastUtils.showShort(R.string.tips_device_offline);
                                            } else {
                                                // Sends nothing. It slides the operate bar in, and
                                                // at the end of the slide every switch is checked,
                                                // so All open and All close cover every row unless
                                                // some are unticked by a tap first.
                                                animateOperateBar(true);
                                            }
                                        }
                                    });
                                    popup_more_timing_switch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            morePopup.dismiss();
                                            if (DeviceUtils.getOnlineStatusCode(electricBox) == -1) {
                                                ToastUtils.showShort(R.string.tips_device_offline);
                                            } else {
                                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ui/timer_list").withParcelable("ELECTRIC_BOX", electricBox).navigation();
                                            }
                                        }
                                    });
                                    popup_more_leak_check.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            morePopup.dismiss();
                                            if (DeviceUtils.getOnlineStatusCode(electricBox) == -1) {
                                                ToastUtils.showShort(R.string.tips_device_offline);
                                            } else {
                                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ui/auto_leak")
                                                        .withParcelable("ELECTRIC_BOX", electricBox)
                                                        .navigation();
                                            }
                                        }
                                    });
                                }
                            })
                            .setAnchorView(titleBar.getTitleBarRightIb())
                            .setBackgroundDimEnable(true)
                            .setDimColor(Color.BLACK)
                            .setDimValue(0.2f)
                            .apply();
                }
                // The x offset is dp2px(20f) less half the button width. The y offset centres the
                // popup in the gap between title bar and button; for example, 56 and 40 give (56 -
                // 40) / 2 = 8.
                int xOffset = SizeUtils.dp2px(20f) - titleBar.getTitleBarRightIb().getWidth() / 2;
                int yOffset = (titleBar.getHeight() - titleBar.getTitleBarRightIb().getHeight()) / 2;
                //noinspection WrongConstant
                morePopup.showAtAnchorView(titleBar.getTitleBarRightIb(), 2, 4, xOffset, yOffset);
            }
        });
        // initData and the polling observer both write into this map, so it must exist before
        // either of them runs.
        realTimeInfos = new HashMap<>();
        adapter = new SwitchAdapter();
        // The adapter shows this view while the list is empty, for example before the first poll
        // answers.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        adapter.setEmptyView(emptyView);
        // Outside selection mode a row tap does nothing; only the row's switch view sends
        // commands.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchInfo switchInfo = ElectricBoxDetailActivity.this.adapter.getItem(position);
                if (switchInfo == null) {
                    return;
                }
                // Flips only this row's check. The list is not rebuilt under the tap because
                // updateSwitches pauses in this mode.
                if (selectionMode) {
                    switchInfo.isChecked = !switchInfo.isChecked;
                    ElectricBoxDetailActivity.this.adapter.notifyItemChanged(position);
                }
            }
        });
        // Sends one command for the tapped switch: the opposite of its shown OpenClose. The local
        // state is flipped only after the server answers.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                final SwitchInfo switchInfo = ElectricBoxDetailActivity.this.adapter.getItem(position);
                if (switchInfo == null) {
                    return;
                }
                BaseObserver<BaseResponse> singleObserver = new BaseObserver<BaseResponse>() {
                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                        // Polling, cancelled at subscribe time, starts again although the command
                        // failed.
                        cancelRealTimeRequest();
                        startPolling(0);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // doOnSubscribe has usually disposed polling already; this call then does
                        // nothing because realTimeObserver is null.
                        cancelRealTimeRequest();
                        // Flips the shown state at once instead of waiting for a poll.
                        // startPolling(2) delays the first fetch by 2 seconds, where the failure
                        // path uses 0.
                        switchInfo.OpenClose = !switchInfo.OpenClose;
                        ElectricBoxDetailActivity.this.adapter.notifyItemChanged(position);
                        startPolling(2);
                    }
                };
                addDisposable(singleObserver);
                // -1: offline; 0: addressed by url; 1 and 2: addressed by mac
                switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
                    case 1:
                    case 2: {
                        // For example, a switch with addr 3 that is shown open sends mac,
                        // "cmd":"close" and "content":"3".
                        JsonObject body = new JsonObject();
                        body.addProperty("mac", electricBox.mac);
                        body.addProperty("cmd", switchInfo.OpenClose ? "close" : "open");
                        body.addProperty("content", String.valueOf(switchInfo.addr));
                        DataRepository.getInstance()
                                .sendCommandByMac(body.toString())
                                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                                    @Override
                                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                        cancelRealTimeRequest();
                                    }
                                })
                                .compose(RxSchedulers.getComputationTransformer())
                                .subscribe(singleObserver);
                        break;
                    }
                    case 0: {
                        // The url form of the same command: CMD OCSWITCH, channel set to the addr,
                        // and openclose opposite to OpenClose, posted to electricBox.getUrl().
                        ElectricBoxRequest body = new ElectricBoxRequest();
                        body.put("CMD", "OCSWITCH");
                        body.put("channel", String.valueOf(switchInfo.addr));
                        body.put("openclose", switchInfo.OpenClose ? "close" : "open");
                        DataRepository.getInstance()
                                .submitPair(electricBox.getUrl(), body.getRequestBody())
                                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                                    @Override
                                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                        cancelRealTimeRequest();
                                    }
                                })
                                .compose(RxSchedulers.getComputationTransformer())
                                .subscribe(singleObserver);
                        break;
                    }
                    case -1: {
                        // Offline: only a toast. The observer was added but never subscribed, and
                        // polling keeps running.
                        ToastUtils.showShort(R.string.tips_device_offline);
                        return;
                    }
                    // Any other status code sends nothing and shows nothing.
                    default: {
                        break;
                    }
                }
            }
        });
        // Three columns, matching SwitchAdapter.itemWidth, which sizes each cell to about a third
        // of the screen.
        mSingleList.setLayoutManager(new GridLayoutManager(this, 3));
        mSingleList.addItemDecoration(new GridSpacingDecoration(SizeUtils.dp2px(5), ContextCompat.getColor(this, R.color.transparent)));
        mSingleList.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the list changes only through polling and
        // commands.
        mSingleRefreshLayout.setEnableLoadMore(false);
        mSingleRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // Shows this box's cached entry, found by mac, before the first network answer. initData
        // also runs after each successful batch command; it then seeds from the cache again and
        // restarts polling with no delay.
        if (RealTimeInfoCache.getInstance().hasRealTimeInfo()) {
            realTimeInfos.putAll(RealTimeInfoCache.getInstance().getRealTimeInfo());
            if (realTimeInfos != null
                    && !realTimeInfos.isEmpty()
                    && realTimeInfos.get(electricBox.mac) != null) {
                updateSwitches(realTimeInfos.get(electricBox.mac));
            }
        }
        startPolling(0);
    }

    // polls the real-time state of the box every 3 seconds
    private void startPolling(int initialDelay) {
        // With no box nothing is polled, and realTimeObserver keeps its previous value.
        if (electricBox != null) {
            // A new observer on each call. In this class every restart, except the first one from
            // initData, follows a cancelRealTimeRequest, either at command subscribe time or in
            // onFailure.
            realTimeObserver = new BaseObserver<RealTimeInfo>() {
                @Override
                public void onNext(RealTimeInfo realTimeInfo) {
                    // Because the map is cleared first, the map saved to RealTimeInfoCache holds
                    // only this box's entry, and other boxes copied in by initData are dropped.
                    realTimeInfos.clear();
                    realTimeInfos.put(electricBox.mac, realTimeInfo);
                    RealTimeInfoCache.getInstance().saveRealTimeInfo(realTimeInfos);
                    updateSwitches(realTimeInfo);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }

                // Poll errors stay silent. Per-tick fetch errors are already turned into empty
                // results below, so this sees only the default branch's error, which ends the
                // interval.
                @Override
                protected void onFailure(String message) {

                }
            };
            // Ticks after initialDelay seconds and then every 3 seconds; startPolling(2) fetches
            // at 2 s, 5 s, 8 s and so on. flatMap lets a slow fetch overlap the next tick.
            Observable.interval(initialDelay, 3, TimeUnit.SECONDS)
                    .flatMap(new Function<Long, io.reactivex.ObservableSource<RealTimeInfo>>() {
                        @Override
                        public io.reactivex.ObservableSource<RealTimeInfo> apply(Long aLong) throws Exception {
                            // The status code is read again on each tick, so an offline box yields
                            // empty ticks without stopping the interval.
                            switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
                                case 1:
                                case 2: {
                                    JsonObject body = new JsonObject();
                                    body.addProperty("mac", electricBox.mac);
                                    return DataRepository.getInstance()
                                            .fetchSwitchesByMac(body.toString())
                                            .flatMap(new Function<List<DeviceDetail>, io.reactivex.ObservableSource<RealTimeInfo>>() {
                                                @Override
                                                public io.reactivex.ObservableSource<RealTimeInfo> apply(List<DeviceDetail> deviceDetails) throws Exception {
                                                    // Turns the mac response into the RealTimeInfo shape
                                                    // that fetchRealTimeInfo returns: breakers keyed by
                                                    // addr. updateSwitches can then handle both paths
                                                    // the same way.
                                                    RealTimeInfo realTimeInfo = new RealTimeInfo();
                                                    RealTimeInfo.Distributbox distributbox = new RealTimeInfo.Distributbox();
                                                    Map<String, SwitchInfo> switchInfoMap = new HashMap<>();
                                                    if (deviceDetails != null && !deviceDetails.isEmpty()) {
                                                        for (int i = 0, length = deviceDetails.size(); i < length; i++) {
                                                            // keep the checked state of the switch already shown
                                                            SwitchInfo oldSwitchInfo = null;
                                                            if (adapter.getData() != null
                                                                    && !adapter.getData().isEmpty()) {
                                                                for (int j = 0, len = adapter.getData().size(); j < len; j++) {
                                                                    // Shown rows without an addr are skipped. The match
                                                                    // ignores case, so "A1" matches "a1".
                                                                    if (adapter.getData().get(j).addr == null
                                                                            || TextUtils.isEmpty(adapter.getData().get(j).addr)) {
                                                                        continue;
                                                                    }
                                                                    if (adapter.getData().get(j).addr.equalsIgnoreCase(deviceDetails.get(i).addr)) {
                                                                        oldSwitchInfo = adapter.getData().get(j);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            // Keyed by the detail's addr, so a duplicate addr
                                                            // keeps the last one. HashMap has no order, so the
                                                            // grid follows the map's iteration order, not the
                                                            // response order.
                                                            switchInfoMap.put(deviceDetails.get(i).addr, DeviceUtils.toSwitchInfo(deviceDetails.get(i), oldSwitchInfo != null && oldSwitchInfo.isChecked));
                                                        }
                                                    }
                                                    distributbox.breakers = switchInfoMap;
                                                    realTimeInfo.distributbox = distributbox;
                                                    return Observable.just(realTimeInfo);
                                                }
                                            })
                                            // A failed poll ends only its own tick, not the interval.
                                            .onErrorResumeNext(Observable.<RealTimeInfo>empty());
                                }
                                case 0:
                                    return DataRepository.getInstance().fetchRealTimeInfo(electricBox.getUrl())
                                            .onErrorResumeNext(Observable.<RealTimeInfo>empty());
                                case -1:
                                    // Offline tick: emits nothing and leaves the interval running.
                                    return Observable.empty();
                                default:
                                    // Any other code errors the whole stream, so polling stops
                                    // until the next startPolling.
                                    return Observable.error(new ElectricBoxException(getResources().getString(R.string.error_code_connect_error)));
                            }
                        }
                    })
                    .compose(RxSchedulers.getComputationTransformer())
                    .subscribe(realTimeObserver);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts into EventBus so that onEvent below receives events on the main thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // Only events with code 3 are handled; all others are ignored.
        if (event != null && event.getCode() == 3) {
            Map<String, ServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfos();
            if (serverInfos == null
                    || serverInfos.isEmpty()
                    || !serverInfos.containsKey(electricBox.mac)) {
                return;
            }
            // take over a changed ip and port of this box
            ServerInfo newServerInfo = serverInfos.get(electricBox.mac);
            // Both the new and the old entry need a non-empty ip and port. When they differ in ip
            // or port (ignoring case), both fields are copied; an entry with an empty port changes
            // nothing.
            boolean newIpValid = newServerInfo != null
                    && newServerInfo.ip != null
                    && !TextUtils.isEmpty(newServerInfo.ip)
                    && newServerInfo.port != null
                    && !TextUtils.isEmpty(newServerInfo.port);
            boolean oldIpValid = electricBox != null
                    && electricBox.ip != null
                    && !TextUtils.isEmpty(electricBox.ip)
                    && electricBox.port != null
                    && !TextUtils.isEmpty(electricBox.port);
            if (newIpValid
                    && oldIpValid
                    && !(newServerInfo.ip.equalsIgnoreCase(electricBox.ip)
                    && newServerInfo.port.equalsIgnoreCase(electricBox.port))) {
                // Changes electricBox in place; nothing is requested again here.
                electricBox.ip = newServerInfo.ip;
                electricBox.port = newServerInfo.port;
            }
        }
    }

    private void updateSwitches(RealTimeInfo info) {
        // Empty or missing breakers leave the current list as it is. In selection mode the update
        // is skipped so checks and taps are not wiped.
        if (info.distributbox != null
                && info.distributbox.breakers != null
                && !info.distributbox.breakers.isEmpty()) {
            if (selectionMode) {
                return;
            }
            // Clears and rebuilds every row on each accepted tick, adding one row per breaker in
            // the map's iteration order.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            Iterator<String> iterator = info.distributbox.breakers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                SwitchInfo switchInfo = info.distributbox.breakers.get(key);
                adapter.addData(switchInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling interval after the base class has finished its own teardown.
        cancelRealTimeRequest();
    }

    private void cancelRealTimeRequest() {
        // Once the observer is null, further calls do nothing.
        if (realTimeObserver != null && !realTimeObserver.isDisposed()) {
            realTimeObserver.dispose();
            realTimeObserver = null;
        }
    }

    /**
     * Slides the bar in by moving its bottom margin from -dp2px(150) up to 0 over 200 ms. Selection
     * mode starts only when the slide ends, and every item's isChecked is then set to the
     * argument.
     */
    private void animateOperateBar(final boolean isChecked) {
        ValueAnimator animator = ValueAnimator.ofInt(-SizeUtils.dp2px(150), 0);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Needs the container's LayoutParams to be LinearLayout.LayoutParams; each frame
                // writes the animated value into the bottom margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mElectricBoxDetailOperateButtonContainer.getLayoutParams();
                params.bottomMargin = (int) animation.getAnimatedValue();
                mElectricBoxDetailOperateButtonContainer.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mElectricBoxDetailOperateButtonLeft.setText(R.string.button_all_close);
                mElectricBoxDetailOperateButtonRight.setText(R.string.button_all_open);
                // Set only when the slide ends, so row taps during the 200 ms slide do not toggle
                // checks.
                selectionMode = true;
                // The only caller passes true, so every row starts checked.
                for (int i = 0, len = adapter.getItemCount(); i < len; i++) {
                    ElectricBoxDetailActivity.this.adapter.getItem(i).isChecked = isChecked;
                    ElectricBoxDetailActivity.this.adapter.notifyItemChanged(i);
                }
            }
        });
        animator.start();
    }

    private void hideOperateBar() {
        // Reverse slide, from 0 to -dp2px(150) over 200 ms. Selection mode ends and all checks
        // clear only when it finishes.
        ValueAnimator animator = ValueAnimator.ofInt(0, -SizeUtils.dp2px(150));
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mElectricBoxDetailOperateButtonContainer.getLayoutParams();
                params.bottomMargin = (int) animation.getAnimatedValue();
                mElectricBoxDetailOperateButtonContainer.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The batch command is sent right after this animation starts, so sendBatchCommand
                // reads isChecked before these clears run.
                selectionMode = false;
                for (int i = 0, len = adapter.getItemCount(); i < len; i++) {
                    ElectricBoxDetailActivity.this.adapter.getItem(i).isChecked = false;
                    ElectricBoxDetailActivity.this.adapter.notifyItemChanged(i);
                }
            }
        });
        animator.start();
    }

    /**
     * openclose 0 sends close; any other value sends open.
     */
    private void sendBatchCommand(int openclose) {
        BaseObserver<BaseResponse> singleObserver = new BaseObserver<BaseResponse>() {
            @Override
            protected void onFailure(String message) {
                ToastUtils.showShort(message);
                // Polling, cancelled at subscribe time, starts again although the command failed.
                cancelRealTimeRequest();
                startPolling(0);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Success seeds the grid from the cache again and restarts polling with no delay,
                // unlike the single-switch command's 2-second delay.
                initData();
            }
        };
        addDisposable(singleObserver);
        // Builds a comma list of the checked addrs. Checked rows with addrs 1, 3 and 7 give
        // "1,3,7", with no trailing comma thanks to hasCheckedAfter. With nothing checked the list
        // is empty and the command is still sent.
        StringBuilder addrs = new StringBuilder();
        for (int i = 0, len = adapter.getItemCount(); i < len; i++) {
            if (adapter.getItem(i).isChecked) {
                addrs.append(adapter.getItem(i).addr);
                if (hasCheckedAfter(i)) {
                    addrs.append(",");
                }
            }
        }
        // The same status routing as the single-switch command, with the list carried in content
        // or in channel.
        switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
            case 1:
            case 2: {
                JsonObject body = new JsonObject();
                body.addProperty("mac", electricBox.mac);
                body.addProperty("cmd", openclose == 0 ? "close" : "open");
                body.addProperty("content", addrs.toString().trim());
                DataRepository.getInstance()
                        .sendCommandByMac(body.toString())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                // Polling stops when the batch request is subscribed, as it does
                                // for the single command.
                                cancelRealTimeRequest();
                            }
                        })
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(singleObserver);
                break;
            }
            case 0: {
                ElectricBoxRequest body = new ElectricBoxRequest();
                body.put("CMD", "OCSWITCH");
                body.put("channel", addrs.toString().trim());
                body.put("openclose", openclose == 0 ? "close" : "open");
                DataRepository.getInstance()
                        .submitPair(electricBox.getUrl(), body.getRequestBody())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                cancelRealTimeRequest();
                            }
                        })
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(singleObserver);
                break;
            }
            case -1: {
                // The callers hide the operate bar before this, so an offline box still leaves
                // selection mode.
                ToastUtils.showShort(R.string.tips_device_offline);
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Whether a switch after position i is checked, so that a comma follows the addr at i only
     * when another addr comes.
     */
    private boolean hasCheckedAfter(int i) {
        // Scans forward from i on every call, so building the list takes time quadratic in the
        // number of rows.
        for (int j = i + 1, len = adapter.getItemCount(); j < len; j++) {
            if (adapter.getItem(j).isChecked) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.electric_box_detail_all_close)
    public void onMElectricBoxDetailAllCloseClicked() {
        // The bar is hidden first, but its animation ends later, so sendBatchCommand still sees
        // the current checks.
        hideOperateBar();
        sendBatchCommand(0);
    }

    @OnClick(R.id.electric_box_detail_all_open)
    public void onMElectricBoxDetailAllOpenClicked() {
        hideOperateBar();
        sendBatchCommand(1);
    }

    @OnClick(R.id.electric_box_detail_cancel)
    public void onMElectricBoxDetailCancelClicked() {
        // Cancel only hides the bar; the end of the slide clears every check.
        hideOperateBar();
    }

    /**
     * An inner class, so binding reads the activity's selectionMode directly.
     */
    private class SwitchAdapter extends BaseQuickAdapter<SwitchInfo, BaseViewHolder> {

        /**
         * A third of the screen width less dp2px(20f); for example, 1080 and 60 give (1080 - 60) / 3 = 340.
         */
        private int itemWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)) / 3;

        public SwitchAdapter() {
            super(R.layout.item_electric_box_detail);
            // Registered before any row is created, so every row's switch reaches onItemChildClick.
            addChildClickViewIds(R.id.item_electric_box_detail_switch_button);
        }

        @Override
        protected void convert(BaseViewHolder helper, SwitchInfo item) {
            bindItem(helper, item);
        }

        /**
         * Sets each cell to itemWidth, then shows the name, the switch state and the five readings
         * AA, AV, AT, ALD and AWP, each formatted into its place-holder string.
         */
        protected void bindItem(BaseViewHolder holder, SwitchInfo switchInfo) {
            LinearLayout itemContainer = holder.getView(R.id.item_electric_box_detail_container);
            itemContainer.getLayoutParams().width = itemWidth;
            itemContainer.requestLayout();
            holder.setText(R.id.item_electric_box_detail_name, switchInfo.title);
            // Sets the shown state from OpenClose; commands come only from a click on this view,
            // through onItemChildClick.
            holder.<android.widget.CompoundButton>getView(R.id.item_electric_box_detail_switch_button).setChecked(switchInfo.OpenClose);
            holder.setText(R.id.item_electric_box_detail_electricity, String.format(Utils.getApp().getString(R.string.place_holder_electricity), switchInfo.AA));
            holder.setText(R.id.item_electric_box_detail_voltage, String.format(Utils.getApp().getString(R.string.place_holder_voltage), switchInfo.AV));
            holder.setText(R.id.item_electric_box_detail_temperature, String.format(Utils.getApp().getString(R.string.place_holder_temperature), switchInfo.AT));
            holder.setText(R.id.item_electric_box_detail_leakage, String.format(Utils.getApp().getString(R.string.place_holder_leakage), switchInfo.ALD));
            holder.setText(R.id.item_electric_box_detail_power, String.format(Utils.getApp().getString(R.string.place_holder_power), switchInfo.AWP));
            addChildClickViewIds(R.id.item_electric_box_detail_switch_button);
            // The check box appears only in selection mode. The notifyItemChanged calls at the end
            // of each operate-bar animation rebind every row, so it follows selectionMode.
            holder.setVisible(R.id.item_electric_box_detail_checked, selectionMode);
            holder.<android.widget.CompoundButton>getView(R.id.item_electric_box_detail_checked).setChecked(switchInfo.isChecked);
        }

    }

}
