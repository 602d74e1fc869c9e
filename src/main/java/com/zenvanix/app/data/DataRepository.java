/*
 * A process-wide singleton that forwards every call to one ElectricBoxRepository and returns that
 * call's Observable unchanged, with no caching or thread switching of its own. Calls to an
 * electric box take its boxUrl first. Account, station, project and device calls mostly take a
 * prebuilt JSON string, or a type, id or page code. Callers subscribe to the returned Observable
 * and choose their own schedulers.
 */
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
	 * Created once in the private constructor and shared by every caller through INSTANCE.
	 */
	private final ElectricBoxRepository remoteSource;
	/**
	 * Built eagerly when the class loads. The JVM's class initialization makes this single
	 * creation safe across threads.
	 */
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
	 * The box methods pass the box's address through unchanged, so each call may target a
	 * different box.
	 */
	public Observable<BaseResponse> loginElectricBox(String boxUrl, String loginId, String password) {
		return remoteSource.login(boxUrl, loginId, password);
	}

	public Observable<RealTimeInfo> fetchRealTimeInfo(String boxUrl) {
		return remoteSource.getRealTimeInfo(boxUrl);
	}

	public Observable<AlarmList> fetchAlarmList(String boxUrl) {
		return remoteSource.getAlarms(boxUrl);
	}

	public Observable<WifiInfo> fetchWifiInfo(String boxUrl) {
		return remoteSource.getWifiInfo(boxUrl);
	}

	public Observable<ConfigInfo> fetchConfigInfo(String boxUrl) {
		return remoteSource.getConfig(boxUrl);
	}

	/**
	 * The argument order is boxUrl, password, loginId, matching getTimers.
	 */
	public Observable<List<TimerInfo.TimerEntry>> fetchTimers(String boxUrl, String password, String loginId) {
		// This order is the reverse of loginElectricBox's loginId then password. Both are Strings,
		// so swapping them still compiles.
		return remoteSource.getTimers(boxUrl, password, loginId);
	}

	/**
	 * Forwards the control string to postControl.
	 */
	public Observable<BaseResponse> submitPair(String boxUrl, String control) {
		return remoteSource.postControl(boxUrl, control);
	}

	/**
	 * Forwards the JSON body to signIn and emits the UserInfo that call produces.
	 */
	public Observable<UserInfo> fetchUserInfo(String jsonString) {
		return remoteSource.signIn(jsonString);
	}

	public Observable<BaseResponse> register(String jsonString) {
		return remoteSource.registerByPhone(jsonString);
	}

	public Observable<BaseResponse> getVerificationCode(String jsonString) {
		return remoteSource.sendVerificationCode(jsonString);
	}

	/**
	 * Returns HomeData from getHomeData. fetchStation below is the call that returns StationInfo.
	 */
	public Observable<HomeData> fetchHomeData() {
		return remoteSource.getHomeData();
	}

	public Observable<List<DeviceInfo>> fetchElectricBoxList() {
		return remoteSource.getElectricBoxList();
	}

	public Observable<BaseResponse> registerElectricBox(String jsonString) {
		return remoteSource.addElectricBox(jsonString);
	}

	public Observable<BaseResponse> unbindElectricBox(String jsonString) {
		return remoteSource.deleteElectricBox(jsonString);
	}

	/**
	 * The JSON body is passed to getSwitchesByMac as built by the caller, and this class adds no
	 * fields.
	 */
	public Observable<List<DeviceDetail>> fetchSwitchesByMac(String jsonString) {
		return remoteSource.getSwitchesByMac(jsonString);
	}

	public Observable<List<LogInfo>> fetchRemoteAlarms(String jsonString) {
		return remoteSource.getRemoteAlarms(jsonString);
	}

	/**
	 * Forwards to setSwitch with the caller's JSON body.
	 */
	public Observable<BaseResponse> sendCommandByMac(String jsonString) {
		return remoteSource.setSwitch(jsonString);
	}

	public Observable<BaseResponse> deleteRemoteAlarms(String jsonString) {
		return remoteSource.deleteRemoteAlarms(jsonString);
	}

	/**
	 * Calls getTimerList and has the same element type as fetchTimers, but takes only a JSON body.
	 */
	public Observable<List<TimerInfo.TimerEntry>> fetchTimerList(String jsonString) {
		return remoteSource.getTimerList(jsonString);
	}

	public Observable<BaseResponse> updateTimer(String jsonString) {
		return remoteSource.updateTimer(jsonString);
	}

	public Observable<BaseResponse> deleteTimer(String jsonString) {
		return remoteSource.deleteTimer(jsonString);
	}

	/**
	 * Both arguments are boxed and passed through as given, including null.
	 */
	public Observable<List<ElectricSummary>> fetchElectricSummaries(String type,
													  Integer pageCode) {
		return remoteSource.getElectricSummaries(type, pageCode);
	}

	public Observable<StationInfo> fetchStation() {
		return remoteSource.getStationInfo();
	}

	/**
	 * Unlike fetchStation, this targets one station by its id string.
	 */
	public Observable<StationInfo> fetchStationById(String stationId) {
		return remoteSource.getStation(stationId);
	}

	public Observable<BaseResponse> updateStation(String jsonString) {
		return remoteSource.updateStationInfo(jsonString);
	}

	public Observable<Weather> fetchWeather() {
		return remoteSource.getWeather();
	}

	public Observable<List<LogInfo>> fetchWarningList() {
		return remoteSource.getWarningList();
	}

	/**
	 * The day string and page code go to getPowerList unchanged.
	 */
	public Observable<List<PowerRecord>> fetchPowerList(String day,
														 Integer pageCode) {
		return remoteSource.getPowerList(day, pageCode);
	}

	/**
	 * The three PCA fetches take the parent's code, and each calls a different remote method.
	 */
	public Observable<List<PCAData>> fetchStates(Integer countryId) {
		return remoteSource.getStates(countryId);
	}

	/**
	 * Takes the stateId of a PCAData from fetchStates.
	 */
	public Observable<List<PCAData>> fetchCities(Integer stateId) {
		return remoteSource.getCities(stateId);
	}

	/**
	 * Takes the cityId of a PCAData from fetchCities.
	 */
	public Observable<List<PCAData>> fetchRegions(Integer cityId) {
		return remoteSource.getRegions(cityId);
	}

	public Observable<List<Project>> fetchProjectList(Integer projectType) {
		return remoteSource.getProjects(projectType);
	}

	public Observable<BaseResponse> resetPassword(String jsonString) {
		return remoteSource.changePassword(jsonString);
	}

	public Observable<BaseResponse> submitFeedback(String jsonString) {
		return remoteSource.addFeedback(jsonString);
	}

	/**
	 * Unlike the other write calls, this is typed BaseResponse<Void>, matching addProjectCase.
	 */
	public Observable<BaseResponse<Void>> createSmartChild(String jsonString) {
		return remoteSource.addProjectCase(jsonString);
	}

	public Observable<BaseResponse> createProject(String jsonString) {
		return remoteSource.addProject(jsonString);
	}

	public Observable<BaseResponse> deleteProject(String jsonString) {
		return remoteSource.deleteProject(jsonString);
	}

	public Observable<List<ProjectCase>> fetchProjectCases(Integer projectId) {
		return remoteSource.getProjectCases(projectId);
	}

	/**
	 * Forwards to bindStationDevice. The device list for this side comes from fetchInverterList.
	 */
	public Observable<BaseResponse> addInverter(String jsonString) {
		return remoteSource.bindStationDevice(jsonString);
	}

	/**
	 * Forwards to unbindStationDevice with the caller's JSON body.
	 */
	public Observable<BaseResponse> deleteInverter(String jsonString) {
		return remoteSource.unbindStationDevice(jsonString);
	}

	/**
	 * Calls getMacChannels but is typed as a list of MacChannels.
	 */
	public Observable<List<MacChannels>> fetchMacChannels() {
		return remoteSource.getMacChannels();
	}

	/**
	 * Emits the list from getStationDevices.
	 */
	public Observable<List<StationDevice>> fetchInverterList() {
		return remoteSource.getStationDevices();
	}

	/**
	 * Forwards to switchProject.
	 */
	public Observable<BaseResponse> updateProjectStatus(String jsonString) {
		return remoteSource.switchProject(jsonString);
	}

	/**
	 * Forwards to smartSavePower.
	 */
	public Observable<BaseResponse> updateSmartFlag(String jsonString) {
		return remoteSource.smartSavePower(jsonString);
	}

	/**
	 * Forwards to updateProject.
	 */
	public Observable<BaseResponse> renameProject(String jsonString) {
		return remoteSource.updateProject(jsonString);
	}

	public Observable<BaseResponse> deleteProjectCase(String jsonString) {
		return remoteSource.deleteProjectCase(jsonString);
	}
}
