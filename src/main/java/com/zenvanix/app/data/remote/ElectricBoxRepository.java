/*
 * Wraps two remote backends behind RxJava Observables: a device on a local base address, served by
 * two Retrofit services, and a cloud server. Device calls build a full URL by appending a fixed
 * resource name to a caller-supplied root. Cloud calls wrap a caller-built JSON string as the
 * request body. Almost every result then passes through a flatMap that turns a non-success status
 * into an ElectricBoxException carrying the server's message, so subscribers see failures through
 * onError and need not check status themselves. Responses that come in a data envelope are
 * unwrapped, so subscribers receive only the payload; no call depends on another having run first.
 */
package com.zenvanix.app.data.remote;

import android.text.TextUtils;

import com.brinovex.core.sdk.network.RetrofitFactory;
import com.zenvanix.app.data.exception.ElectricBoxException;
import com.zenvanix.app.data.model.AlarmList;
import com.zenvanix.app.data.model.ConfigInfo;
import com.zenvanix.app.data.model.DeviceDetail;
import com.zenvanix.app.data.model.DeviceInfo;
import com.zenvanix.app.data.model.ElectricSummary;
import com.zenvanix.app.data.model.HomeData;
import com.zenvanix.app.data.model.LogInfo;
import com.zenvanix.app.data.model.MacChannels;
import com.zenvanix.app.data.model.PCAData;
import com.zenvanix.app.data.model.PowerRecord;
import com.zenvanix.app.data.model.Project;
import com.zenvanix.app.data.model.ProjectCase;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.StationDevice;
import com.zenvanix.app.data.model.StationInfo;
import com.zenvanix.app.data.model.TimerInfo;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.data.model.Weather;
import com.zenvanix.app.data.model.WifiInfo;
import com.zenvanix.app.data.remote.client.GsonConverterFactory;
import com.zenvanix.app.data.remote.response.BaseDataResponse;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Extends RetrofitFactory to inherit createService, which the constructor uses to build every
 * service. An instance holds only the three final service references, assigned once, and every
 * public method reads them without changing them.
 */
public class ElectricBoxRepository extends RetrofitFactory {

    /**
     * Device service whose responses pass through the Gson converter into model objects. Every
     * method using it passes a complete URL built from root rather than relying on a relative
     * path.
     */
    protected final UrlApi deviceApi;
    /**
     * Cloud service built from its own system property, so the cloud host can be redirected
     * independently of the device host.
     */
    protected final ZenvanixApi cloudApi;
    /**
     * Uses the same device base as deviceApi but with the scalars converter, so the body arrives
     * as a plain String. getWifiInfo depends on this because it parses the JSON itself rather than
     * letting Gson map it.
     */
    protected final UrlStringApi textApi;

    /**
     * Each base is read from a system property once, at construction, falling back to a built-in
     * default when the property is unset. Changing the property later has no effect on an existing
     * instance. Both device services read the same key, so they always target the same host.
     */
    public ElectricBoxRepository() {
        deviceApi = createService(System.getProperty("zenvanix.box.url", "http://192.168.91.1:12345/"),
                GsonConverterFactory.createDefault(), UrlApi.class);
        textApi = createService(System.getProperty("zenvanix.box.url", "http://192.168.91.1:12345/"),
                ScalarsConverterFactory.create(), UrlStringApi.class);
        cloudApi = createService(System.getProperty("zenvanix.cloud.url", "https://cloud-server.example:8080/"),
                GsonConverterFactory.createDefault(), ZenvanixApi.class);
    }

