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

import io.reactivex.Observable;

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
	public Observable<BaseResponse> sendCommand(String accessToken, String iotId, String items) {
		return remoteSource.login(accessToken, iotId, items);
	}

	public Observable<RealTimeInfo> fetchRealTimeInfo(String iotId) {
		return remoteSource.getRealTimeInfo(iotId);
	}

	public Observable<AlarmList> fetchDeviceStatus(String iotId) {
		return remoteSource.getAlarms(iotId);
	}

	public Observable<WifiInfo> fetchWifiInfo(String iotId) {
		return remoteSource.getWifiInfo(iotId);
	}

	public Observable<ConfigInfo> fetchConfigInfo(String iotId) {
		return remoteSource.getConfig(iotId);
	}

	/**
	 * The argument order is method, token, userId, matching getTimers.
	 */
	public Observable<List<TimerInfo.TimerEntry>> fetchTimers(String method, String token, String userId) {
		return remoteSource.getTimers(method, token, userId);
	}

	public Observable<BaseResponse> submitPair(String accessToken, String items) {
		return remoteSource.postControl(accessToken, items);
	}

	public Observable<UserInfo> fetchUserInfo(String accessToken) {
		return remoteSource.updateUser(accessToken);
	}

	public Observable<BaseResponse> register(String accessToken) {
		return remoteSource.postScene(accessToken);
	}

	public Observable<BaseResponse> getVerificationCode(String accessToken) {
		return remoteSource.postRoom(accessToken);
	}

	/**
	 * Returns HomeData from getPlans. fetchStation below is the call that returns StationInfo.
	 */
	public Observable<HomeData> fetchStationInfo() {
		return remoteSource.getPlans();
	}

	public Observable<List<DeviceInfo>> fetchModelList() {
		return remoteSource.getRooms();
	}

	public Observable<BaseResponse> registerElectricBox(String accessToken) {
		return remoteSource.postSchedule(accessToken);
	}

	public Observable<BaseResponse> unbindElectricBox(String accessToken) {
		return remoteSource.postCircuit(accessToken);
	}

	public Observable<List<DeviceDetail>> fetchSwitchesByMac(String accessToken) {
		return remoteSource.getCircuits(accessToken);
	}

	public Observable<List<LogInfo>> fetchRemoteAlarms(String accessToken) {
		return remoteSource.getSockets(accessToken);
	}

	public Observable<BaseResponse> sendCommandByMac(String accessToken) {
		return remoteSource.postSocket(accessToken);
	}

	public Observable<BaseResponse> deleteRemoteAlarms(String accessToken) {
		return remoteSource.postMeter(accessToken);
	}

	/**
	 * Calls getSchedules and has the same element type as fetchTimers, but takes only a token.
	 */
	public Observable<List<TimerInfo.TimerEntry>> fetchTimerList(String accessToken) {
		return remoteSource.getSchedules(accessToken);
	}

	public Observable<BaseResponse> updateTimer(String accessToken) {
		return remoteSource.postSensor(accessToken);
	}

	public Observable<BaseResponse> deleteTimer(String accessToken) {
		return remoteSource.postDevice(accessToken);
	}

	/**
	 * pageCode is a boxed Integer and is passed on as given, null included.
	 */
	public Observable<List<ElectricSummary>> fetchListByDevice(String accessToken,
													  Integer pageCode) {
		return remoteSource.getDevices(accessToken, pageCode);
	}

	public Observable<StationInfo> fetchStation() {
		return remoteSource.getStationInfo();
	}

	public Observable<StationInfo> fetchStationById(String accessToken) {
		return remoteSource.getStation(accessToken);
	}

	public Observable<BaseResponse> updateStation(String accessToken) {
		return remoteSource.postStation(accessToken);
	}

	public Observable<Weather> fetchWeather() {
		return remoteSource.getWeather();
	}

	public Observable<List<LogInfo>> fetchWarningList() {
		return remoteSource.getRoomList();
	}

	/**
	 * Returns PowerRecord items, not a sensor model.
	 */
	public Observable<List<PowerRecord>> fetchPowerList(String accessToken,
														 Integer pageCode) {
		return remoteSource.getSensors(accessToken, pageCode);
	}

	/**
	 * The three PCA fetches take the parent's code, and each calls a different remote method.
	 */
	public Observable<List<PCAData>> fetchStates(Integer countryId) {
		return remoteSource.getStates(countryId);
	}

	public Observable<List<PCAData>> fetchCities(Integer stateId) {
		return remoteSource.getCities(stateId);
	}

	public Observable<List<PCAData>> fetchRegions(Integer cityId) {
		return remoteSource.getRegions(cityId);
	}

	public Observable<List<Project>> fetchProjectList(Integer pageCode) {
		return remoteSource.getCircuitList(pageCode);
	}

	public Observable<BaseResponse> resetPassword(String accessToken) {
		return remoteSource.postPassword(accessToken);
	}

	public Observable<BaseResponse> submitFeedback(String accessToken) {
		return remoteSource.postAuth(accessToken);
	}

	public Observable<BaseResponse<Void>> createSmartChild(String accessToken) {
		return remoteSource.postReset(accessToken);
	}

	public Observable<BaseResponse> createProject(String accessToken) {
		return remoteSource.postUpdate(accessToken);
	}

	public Observable<BaseResponse> deleteProject(String accessToken) {
		return remoteSource.postDelete(accessToken);
	}

	public Observable<List<ProjectCase>> fetchProjectCases(Integer pageCode) {
		return remoteSource.getMeters(pageCode);
	}

	public Observable<BaseResponse> addInverter(String accessToken) {
		return remoteSource.postBind(accessToken);
	}

	public Observable<BaseResponse> deleteInverter(String accessToken) {
		return remoteSource.postUnbind(accessToken);
	}

	/**
	 * Calls getSchedulesAll but is typed as a list of MacChannels.
	 */
	public Observable<List<MacChannels>> fetchMacChannels() {
		return remoteSource.getSchedulesAll();
	}

	public Observable<List<StationDevice>> fetchInverterList() {
		return remoteSource.getStationDevices();
	}

	public Observable<BaseResponse> updateProjectStatus(String accessToken) {
		return remoteSource.postEnable(accessToken);
	}

	public Observable<BaseResponse> updateSmartFlag(String accessToken) {
		return remoteSource.postDisable(accessToken);
	}

	public Observable<BaseResponse> renameProject(String accessToken) {
		return remoteSource.postRename(accessToken);
	}

	public Observable<BaseResponse> deleteProjectCase(String accessToken) {
		return remoteSource.postRemove(accessToken);
	}
}
