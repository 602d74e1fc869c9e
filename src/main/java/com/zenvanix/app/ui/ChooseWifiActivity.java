/*
 * Sends a Wi‑Fi SSID and password to a box reached through serverInfo, then registers that box
 * with the backend by name, mac and an MD5 sign. initData fetches the box's current Wi‑Fi info,
 * retrying on network exceptions, to prefill the SSID and to allow opening the network list.
 * onSave validates input and posts a SETWIRELESS command. If the box replies while the phone has
 * no Wi‑Fi, the waitingForWifiConfig flag lets WifiStateReceiver register on the next connection
 * broadcast; otherwise registration runs at once. Either path finishes the activity on its first
 * response, and onDestroy unregisters the receiver and disposes the registration stream.
 */
package com.zenvanix.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.encrypt.oneway.MD5Util;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.WifiInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.request.ElectricBoxRequest;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

/**
 * 为电箱配置Wifi，SSID和密码必须输入
 */
@Route(path = "/ui/choose_wifi")
public class ChooseWifiActivity extends AActivity {

    /**
     * Bound by ChooseWifiActivity_ViewBinding; the two edit texts feed ssid and password through
     * their watchers, and the label shows the box ip and port.
     */
    @BindView(R.id.choose_wifi_ssid_edit) EditText mChooseWifiSsidEdit;
    @BindView(R.id.choose_wifi_password_edit) EditText mChooseWifiPasswordEdit;
    @BindView(R.id.choose_wifi_ip_port) TextView mChooseWifiIpPort;

    /**
     * Filled from the "ELECTRIC_BOX" extra; supplies the box URL for the fetch and the command,
     * and the name and mac for registration.
     */
    @Autowired(name = "ELECTRIC_BOX") public ServerInfo serverInfo;