    /**
     * Sends credentials to the device's login resource. root is concatenated as is: root "box/"
     * gives "box/login.htm", while "box" would give "boxlogin.htm". Every device call below
     * follows the same rule.
     */
    public Observable<BaseResponse> login(String root, String username, String password) {
        // flatMap is used rather than map so the function can return Observable.error, ending the
        // stream with a typed exception instead of emitting a value.
        return deviceApi.login(root + "login.htm", username, password).flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                // Status "0" means success and the response is emitted unchanged. Any other
                // status, for example "1", ends the stream with an ElectricBoxException holding
                // the device's message.
                if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                    return Observable.error(new ElectricBoxException(baseResponse.message));
                }
                return Observable.just(baseResponse);
            }
        });
    }

    /**
     * There is no status check here, unlike login. Whatever the converter produces from the
     * realtime resource is emitted unchanged, so callers must interpret the content themselves.
     */
    public Observable<RealTimeInfo> getRealTimeInfo(String root) {
        return deviceApi.getRealTimeInfo(root + "realtime.xml");
    }

    /**
     * Like getRealTimeInfo, the parsed AlarmList passes straight through without any error
     * mapping. It reads the device directly, whereas getRemoteAlarms asks the cloud.
     */
    public Observable<AlarmList> getAlarms(String root) {
        return deviceApi.getAlarmList(root + "alarm.xml");
    }

    /**
     * Fetches the Wi-Fi list as raw text and builds WifiInfo by hand in a first step. The usual
     * status check runs in a second step, on the code field instead of status.
     */
    public Observable<WifiInfo> getWifiInfo(String root) {
        return textApi.postRaw(root + "wifis.xml")
                .flatMap(new Function<String, ObservableSource<WifiInfo>>() {
                    @Override
                    public ObservableSource<WifiInfo> apply(String raw) throws Exception {
                        // A fresh WifiInfo is created on every call. When the body is null or
                        // empty, none of its fields are filled in.
                        WifiInfo realInfo = new WifiInfo();
                        if (raw != null && !TextUtils.isEmpty(raw)) {
                            // getString and getJSONArray throw JSONException when a key is
                            // missing. Thrown inside flatMap, that exception reaches subscribers
                            // through onError, just like a status failure.
                            JSONObject object = new JSONObject(raw);
                            realInfo.code = object.getString("code");
                            realInfo.message = object.getString("message");
                            realInfo.curwifi = object.getString("curwifi");
                            List<WifiInfo.DataBean> realData = new ArrayList<WifiInfo.DataBean>();
                            // getJSONArray throws rather than returning null when "data" is
                            // absent. A body without that key therefore fails the whole call
                            // instead of yielding an empty list.
                            JSONArray array = object.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                int size = array.length();
                                // Order is preserved. Example: data of [{"wifi":"A"},{"wifi":"B"}]
                                // gives two DataBean entries, "A" then "B". Each entry must carry
                                // a "wifi" key, or getString throws.
                                for (int i = 0; i < size; i ++) {
                                    JSONObject item = array.getJSONObject(i);
                                    if (item != null) {
                                        WifiInfo.DataBean dataItem = new WifiInfo.DataBean();
                                        dataItem.wifi = item.getString("wifi");
                                        realData.add(dataItem);
                                    }
                                }
                            }
                            // data is assigned even when the array was empty, so a parsed
                            // non-empty body never leaves the list null.
                            realInfo.data = realData;
                        }
                        return Observable.just(realInfo);
                    }
                })
                .flatMap(new Function<WifiInfo, ObservableSource<WifiInfo>>() {
                    @Override
                    public ObservableSource<WifiInfo> apply(WifiInfo wifiInfo) throws Exception {
                        // Checks code rather than status because the hand-built object copies the
                        // body's "code" key. A non-"0" code becomes an ElectricBoxException using
                        // the parsed message.
                        if (wifiInfo != null && !wifiInfo.code.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(wifiInfo.message));
                        }
                        return Observable.just(wifiInfo);
                    }
                });
    }

    /**
     * Reads the device configuration, mapped by Gson into ConfigInfo, then applies a looser
     * success rule than login.
     */
    public Observable<ConfigInfo> getConfig(String root) {
        return deviceApi.getConfigInfo(root + "config.xml")
                .flatMap(new Function<ConfigInfo, ObservableSource<ConfigInfo>>() {
                    @Override
                    public ObservableSource<ConfigInfo> apply(ConfigInfo configInfo) throws Exception {
                        // A null or empty status passes through as success. Only a non-empty
                        // status that isSuccess rejects becomes an error. Example: status "" emits
                        // the ConfigInfo, while a rejected status raises ElectricBoxException with
                        // configInfo.message.
                        if (configInfo != null && configInfo.status != null && !TextUtils.isEmpty(configInfo.status)
                                && !configInfo.isSuccess()) {
                            return Observable.error(new ElectricBoxException(configInfo.message));
                        }
                        return Observable.just(configInfo);
                    }
                });
    }

    /**
     * Sends password and loginId with the timer URL. Subscribers get only the list of entries, not
     * the TimerInfo wrapper.
     */
    public Observable<List<TimerInfo.TimerEntry>> getTimers(String root, String password, String loginId) {
        return deviceApi.getTimerInfo(root + "timer.xml", password, loginId)
                .flatMap(new Function<TimerInfo, ObservableSource<List<TimerInfo.TimerEntry>>>() {
                    @Override
                    public ObservableSource<List<TimerInfo.TimerEntry>> apply(TimerInfo timerInfo) throws Exception {
                        // Uses the same lenient rule as getConfig: a missing or empty status
                        // counts as success and the list is emitted.
                        if (timerInfo != null && timerInfo.status != null && !TextUtils.isEmpty(timerInfo.status)
                                && !timerInfo.isSuccess()) {
                            return Observable.error(new ElectricBoxException(timerInfo.message));
                        }
                        // Only timerInfo.data continues downstream, so status and message are no
                        // longer available to subscribers once this step passes.
                        return Observable.just(timerInfo.data);
                    }
                });
    }

    /**
     * Posts the control string as a form-urlencoded body. The string is sent verbatim, so callers
     * must already supply it as encoded key=value pairs joined by "&".
     */
    public Observable<BaseResponse> postControl(String root, String control) {
        return deviceApi.postForm(root + "postctrl.htm", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                control)).flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                // Same rule as login: status "0" emits the response and any other status errors
                // with the device's message.
                if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                    return Observable.error(new ElectricBoxException(baseResponse.message));
                }
                return Observable.just(baseResponse);
            }
        });
    }

    /**
     * Cloud sign-in. The JSON is built by the caller and wrapped unchanged, with no validation
     * here. On success the full UserInfo, including whatever the server returned, is emitted.
     */
    public Observable<UserInfo> signIn(String jsonString) {
        return cloudApi.login(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<UserInfo, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(UserInfo userInfo) throws Exception {
                        // Cloud responses also use "0" for success, so the same check shape covers
                        // both backends.
                        if (userInfo != null && !userInfo.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(userInfo.message));
                        }
                        return Observable.just(userInfo);
                    }
                });
    }

    /**
     * Registration returns no payload, so the whole BaseResponse is emitted once its status is
     * "0".
     */
    public Observable<BaseResponse> registerByPhone(String jsonString) {
        return cloudApi.registerByPhone(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(baseResponse.message));
                        }
                        return Observable.just(baseResponse);
                    }
                });
    }

    /**
     * Forwards the caller's JSON to the cloud's sendValidInfo endpoint. A non-"0" status surfaces
     * as ElectricBoxException with the server's message.
     */
    public Observable<BaseResponse> sendVerificationCode(String jsonString) {
        return cloudApi.sendValidInfo(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(baseResponse.message));
                        }
                        return Observable.just(baseResponse);
                    }
                });
    }

    /**
     * Takes no request body. The envelope is checked, then its data is unwrapped and emitted as
     * HomeData.
     */
    public Observable<HomeData > getHomeData() {
        return cloudApi.getHomeList()
                .flatMap(new Function<BaseDataResponse<HomeData>, ObservableSource<HomeData>>() {
                    @Override
                    public ObservableSource<HomeData> apply(BaseDataResponse<HomeData> baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(baseResponse.message));
                        }
                        // Only data reaches subscribers; the envelope's status and message are
                        // dropped once the check passes.
                        return Observable.just(baseResponse.data);
                    }
                });
    }

    /**
     * Lists devices through getKkDeviceList and emits the list held in the envelope's data.
     */
    public Observable<List<DeviceInfo>> getElectricBoxList() {
        return cloudApi.getKkDeviceList()
                .flatMap(new Function<BaseDataResponse<List<DeviceInfo>>, ObservableSource<List<DeviceInfo>>>() {
                    @Override
                    public ObservableSource<List<DeviceInfo>> apply(BaseDataResponse<List<DeviceInfo>> baseResponse)
                            throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(baseResponse.message));
                        }
                        return Observable.just(baseResponse.data);
                    }
                });
    }

    /**
     * Registers a device using caller-built JSON and emits the acknowledgement when its status is
     * accepted.
     */
    public Observable<BaseResponse> addElectricBox(String jsonString) {
        return cloudApi.addKkDevice(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        // status "1000" is accepted as well as "0"
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")
                                && !baseResponse.status.equalsIgnoreCase("1000")) {
                            // Any status outside the two accepted values, for example "1", raises
                            // ElectricBoxException with the server's message.
                            return Observable.error(new ElectricBoxException(baseResponse.message));
                        }
                        return Observable.just(baseResponse);
                    }
                });
    }

    /**
     * Deletes through deleteByMac with the caller's JSON body. Status "0" emits the
     * acknowledgement; anything else errors.
     */
    public Observable<BaseResponse> deleteElectricBox(String jsonString) {
        return cloudApi.deleteByMac(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(baseResponse.message));
                        }
                        return Observable.just(baseResponse);
                    }
                });
    }

    /**
     * Queries getKkInfo with the caller's JSON and emits the DeviceDetail list from the envelope.
     */
    public Observable<List<DeviceDetail>> getSwitchesByMac(String jsonString) {
        return cloudApi.getKkInfo(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseDataResponse<List<DeviceDetail>>, ObservableSource<List<DeviceDetail>>>() {
                    @Override
                    public ObservableSource<List<DeviceDetail>> apply(BaseDataResponse<List<DeviceDetail>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Alarms fetched from the cloud arrive as LogInfo records, unlike getAlarms, which reads the
     * device directly and yields AlarmList.
     */
    public Observable<List<LogInfo>> getRemoteAlarms(String jsonString) {
        return cloudApi.getAlarmList(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseDataResponse<List<LogInfo>>, ObservableSource<List<LogInfo>>>() {
                    @Override
                    public ObservableSource<List<LogInfo>> apply(BaseDataResponse<List<LogInfo>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Forwards a switch command to setOcSwitch. On success the acknowledgement is emitted
     * unchanged; on any other status the stream errors.
     */
    public Observable<BaseResponse> setSwitch(String jsonString) {
        return cloudApi.setOcSwitch(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Removes alarms through deleteAlarmByAutoids, with the identifiers carried inside the
     * caller's JSON.
     */
    public Observable<BaseResponse> deleteRemoteAlarms(String jsonString) {
        return cloudApi.deleteAlarmByAutoids(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Cloud counterpart of getTimers, emitting the same element type. Here the request is a JSON
     * body, the response is an envelope, and success strictly requires status "0" rather than the
     * lenient rule.
     */
    public Observable<List<TimerInfo.TimerEntry>> getTimerList(String jsonString) {
        return cloudApi.getTimerInfo(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseDataResponse<List<TimerInfo.TimerEntry>>,
                        ObservableSource<List<TimerInfo.TimerEntry>>>() {
                    @Override
                    public ObservableSource<List<TimerInfo.TimerEntry>> apply(
                            BaseDataResponse<List<TimerInfo.TimerEntry>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Sends a timer update through setUpdateTimerCmd. Status "0" emits the response; anything else
     * errors.
     */
    public Observable<BaseResponse> updateTimer(String jsonString) {
        return cloudApi.setUpdateTimerCmd(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Deletes a timer through delTimer, using the same acknowledgement check as updateTimer.
     */
    public Observable<BaseResponse> deleteTimer(String jsonString) {
        return cloudApi.delTimer(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * page is forwarded to the service unchanged, with no range check here. The ProjectCase list
     * is unwrapped from the envelope.
     */
    public Observable<List<ProjectCase>> getProjectCases(Integer page) {
        return cloudApi.getProjectCases(page)
                .flatMap(new Function<BaseDataResponse<List<ProjectCase>>, ObservableSource<List<ProjectCase>>>() {
                    @Override
                    public ObservableSource<List<ProjectCase>> apply(BaseDataResponse<List<ProjectCase>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Takes no identifier, in contrast to getStation. Both unwrap a StationInfo from the envelope
     * after the same status check.
     */
    public Observable<StationInfo> getStationInfo() {
        return cloudApi.getStationInfo()
                .flatMap(new Function<BaseDataResponse<StationInfo>, ObservableSource<StationInfo>>() {
                    @Override
                    public ObservableSource<StationInfo> apply(BaseDataResponse<StationInfo> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * stationId is passed straight to getStationInfoById. A non-"0" status errors with the
     * server's message.
     */
    public Observable<StationInfo> getStation(String stationId) {
        return cloudApi.getStationInfoById(stationId)
                .flatMap(new Function<BaseDataResponse<StationInfo>, ObservableSource<StationInfo>>() {
                    @Override
                    public ObservableSource<StationInfo> apply(BaseDataResponse<StationInfo> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Sends station changes as caller-built JSON. Only the acknowledgement's status is examined.
     */
    public Observable<BaseResponse> updateStationInfo(String jsonString) {
        return cloudApi.updateStationInfo(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Takes no arguments. The Weather payload is unwrapped from the envelope after the status
     * check.
     */
    public Observable<Weather> getWeather() {
        return cloudApi.getWeather()
                .flatMap(new Function<BaseDataResponse<Weather>, ObservableSource<Weather>>() {
                    @Override
                    public ObservableSource<Weather> apply(BaseDataResponse<Weather> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Calls getLogList with no arguments and yields the same LogInfo type as getRemoteAlarms,
     * unwrapped from the envelope.
     */
    public Observable<List<LogInfo>> getWarningList() {
        return cloudApi.getLogList()
                .flatMap(new Function<BaseDataResponse<List<LogInfo>>, ObservableSource<List<LogInfo>>>() {
                    @Override
                    public ObservableSource<List<LogInfo>> apply(BaseDataResponse<List<LogInfo>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Lists station devices with no arguments. The envelope's data list is emitted after the
     * check.
     */
    public Observable<List<StationDevice>> getStationDevices() {
        return cloudApi.getDeviceList()
                .flatMap(new Function<BaseDataResponse<List<StationDevice>>, ObservableSource<List<StationDevice>>>() {
                    @Override
                    public ObservableSource<List<StationDevice>> apply(BaseDataResponse<List<StationDevice>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * getStates, getCities and getRegions share one shape: an Integer id in, a PCAData list out,
     * each with the same status check and unwrapping.
     */
    public Observable<List<PCAData>> getStates(Integer id) {
        return cloudApi.getStates(id)
                .flatMap(new Function<BaseDataResponse<List<PCAData>>, ObservableSource<List<PCAData>>>() {
                    @Override
                    public ObservableSource<List<PCAData>> apply(BaseDataResponse<List<PCAData>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * id is forwarded to getCities unchanged and the resulting list is unwrapped.
     */
    public Observable<List<PCAData>> getCities(Integer id) {
        return cloudApi.getCities(id)
                .flatMap(new Function<BaseDataResponse<List<PCAData>>, ObservableSource<List<PCAData>>>() {
                    @Override
                    public ObservableSource<List<PCAData>> apply(BaseDataResponse<List<PCAData>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * id is forwarded to getRegions unchanged and the resulting list is unwrapped.
     */
    public Observable<List<PCAData>> getRegions(Integer id) {
        return cloudApi.getRegions(id)
                .flatMap(new Function<BaseDataResponse<List<PCAData>>, ObservableSource<List<PCAData>>>() {
                    @Override
                    public ObservableSource<List<PCAData>> apply(BaseDataResponse<List<PCAData>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * day and id are forwarded unchanged to getTotalPowerListOfDay. No format check is made on day
     * here, and the PowerRecord list is unwrapped.
     */
    public Observable<List<PowerRecord>> getPowerList(String day, Integer id) {
        return cloudApi.getTotalPowerListOfDay(day, id)
                .flatMap(new Function<BaseDataResponse<List<PowerRecord>>, ObservableSource<List<PowerRecord>>>() {
                    @Override
                    public ObservableSource<List<PowerRecord>> apply(BaseDataResponse<List<PowerRecord>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Sends project changes as caller JSON and emits the acknowledgement on status "0".
     */
    public Observable<BaseResponse> updateProject(String jsonString) {
        return cloudApi.updateProject(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Sends a project switch request. Any non-"0" status becomes ElectricBoxException.
     */
    public Observable<BaseResponse> switchProject(String jsonString) {
        return cloudApi.switchProject(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Typed as BaseResponse<Void>, unlike the other acknowledgement calls that use the raw
     * BaseResponse. The check and emission are otherwise identical.
     */
    public Observable<BaseResponse<Void>> addProjectCase(String jsonString) {
        return cloudApi.addProjectCase(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse<Void>, ObservableSource<BaseResponse<Void>>>() {
                    @Override
                    public ObservableSource<BaseResponse<Void>> apply(BaseResponse<Void> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Forwards the caller's JSON to smartSavePower and emits the acknowledgement when its status
     * is "0".
     */
    public Observable<BaseResponse> smartSavePower(String jsonString) {
        return cloudApi.smartSavePower(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * type and id go unchanged to getEtoal. The ElectricSummary list is unwrapped after the status
     * check.
     */
    public Observable<List<ElectricSummary>> getElectricSummaries(String type, Integer id) {
        return cloudApi.getEtoal(type, id)
                .flatMap(new Function<BaseDataResponse<List<ElectricSummary>>, ObservableSource<List<ElectricSummary>>>() {
                    @Override
                    public ObservableSource<List<ElectricSummary>> apply(BaseDataResponse<List<ElectricSummary>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Creates a project from caller JSON. A non-"0" status errors with the server's message.
     */
    public Observable<BaseResponse> addProject(String jsonString) {
        return cloudApi.addProject(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Deletes a project identified inside the caller's JSON, using the shared acknowledgement
     * check.
     */
    public Observable<BaseResponse> deleteProject(String jsonString) {
        return cloudApi.deleteProject(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * id is passed to getProjects and the Project list is unwrapped from the envelope.
     */
    public Observable<List<Project>> getProjects(Integer id) {
        return cloudApi.getProjects(id)
                .flatMap(new Function<BaseDataResponse<List<Project>>, ObservableSource<List<Project>>>() {
                    @Override
                    public ObservableSource<List<Project>> apply(BaseDataResponse<List<Project>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Takes no arguments. The MacChannels list is unwrapped after the status check.
     */
    public Observable<List<MacChannels>> getMacChannels() {
        return cloudApi.getMacChannels()
                .flatMap(new Function<BaseDataResponse<List<MacChannels>>, ObservableSource<List<MacChannels>>>() {
                    @Override
                    public ObservableSource<List<MacChannels>> apply(BaseDataResponse<List<MacChannels>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response.data);
                    }
                });
    }

    /**
     * Submits feedback as caller-built JSON. Success emits the response unchanged.
     */
    public Observable<BaseResponse> addFeedback(String jsonString) {
        return cloudApi.addFeedback(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Sends the password-change JSON verbatim. Any non-"0" status ends the stream with
     * ElectricBoxException.
     */
    public Observable<BaseResponse> changePassword(String jsonString) {
        return cloudApi.changePassword(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Deletes a project case through deleteProjectCase with the shared acknowledgement check.
     */
    public Observable<BaseResponse> deleteProjectCase(String jsonString) {
        return cloudApi.deleteProjectCase(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Binds a device through bindDevice. unbindStationDevice below mirrors it with the same
     * success rule.
     */
    public Observable<BaseResponse> bindStationDevice(String jsonString) {
        return cloudApi.bindDevice(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }

    /**
     * Unbinds a device through unbindDevice. Status "0" emits the acknowledgement and any other
     * status errors.
     */
    public Observable<BaseResponse> unbindStationDevice(String jsonString) {
        return cloudApi.unbindDevice(RequestBody.create(MediaType.parse("application/json"), jsonString))
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return Observable.error(new ElectricBoxException(response.message));
                        }
                        return Observable.just(response);
                    }
                });
    }
}
