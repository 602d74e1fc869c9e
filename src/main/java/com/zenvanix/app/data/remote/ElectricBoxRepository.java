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
import com.zenvanix.app.data.remote.client.ModelConverterFactory;
import com.zenvanix.app.data.remote.response.BaseDataResponse;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.functions.Function;
import io.reactivex.h;
import io.reactivex.i;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ElectricBoxRepository extends RetrofitFactory {

    protected final UrlApi deviceApi;
    protected final ZenvanixApi cloudApi;
    protected final UrlStringApi textApi;

    public ElectricBoxRepository() {
        deviceApi = createService("http://192.168.91.1:12345/",
                ModelConverterFactory.createDefault(), UrlApi.class);
        textApi = createService("http://192.168.91.1:12345/",
                ScalarsConverterFactory.create(), UrlStringApi.class);
        cloudApi = createService("http://cloud-server.example:8080/",
                ModelConverterFactory.createDefault(), ZenvanixApi.class);
    }

    public h<BaseResponse> login(String root, String username, String password) {
        return deviceApi.login(root + "login.htm", username, password).a(new Function<BaseResponse, i<BaseResponse>>() {
            @Override
            public i<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                    return h.a(new ElectricBoxException(baseResponse.message));
                }
                return h.a(baseResponse);
            }
        });
    }

    public h<RealTimeInfo> getRealTimeInfo(String root) {
        return deviceApi.getRealTimeInfo(root + "realtime.xml");
    }

    public h<AlarmList> getAlarms(String root) {
        return deviceApi.getAlarmList(root + "alarm.xml");
    }

    public h<WifiInfo> getWifiInfo(String root) {
        return textApi.postRaw(root + "wifis.xml")
                .a(new Function<String, i<WifiInfo>>() {
                    @Override
                    public i<WifiInfo> apply(String raw) throws Exception {
                        WifiInfo realInfo = new WifiInfo();
                        if (raw != null && !TextUtils.isEmpty(raw)) {
                            JSONObject object = new JSONObject(raw);
                            realInfo.code = object.getString("code");
                            realInfo.message = object.getString("message");
                            realInfo.curwifi = object.getString("curwifi");
                            List<WifiInfo.DataBean> realData = new ArrayList<WifiInfo.DataBean>();
                            JSONArray array = object.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                int size = array.length();
                                for (int i = 0; i < size; i ++) {
                                    JSONObject item = array.getJSONObject(i);
                                    if (item != null) {
                                        WifiInfo.DataBean dataItem = new WifiInfo.DataBean();
                                        dataItem.wifi = item.getString("wifi");
                                        realData.add(dataItem);
                                    }
                                }
                            }
                            realInfo.data = realData;
                        }
                        return h.a(realInfo);
                    }
                })
                .a(new Function<WifiInfo, i<WifiInfo>>() {
                    @Override
                    public i<WifiInfo> apply(WifiInfo wifiInfo) throws Exception {
                        if (wifiInfo != null && !wifiInfo.code.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(wifiInfo.message));
                        }
                        return h.a(wifiInfo);
                    }
                });
    }

    public h<ConfigInfo> getConfig(String root) {
        return deviceApi.getConfigInfo(root + "config.xml")
                .a(new Function<ConfigInfo, i<ConfigInfo>>() {
                    @Override
                    public i<ConfigInfo> apply(ConfigInfo configInfo) throws Exception {
                        if (configInfo != null && configInfo.status != null && !TextUtils.isEmpty(configInfo.status)
                                && !configInfo.isSuccess()) {
                            return h.a(new ElectricBoxException(configInfo.message));
                        }
                        return h.a(configInfo);
                    }
                });
    }

    public h<List<TimerInfo.TimerEntry>> getTimers(String root, String username, String password) {
        return deviceApi.getTimerInfo(root + "timer.xml", username, password)
                .a(new Function<TimerInfo, i<List<TimerInfo.TimerEntry>>>() {
                    @Override
                    public i<List<TimerInfo.TimerEntry>> apply(TimerInfo timerInfo) throws Exception {
                        if (timerInfo != null && timerInfo.status != null && !TextUtils.isEmpty(timerInfo.status)
                                && !timerInfo.isSuccess()) {
                            return h.a(new ElectricBoxException(timerInfo.message));
                        }
                        return h.a(timerInfo.data);
                    }
                });
    }

    public h<BaseResponse> postControl(String root, String control) {
        return deviceApi.postForm(root + "postctrl.htm", RequestBody.create(MediaType.b("application/x-www-form-urlencoded"),
                control)).a(new Function<BaseResponse, i<BaseResponse>>() {
            @Override
            public i<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                    return h.a(new ElectricBoxException(baseResponse.message));
                }
                return h.a(baseResponse);
            }
        });
    }

    public h<UserInfo> updateUser(String jsonString) {
        return cloudApi.login(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<UserInfo, i<UserInfo>>() {
                    @Override
                    public i<UserInfo> apply(UserInfo userInfo) throws Exception {
                        if (userInfo != null && !userInfo.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(userInfo.message));
                        }
                        return h.a(userInfo);
                    }
                });
    }

    public h<BaseResponse> postScene(String jsonString) {
        return cloudApi.registerByPhone(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(baseResponse.message));
                        }
                        return h.a(baseResponse);
                    }
                });
    }

    public h<BaseResponse> postRoom(String jsonString) {
        return cloudApi.sendValidInfo(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(baseResponse.message));
                        }
                        return h.a(baseResponse);
                    }
                });
    }

    public h<HomeData > getPlans() {
        return cloudApi.getHomeList()
                .a(new Function<BaseDataResponse<HomeData>, i<HomeData>>() {
                    @Override
                    public i<HomeData> apply(BaseDataResponse<HomeData> baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(baseResponse.message));
                        }
                        return h.a(baseResponse.data);
                    }
                });
    }

    public h<List<DeviceInfo>> getRooms() {
        return cloudApi.getKkDeviceList()
                .a(new Function<BaseDataResponse<List<DeviceInfo>>, i<List<DeviceInfo>>>() {
                    @Override
                    public i<List<DeviceInfo>> apply(BaseDataResponse<List<DeviceInfo>> baseResponse)
                            throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(baseResponse.message));
                        }
                        return h.a(baseResponse.data);
                    }
                });
    }

    public h<BaseResponse> postSchedule(String jsonString) {
        return cloudApi.addKkDevice(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        // status "1000" is accepted as well as "0"
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")
                                && !baseResponse.status.equalsIgnoreCase("1000")) {
                            return h.a(new ElectricBoxException(baseResponse.message));
                        }
                        return h.a(baseResponse);
                    }
                });
    }

    public h<BaseResponse> postCircuit(String jsonString) {
        return cloudApi.deleteKkDeviceByMac(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        if (baseResponse != null && !baseResponse.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(baseResponse.message));
                        }
                        return h.a(baseResponse);
                    }
                });
    }

    public h<List<Project>> getCircuits(String jsonString) {
        return cloudApi.getKkInfo(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseDataResponse<List<Project>>, i<List<Project>>>() {
                    @Override
                    public i<List<Project>> apply(BaseDataResponse<List<Project>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<LogInfo>> getSockets(String jsonString) {
        return cloudApi.getKkAlarmList(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseDataResponse<List<LogInfo>>, i<List<LogInfo>>>() {
                    @Override
                    public i<List<LogInfo>> apply(BaseDataResponse<List<LogInfo>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<BaseResponse> postSocket(String jsonString) {
        return cloudApi.setOcSwitch(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postMeter(String jsonString) {
        return cloudApi.deleteAlarmByAutoIds(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<List<TimerInfo.TimerEntry>> getSchedules(String jsonString) {
        return cloudApi.getPostTimerList(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseDataResponse<List<TimerInfo.TimerEntry>>,
                        i<List<TimerInfo.TimerEntry>>>() {
                    @Override
                    public i<List<TimerInfo.TimerEntry>> apply(
                            BaseDataResponse<List<TimerInfo.TimerEntry>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<BaseResponse> postSensor(String jsonString) {
        return cloudApi.setUpdateTimerCmd(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postDevice(String jsonString) {
        return cloudApi.delTimer(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<List<ProjectCase>> getProjectCases(String key, Integer page) {
        return cloudApi.getProjectCases(key, page)
                .a(new Function<BaseDataResponse<List<ProjectCase>>, i<List<ProjectCase>>>() {
                    @Override
                    public i<List<ProjectCase>> apply(BaseDataResponse<List<ProjectCase>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<StationInfo> getStationInfo() {
        return cloudApi.getStationInfo()
                .a(new Function<BaseDataResponse<StationInfo>, i<StationInfo>>() {
                    @Override
                    public i<StationInfo> apply(BaseDataResponse<StationInfo> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<StationInfo> getStationInfoById(String stationId) {
        return cloudApi.getStationInfoById(stationId)
                .a(new Function<BaseDataResponse<StationInfo>, i<StationInfo>>() {
                    @Override
                    public i<StationInfo> apply(BaseDataResponse<StationInfo> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<BaseResponse> postStation(String jsonString) {
        return cloudApi.saveStation(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<Weather> getWeather() {
        return cloudApi.getWeather()
                .a(new Function<BaseDataResponse<Weather>, i<Weather>>() {
                    @Override
                    public i<Weather> apply(BaseDataResponse<Weather> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<LogInfo>> getLogs() {
        return cloudApi.getLogList()
                .a(new Function<BaseDataResponse<List<LogInfo>>, i<List<LogInfo>>>() {
                    @Override
                    public i<List<LogInfo>> apply(BaseDataResponse<List<LogInfo>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<StationDevice>> getStationDevices(String key, Integer page) {
        return cloudApi.getStationDevices(key, page)
                .a(new Function<BaseDataResponse<List<StationDevice>>, i<List<StationDevice>>>() {
                    @Override
                    public i<List<StationDevice>> apply(BaseDataResponse<List<StationDevice>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<PCAData>> getPcaData(Integer id) {
        return cloudApi.getStates(id)
                .a(new Function<BaseDataResponse<List<PCAData>>, i<List<PCAData>>>() {
                    @Override
                    public i<List<PCAData>> apply(BaseDataResponse<List<PCAData>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<PCAData>> getPcaHistory(Integer id) {
        return cloudApi.getPcaHistory(id)
                .a(new Function<BaseDataResponse<List<PCAData>>, i<List<PCAData>>>() {
                    @Override
                    public i<List<PCAData>> apply(BaseDataResponse<List<PCAData>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<PCAData>> getPcaStatistics(Integer id) {
        return cloudApi.getPcaStatistics(id)
                .a(new Function<BaseDataResponse<List<PCAData>>, i<List<PCAData>>>() {
                    @Override
                    public i<List<PCAData>> apply(BaseDataResponse<List<PCAData>> response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<PowerRecord>> getPowerRecords(Integer id) {
        return cloudApi.getPowerRecords(id)
                .a(new Function<BaseDataResponse<List<PowerRecord>>, i<List<PowerRecord>>>() {
                    @Override
                    public i<List<PowerRecord>> apply(BaseDataResponse<List<PowerRecord>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<BaseResponse> postChannelName(String jsonString) {
        return cloudApi.updateChannel(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postChannelSwitch(String jsonString) {
        return cloudApi.switchChannel(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postAlarmConfig(String jsonString) {
        return cloudApi.updateAlarmConfig(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postThreshold(String jsonString) {
        return cloudApi.updateThreshold(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<List<ElectricSummary>> getElectricSummary(Integer id) {
        return cloudApi.getElectricSummary(id)
                .a(new Function<BaseDataResponse<List<ElectricSummary>>, i<List<ElectricSummary>>>() {
                    @Override
                    public i<List<ElectricSummary>> apply(BaseDataResponse<List<ElectricSummary>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<BaseResponse> postProject(String jsonString) {
        return cloudApi.saveProject(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> deleteProject(String jsonString) {
        return cloudApi.deleteProject(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<List<DeviceDetail>> getDeviceDetails() {
        return cloudApi.getDeviceDetails()
                .a(new Function<BaseDataResponse<List<DeviceDetail>>, i<List<DeviceDetail>>>() {
                    @Override
                    public i<List<DeviceDetail>> apply(BaseDataResponse<List<DeviceDetail>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<List<MacChannels>> getMacChannels() {
        return cloudApi.getMacChannels()
                .a(new Function<BaseDataResponse<List<MacChannels>>, i<List<MacChannels>>>() {
                    @Override
                    public i<List<MacChannels>> apply(BaseDataResponse<List<MacChannels>> response)
                            throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response.data);
                    }
                });
    }

    public h<BaseResponse> postFeedback(String jsonString) {
        return cloudApi.sendFeedback(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postPassword(String jsonString) {
        return cloudApi.changePassword(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postBinding(String jsonString) {
        return cloudApi.bindDevice(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }

    public h<BaseResponse> postUnbinding(String jsonString) {
        return cloudApi.unbindDevice(RequestBody.create(MediaType.b("application/json"), jsonString))
                .a(new Function<BaseResponse, i<BaseResponse>>() {
                    @Override
                    public i<BaseResponse> apply(BaseResponse response) throws Exception {
                        if (response != null && !response.status.equalsIgnoreCase("0")) {
                            return h.a(new ElectricBoxException(response.message));
                        }
                        return h.a(response);
                    }
                });
    }
}
