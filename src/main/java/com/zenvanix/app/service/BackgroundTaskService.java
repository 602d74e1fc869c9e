/*
 * A background service that tracks electric boxes from two sources. A UDP socket on port 9898,
 * with a Wi-Fi multicast lock held, receives box broadcasts; each is parsed into a ServerInfo,
 * marked locally online and stored in ServerInfoCache keyed by MAC. Every five seconds a timer
 * pulls the server's box list to update each box's server-online flag or add new boxes; when no
 * broadcast has come for over six seconds, it also marks all cached boxes locally offline and
 * registers them again. serverInfoMap is the working copy written back to the cache after each
 * change, and onDestroy stops both sources and marks everything offline.
 */
package com.zenvanix.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.brinovex.core.sdk.encrypt.oneway.MD5Util;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.xsocket.connection.SocketConfig;
import com.brinovex.core.sdk.xsocket.connection.SocketConnection;
import com.brinovex.core.sdk.xsocket.listener.SocketListener;
import com.brinovex.core.sdk.xsocket.message.TcpClientMsg;
import com.google.gson.JsonObject;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.DeviceInfo;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.ServerInfoCache;
import com.zenvanix.app.utils.ServerInfoParser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BackgroundTaskService extends Service implements SocketListener {
    public static final String TAG = "BackgroundTaskService";
    private WifiManager.MulticastLock multicastLock;
    private SocketConfig socketConfig;
    private SocketConnection udpSocket;
    /**
     * The working copy of the cached boxes keyed by MAC; it is reloaded from the cache before
     * known boxes are updated and saved back after each change.
     */
    private Map<String, ServerInfo> serverInfoMap;
    /**
     * Time of the last UDP message in milliseconds; it starts at zero, so the first timer tick
     * always counts as silence.
     */
    private long lastReceiveTime;
    /**
     * Handle of the polling timer; null or disposed means polling has stopped, which onMessage
     * checks in order to restart it.
     */
    private Disposable timerDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.dTag(TAG, "onCreate");
        // Starts from the cached boxes so that updates extend what was stored before; an empty map
        // stands in when nothing is cached.
        serverInfoMap = ServerInfoCache.getInstance().getServerInfos();
        if (serverInfoMap == null) {
            serverInfoMap = new HashMap<>();
        }
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The multicast lock lets the Wi-Fi stack hand broadcast and multicast packets to this
        // app; it is acquired in onStartCommand and released in onDestroy.
        multicastLock = wifi.createMulticastLock("lock");
        // Incoming messages are decoded as UTF-8 on port 9898.
        socketConfig = new SocketConfig.Builder()
                .setCharset("UTF-8")
                .setPort(9898)
                .build();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.dTag(TAG, "onStartCommand");
        multicastLock.acquire();
        // The connection is a shared instance; registering this service as its listener routes
        // received broadcasts to onMessage.
        udpSocket = SocketConnection.getInstance();
        udpSocket.setConfig(socketConfig);
        udpSocket.addListener(this);
        udpSocket.start();
        // The interval's first tick fires with no delay, so the offline check and the first list
        // fetch run at once.
        startPolling();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPolling() {
        // The whole stream's Disposable is kept, so onDestroy can stop the timer and onMessage can
        // tell whether it still runs.
        timerDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<List<DeviceInfo>>>() {
                    @Override
                    public ObservableSource<List<DeviceInfo>> apply(Long aLong) throws Exception {
                        // Example: a last broadcast at 10000 ms and a tick at 17000 ms give an
                        // offset of 7000, over the 6000 limit, so every cached box is marked
                        // offline; abs also trips the check when the clock was set back.
                        long offset = System.currentTimeMillis() - lastReceiveTime;
                        // no broadcast received lately: mark the cached devices as locally offline
                        if (Math.abs(offset) > 6000) {
                            Map<String, ServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfos();
                            if (serverInfos != null && !serverInfos.isEmpty()) {
                                for (String key : serverInfos.keySet()) {
                                    ServerInfo serverInfo = serverInfos.get(key);
                                    // Only the local flag is cleared here; the server flag is left
                                    // to the list fetch that follows.
                                    serverInfo.isLocalOnline = 0;
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("name", serverInfo.name != null && !TextUtils.isEmpty(serverInfo.name) ? serverInfo.name : serverInfo.mac);
                                    jsonObject.addProperty("mac", serverInfo.mac);
                                    // The sign is the MD5 of the MAC followed by a fixed suffix.
                                    jsonObject.addProperty("sign", MD5Util.md5(serverInfo.mac + "YOUR_SIGN_SALT"));
                                    // Each box is registered in its own request, and its result is
                                    // not observed.
                                    DataRepository.getInstance().registerElectricBox(jsonObject.toString())
                                            .compose(RxSchedulers.getComputationTransformer())
                                            .subscribe();
                                }
                                ServerInfoCache.getInstance().saveServerInfos(serverInfos);
                            }
                        }
                        // EventCenter(3) is posted on every tick, whether or not the boxes were
                        // marked offline.
                        EventBus.getDefault().post(new EventCenter(3));
                        // A failed fetch becomes an empty stream, so one error does not end the
                        // interval; that tick simply produces no list.
                        return DataRepository.getInstance().fetchElectricBoxList().onErrorResumeNext(Observable.<List<DeviceInfo>>empty());
                    }
                }).doOnNext(new Consumer<List<DeviceInfo>>() {
                    @Override
                    public void accept(List<DeviceInfo> deviceInfos) throws Exception {
                        if (deviceInfos != null && !deviceInfos.isEmpty()) {
                            int size = deviceInfos.size();
                            for (int i = 0; i < size; i ++) {
                                DeviceInfo deviceInfo = deviceInfos.get(i);
                                if (deviceInfo.mac != null && !TextUtils.isEmpty(deviceInfo.mac)) {
                                    // For a known MAC, only isServerOnline changes, set from
                                    // alive; the map is reloaded from the cache first, so the
                                    // local flags set by onMessage are kept.
                                    if (ServerInfoCache.getInstance().hasServerInfos() && ServerInfoCache.getInstance().getServerInfos().containsKey(deviceInfo.mac)) {
                                        serverInfoMap = ServerInfoCache.getInstance().getServerInfos();
                                        serverInfoMap.get(deviceInfo.mac).isServerOnline = deviceInfo.alive ? 1 : 0;
                                    } else {
                                        // A MAC known only to the server is added as bound and not
                                        // locally online.
                                        ServerInfo serverInfo = new ServerInfo();
                                        serverInfo.mac = deviceInfo.mac;
                                        serverInfo.name = deviceInfo.name;
                                        serverInfo.hardware = deviceInfo.hardware;
                                        serverInfo.isServerOnline = deviceInfo.alive ? 1 : 0;
                                        serverInfo.isLocalOnline = 0;
                                        serverInfo.isBind = 1;
                                        serverInfoMap.put(deviceInfo.mac, serverInfo);
                                    }
                                    // The cache is saved once per device with a MAC, so a list of
                                    // n boxes writes it up to n times.
                                    ServerInfoCache.getInstance().saveServerInfos(serverInfoMap);
                                }
                            }
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }).compose(RxSchedulers.getComputationTransformer())
                .subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy");
        releaseLock();
        if (udpSocket != null) {
            udpSocket.removeListener(this);
            udpSocket.stop();
            udpSocket.release();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        // The final offline marking runs on a computation worker rather than on the thread calling
        // onDestroy, and clears both flags for every cached box.
        Schedulers.computation().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                Map<String, ServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfos();
                if (serverInfos != null && !serverInfos.isEmpty()) {
                    for (String key : serverInfos.keySet()) {
                        serverInfos.get(key).isLocalOnline = 0;
                        serverInfos.get(key).isServerOnline = 0;
                    }
                    ServerInfoCache.getInstance().saveServerInfos(serverInfos);
                }
            }
        });
    }

    private void releaseLock() {
        if (multicastLock != null) {
            multicastLock.release();
        }
    }

    @Override
    public void onConnected(SocketConnection socketConnection) {
        LogUtils.dTag(TAG, "xudp onStarted: " + socketConnection.toString());
    }

    @Override
    public void onDisconnected(SocketConnection socketConnection) {
        LogUtils.dTag(TAG, "xudp onStoped: " + socketConnection.toString());
    }

    @Override
    public void onMessage(SocketConnection socketConnection, TcpClientMsg tcpClientMsg) {
        LogUtils.dTag(TAG, "xudp onReceive: " + socketConnection.toString() + " msg: " + tcpClientMsg.getContent());
        // Any message counts as a sign of life for the offline check, even one that fails to
        // parse.
        lastReceiveTime = System.currentTimeMillis();
        String data = tcpClientMsg.getContent();
        if (data != null && !TextUtils.isEmpty(data)) {// 存数据
            ServerInfo serverInfo = ServerInfoParser.parseServerInfo(data);
            if (serverInfo != null && serverInfo.mac != null && !TextUtils.isEmpty(serverInfo.mac)) {
                LogUtils.vTag(TAG, "serverInfo1: " + serverInfo.toString());
                if (ServerInfoCache.getInstance().hasServerInfos()) {
                    // the cached boxes, so that a box unbound meanwhile is not written back from an older copy
                    serverInfoMap = ServerInfoCache.getInstance().getServerInfos();
                    ServerInfo info = ServerInfoCache.getInstance().getServerInfos().get(serverInfo.mac);
                    // For a MAC already cached, the bound flag, name and server flag are taken
                    // from the cache, so a broadcast refreshes only the fields it reports itself.
                    if (info != null) {
                        serverInfo.isBind = info.isBind;
                        serverInfo.name = info.name;
                        serverInfo.isServerOnline = info.isServerOnline;
                    }
                }
                // Receiving a broadcast is what makes a box locally online.
                serverInfo.isLocalOnline = 1;
                LogUtils.vTag(TAG, "serverInfo2: " + serverInfo.toString());
                serverInfoMap.put(serverInfo.mac, serverInfo);
                ServerInfoCache.getInstance().saveServerInfos(serverInfoMap);
            }
        }
        // An error that escapes the timer stream ends it, after which its Disposable reports
        // disposed; the next broadcast then starts polling again.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            LogUtils.dTag(TAG, "refetch");
            startPolling();// 重启定时器
        }
    }

    @Override
    public void onError(SocketConnection socketConnection, String s, Exception e) {
        LogUtils.dTag(TAG, "xudp onError: " + socketConnection.toString() + " msg: " + s);
    }
}
