package com.zenvanix.app.data;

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
import com.zenvanix.app.data.remote.ElectricBoxRepository;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.h;

import java.util.List;

/**
 * 网络请求统一数据仓库，将调用转发给远程数据源。
 */
public class DataRepository {
	/**
	 * Created eagerly when the class loads, so getInstance always returns the same instance
	 * without locking. Every method forwards its arguments unchanged and returns the remote stream
	 * as is. Nothing here caches, retries or switches threads.
	 */
	private final ElectricBoxRepository remoteSource;
	private static final DataRepository INSTANCE = new DataRepository();

	private DataRepository() {
		remoteSource = new ElectricBoxRepository();
	}

	/**
	 * 仓库实例
	 */
	public static DataRepository getInstance() {
		return INSTANCE;
	}

	/**
	 * Wrapper names often differ from the remote method names, so look up each target by its body,
	 * not its name. This one calls login with the three arguments in the same order.
	 */
	public h<BaseResponse> sendCommand(String accessToken, String iotId, String items) {
		return remoteSource.login(accessToken, iotId, items);
	}

	public h<RealTimeInfo> fetchRealTimeInfo(String iotId) {
		return remoteSource.getRealTimeInfo(iotId);
	}

	public h<AlarmList> fetchDeviceStatus(String iotId) {
		return remoteSource.getAlarms(iotId);
	}

	public h<WifiInfo> fetchWifiInfo(String iotId) {
		return remoteSource.getWifiInfo(iotId);
	}

	public h<ConfigInfo> fetchConfigInfo(String iotId) {
		return remoteSource.getConfig(iotId);
	}

	/**
	 * The argument order is method, token, userId, matching getTimers.
	 */
	public h<List<TimerInfo.TimerEntry>> fetchTimers(String method, String token, String userId) {
		return remoteSource.getTimers(method, token, userId);
	}

	public h<BaseResponse> submitPair(String accessToken, String items) {
		return remoteSource.postControl(accessToken, items);
	}

	public h<UserInfo> fetchUserInfo(String accessToken) {
		return remoteSource.updateUser(accessToken);
	}

	public h<BaseResponse> postScene(String accessToken) {
		return remoteSource.postScene(accessToken);
	}

	public h<BaseResponse> postRoom(String accessToken) {
		return remoteSource.postRoom(accessToken);
	}

	/**
	 * Returns HomeData from getPlans. fetchStation below is the call that returns StationInfo.
	 */
	public h<HomeData> fetchStationInfo() {
		return remoteSource.getPlans();
	}

	public h<List<DeviceInfo>> fetchModelList() {
		return remoteSource.getRooms();
	}

	public h<BaseResponse> postSchedule(String accessToken) {
		return remoteSource.postSchedule(accessToken);
	}

	public h<BaseResponse> postCircuit(String accessToken) {
		return remoteSource.postCircuit(accessToken);
	}

	public h<List<DeviceDetail>> fetchCircuits(String accessToken) {
		return remoteSource.getCircuits(accessToken);
	}

	public h<List<LogInfo>> fetchSockets(String accessToken) {
		return remoteSource.getSockets(accessToken);
	}

	public h<BaseResponse> postSocket(String accessToken) {
		return remoteSource.postSocket(accessToken);
	}

	public h<BaseResponse> postMeter(String accessToken) {
		return remoteSource.postMeter(accessToken);
	}

	/**
	 * Calls getSchedules and has the same element type as fetchTimers, but takes only a token.
	 */
	public h<List<TimerInfo.TimerEntry>> fetchTimerList(String accessToken) {
		return remoteSource.getSchedules(accessToken);
	}

	public h<BaseResponse> postSensor(String accessToken) {
		return remoteSource.postSensor(accessToken);
	}

	public h<BaseResponse> postDevice(String accessToken) {
		return remoteSource.postDevice(accessToken);
	}

	/**
	 * pageCode is a boxed Integer and is passed on as given, null included.
	 */
	public h<List<ElectricSummary>> fetchListByDevice(String accessToken,
													  Integer pageCode) {
		return remoteSource.getDevices(accessToken, pageCode);
	}

	public h<StationInfo> fetchStation() {
		return remoteSource.getStationInfo();
	}

	public h<StationInfo> fetchStationById(String accessToken) {
		return remoteSource.getStation(accessToken);
	}

	public h<BaseResponse> postStation(String accessToken) {
		return remoteSource.postStation(accessToken);
	}

	public h<Weather> fetchWeather() {
		return remoteSource.getWeather();
	}

	public h<List<LogInfo>> fetchRoomList() {
		return remoteSource.getRoomList();
	}

	/**
	 * Returns PowerRecord items, not a sensor model.
	 */
	public h<List<PowerRecord>> fetchSensors(String accessToken,
														 Integer pageCode) {
		return remoteSource.getSensors(accessToken, pageCode);
	}

	/**
	 * The three PCA fetches take the same pageCode, but each calls a different remote method.
	 */
	public h<List<PCAData>> fetchPcaData(Integer pageCode) {
		return remoteSource.getPcaData(pageCode);
	}

	public h<List<PCAData>> fetchPcaDataByPage(Integer pageCode) {
		return remoteSource.getPcaDataByPage(pageCode);
	}

	public h<List<PCAData>> fetchPcaDataByDay(Integer pageCode) {
		return remoteSource.getPcaDataByDay(pageCode);
	}

	public h<List<Project>> fetchCircuitList(Integer pageCode) {
		return remoteSource.getCircuitList(pageCode);
	}

	public h<BaseResponse> postAuth(String accessToken) {
		return remoteSource.postAuth(accessToken);
	}

	public h<BaseResponse> postReset(String accessToken) {
		return remoteSource.postReset(accessToken);
	}

	public h<BaseResponse> postUpdate(String accessToken) {
		return remoteSource.postUpdate(accessToken);
	}

	public h<BaseResponse> postDelete(String accessToken) {
		return remoteSource.postDelete(accessToken);
	}

	public h<List<ProjectCase>> fetchMeters(Integer pageCode) {
		return remoteSource.getMeters(pageCode);
	}

	public h<BaseResponse> postBind(String accessToken) {
		return remoteSource.postBind(accessToken);
	}

	public h<BaseResponse> postUnbind(String accessToken) {
		return remoteSource.postUnbind(accessToken);
	}

	/**
	 * Calls getSchedulesAll but is typed as a list of MacChannels.
	 */
	public h<List<MacChannels>> fetchMacChannels() {
		return remoteSource.getSchedulesAll();
	}

	public h<List<StationDevice>> fetchStationDevices() {
		return remoteSource.getStationDevices();
	}

	public h<BaseResponse> postEnable(String accessToken) {
		return remoteSource.postEnable(accessToken);
	}

	public h<BaseResponse> postDisable(String accessToken) {
		return remoteSource.postDisable(accessToken);
	}

	public h<BaseResponse> postRename(String accessToken) {
		return remoteSource.postRename(accessToken);
	}

	public h<BaseResponse> postRemove(String accessToken) {
		return remoteSource.postRemove(accessToken);
	}
}