    private WifiStateReceiver wifiStateReceiver;
    /**
     * Stays null until initData succeeds, and onSSIDMore refuses to open the network list while it
     * is null.
     */
    private WifiInfo boxWifiInfo;
    /**
     * Trimmed copies of the two edit texts, refreshed after every change, so programmatic setText
     * calls update ssid too; both are null until the first change.
     */
    private String ssid, password;
    /**
     * True only between a SETWIRELESS reply that arrived without Wi‑Fi and the next Wi‑Fi
     * connected broadcast; it gates the receiver's registration call.
     */
    private boolean waitingForWifiConfig;
    /**
     * Holds the latest registration subscription from either path so releaseDisposable can cancel
     * it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_wifi;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        setTitle(R.string.button_config_wifi);
        // Only afterTextChanged does work, so the field always holds the final, trimmed text
        // rather than partial edits.
        mChooseWifiSsidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ssid = s.toString().trim();
            }
        });
        mChooseWifiPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString().trim();
            }
        });
        mChooseWifiSsidEdit.clearFocus();
        mChooseWifiPasswordEdit.clearFocus();

        // Listens for connectivity, Wi‑Fi state and network state changes until onDestroy; the
        // receiver ignores them unless waitingForWifiConfig is set.
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, intentFilter);

        // The label stays empty unless serverInfo exists with both a non-empty ip and a non-empty
        // port, which are then formatted through place_holder_device_ip_port.
        if (serverInfo == null || serverInfo.ip == null || TextUtils.isEmpty(serverInfo.ip) || serverInfo.port == null || TextUtils.isEmpty(serverInfo.port)) {
            mChooseWifiIpPort.setText("");
        } else {
            mChooseWifiIpPort.setText(String.format(getResources().getString(R.string.place_holder_device_ip_port), serverInfo.ip, serverInfo.port));
        }
    }

    @Override
    protected void initData() {
        // Shows the loading view on start; on failure hides it and toasts the message; on success
        // stores the WifiInfo and fills the SSID field with curwifi or an empty string.
        BaseObserver observer = new BaseObserver() {
            @Override
            protected void onStart() {
                showLoading();
                super.onStart();
            }

            @Override
            protected void onFailure(String err) {
                dismissLoading();
                ToastUtils.showShort(err);
            }

            @Override
            public void onNext(Object data) {
                showWifiInfo((WifiInfo) data);
            }

            public void showWifiInfo(WifiInfo wifiInfo) {
                dismissLoading();
                boxWifiInfo = wifiInfo;
                // Setting the text fires the SSID watcher, so ssid now holds the trimmed curwifi
                // value without the user typing.
                mChooseWifiSsidEdit.setText(wifiInfo.curwifi != null && !TextUtils.isEmpty(wifiInfo.curwifi) ? wifiInfo.curwifi : "");
            }
        };
        addDisposable(observer);
        // serverInfo must be non-null here, since its URL is read before any request is made.
        DataRepository.getInstance().fetchWifiInfo(serverInfo.getUrl())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
                        // Each upstream error is mapped: an IOException, which covers
                        // ConnectException and SocketException, returns a fresh fetch whose
                        // emission makes retryWhen resubscribe the original request; any other
                        // error is re-emitted and ends the stream with it.
                        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // 网络异常时重新请求
                                if (throwable instanceof ConnectException ||
                                        throwable instanceof SocketException ||
                                        throwable instanceof IOException) {
                                    return DataRepository.getInstance().fetchWifiInfo(serverInfo.getUrl());
                                }

                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Does nothing beyond a toast when isInputValid fails; otherwise sends SETWIRELESS with ssid
     * and pwd to the box, and registration follows either at once or after Wi‑Fi reconnects.
     */
    @OnClick(R.id.choose_wifi_save)
    public void onSave() {
        if (isInputValid()) {
            BaseObserver observer = new BaseObserver<Object>() {
                @Override
                protected void onStart() {
                    super.onStart();
                    // Clears any earlier wait before a new attempt, so a flag left from a previous
                    // reply cannot make the receiver register during this one.
                    waitingForWifiConfig = false;
                    showLoading();
                }

                @Override
                protected void onFailure(String err) {
                    waitingForWifiConfig = false;
                    dismissLoading();
                    ToastUtils.showShort(err);
                }

                @Override
                public void onNext(Object data) {
                    // The phone may have left the home network while the box switched Wi‑Fi; if
                    // Wi‑Fi is down the loading text changes and registration is deferred to
                    // WifiStateReceiver.
                    if (!NetworkUtils.isWifiConnected()) {
                        waitingForWifiConfig = true;
                        showLoading(getResources().getString(R.string.tips_wifi_connecting));
                    } else {
                        JsonObject req = new JsonObject();
                        // The name falls back to the mac when serverInfo.name is null or empty;
                        // the sign is the MD5 of the mac followed by a fixed suffix.
                        req.addProperty("name", serverInfo.name != null && !TextUtils.isEmpty(serverInfo.name) ? serverInfo.name : serverInfo.mac);
                        req.addProperty("mac", serverInfo.mac);
                        req.addProperty("sign", MD5Util.md5(serverInfo.mac + "<SIGN_SALT>"));
                        // The first response hides the loading view and finishes the activity
                        // whatever its status, because doOnNext runs before the observer; failures
                        // only toast and leave the screen open.
                        disposable = DataRepository.getInstance().registerElectricBox(req.toString())
                                .doOnNext(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse response) throws Exception {
                                        LogUtils.dTag(ChooseWifiActivity.class.getSimpleName(), new Object[]{"doOnNext: " + response.status});
                                        dismissLoading();
                                        finish();
                                    }
                                })
                                .compose(RxSchedulers.getComputationTransformer())
                                .subscribeWith(new BaseObserver<BaseResponse>() {
                                    @Override
                                    protected void onFailure(String err) {
                                        dismissLoading();
                                        ToastUtils.showShort(err);
                                    }
                                });
                    }
                }
            };
            addDisposable(observer);
            // Built after the observer exists; the request carries the keys CMD, ssid and pwd,
            // taken from the watcher-maintained fields.
            ElectricBoxRequest request = new ElectricBoxRequest();
            request.put("CMD", "SETWIRELESS");
            request.put("ssid", ssid);
            request.put("pwd", password);
            DataRepository.getInstance().submitPair(serverInfo.getUrl(), request.getRequestBody())
                    .compose(RxSchedulers.getComputationTransformer())
                    .subscribe(observer);
        }
    }

    /**
     * Passes serverInfo and boxWifiInfo to WifiListActivity and waits for a result under request
     * code 100, which onActivityResult matches.
     */
    @OnClick(R.id.choose_wifi_ssid_more)
    public void onSSIDMore() {
        if (boxWifiInfo == null) {
            ToastUtils.showShort(R.string.tips_wifi_info_null);
            return;
        }
        Intent wifiListIntent = new Intent(this, WifiListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ELECTRIC_BOX", serverInfo);
        bundle.putParcelable("WIFI_INFO", boxWifiInfo);
        wifiListIntent.putExtras(bundle);
        startActivityForResult(wifiListIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early, leaving the SSID field unchanged; data is only read after
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // The chosen network comes back under "WIFI"; a null or empty value keeps the
                // current SSID, otherwise setText also updates ssid through the watcher.
                Bundle bundle = data.getExtras();
                String selectedSSID = bundle.getString("WIFI");
                if (selectedSSID == null || TextUtils.isEmpty(selectedSSID)) return;
                mChooseWifiSsidEdit.setText(selectedSSID);
                break;
            default:
                break;
        }
    }

    /**
     * Checks serverInfo, ssid and password in that order and toasts only the first gap; for
     * example an empty SSID with a password shows tips_wifi_ssid_null and returns false. Values
     * are trimmed, so whitespace-only input counts as empty.
     */
    private boolean isInputValid() {
        if (serverInfo == null) {
            ToastUtils.showShort(R.string.tips_server_info_null);
            return false;
        }
        if (ssid == null || TextUtils.isEmpty(ssid)) {
            ToastUtils.showShort(R.string.tips_wifi_ssid_null);
            return false;
        }
        if (password == null || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.tips_wifi_password_null);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a repeated call from unregistering the same receiver
        // twice.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        // Cancels a pending registration so its doOnNext cannot dismiss the loading view or call
        // finish after the activity is destroyed.
        releaseDisposable();
    }

    /**
     * Does nothing when no registration was started or it has already ended.
     */
    private void releaseDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Fires for all three registered actions but acts only while a SETWIRELESS reply is waiting
     * for Wi‑Fi, then sends the same registration as onSave.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.dTag(ChooseWifiActivity.class.getSimpleName(), new Object[]{"wifi changed"});
            if (!waitingForWifiConfig) {
                return;
            }
            LogUtils.dTag(ChooseWifiActivity.class.getSimpleName(), new Object[]{"wifi changed hasConfigWifi"});
            if (NetworkUtils.isWifiConnected()) {
                // Registers once; later broadcasts of the same reconnection find the flag cleared.
                waitingForWifiConfig = false;
                // Same name fallback and sign as in onSave; the first response finishes the
                // activity.
                JsonObject req = new JsonObject();
                req.addProperty("name", serverInfo.name != null && !TextUtils.isEmpty(serverInfo.name) ? serverInfo.name : serverInfo.mac);
                req.addProperty("mac", serverInfo.mac);
                req.addProperty("sign", MD5Util.md5(serverInfo.mac + "<SIGN_SALT>"));
                disposable = DataRepository.getInstance().registerElectricBox(req.toString())
                        .doOnNext(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                LogUtils.dTag(ChooseWifiActivity.class.getSimpleName(), new Object[]{"doOnNext: " + response.status});
                                dismissLoading();
                                finish();
                            }
                        })
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribeWith(new BaseObserver<BaseResponse>() {
                            @Override
                            protected void onFailure(String err) {
                                dismissLoading();
                                ToastUtils.showShort(err);
                            }
                        });
            }
        }
    }
}
