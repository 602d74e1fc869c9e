/*
 * Retrofit service whose relative paths resolve against the base URL of the Retrofit instance that
 * builds it. Each method returns an RxJava Observable that runs the call when subscribed. Methods
 * that take a RequestBody leave the encoding, whether JSON or form, to the caller. List and object
 * payloads arrive wrapped in BaseDataResponse, while plain actions return BaseResponse. Retrofit
 * omits any Query parameter passed as null, so nullable Integer arguments can drop a filter
 * entirely.
 */
package com.zenvanix.app.data.remote;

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
import com.zenvanix.app.data.model.StationDevice;
import com.zenvanix.app.data.model.StationInfo;
import com.zenvanix.app.data.model.TimerInfo;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.data.model.Weather;
import com.zenvanix.app.data.remote.response.BaseDataResponse;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ZenvanixApi {

    // ========== Region / Account ==========

    @GET("app/region/v1/getStatesList")
    Observable<BaseDataResponse<List<PCAData>>> getStates(@Query("countryId") Integer countryId);

    @GET("app/region/v1/getCityList")
    Observable<BaseDataResponse<List<PCAData>>> getCities(@Query("stateId") Integer stateId);

    @GET("app/region/v1/getRegionList")
    Observable<BaseDataResponse<List<PCAData>>> getRegions(@Query("cityId") Integer cityId);

    /**
     * Returns UserInfo directly, not wrapped in BaseDataResponse like the other read calls.
     */
    @POST("app/v1/login")
    Observable<UserInfo> login(@Body RequestBody body);

    @POST("app/register/v1/registerByPhone")
    Observable<BaseResponse> registerByPhone(@Body RequestBody body);

    @POST("app/register/v1/sendValidInfo")
    Observable<BaseResponse> sendValidInfo(@Body RequestBody body);

    @POST("app/v1/changePassword")
    Observable<BaseResponse> changePassword(@Body RequestBody body);

    // ========== Home Page ==========

    @POST("app/home/v1/list")
    Observable<BaseDataResponse<HomeData>> getHomeList();

    @GET("app/home/v1/getWeather")
    Observable<BaseDataResponse<Weather>> getWeather();

    /**
     * Same LogInfo payload type as the kkdevice getAlarmList below, but this call is a GET with no
     * body.
     */
    @GET("app/home/v1/getAlarmList")
    Observable<BaseDataResponse<List<LogInfo>>> getLogList();

    // ========== Device List (KK Device) ==========

    @GET("app/kkdevice/v1/list")
    Observable<BaseDataResponse<List<DeviceInfo>>> getKkDeviceList();

    @POST("app/kkdevice/v1/add")
    Observable<BaseResponse> addKkDevice(@Body RequestBody body);

    // ========== Device Control ==========

    @POST("app/kkdevice/v1/getKkInfo")
    Observable<BaseDataResponse<List<DeviceDetail>>> getKkInfo(@Body RequestBody body);

    @POST("app/kkdevice/v1/getAlarmList")
    Observable<BaseDataResponse<List<LogInfo>>> getAlarmList(@Body RequestBody body);

    @POST("app/kkdevice/v1/setOcSwitch")
    Observable<BaseResponse> setOcSwitch(@Body RequestBody body);

    @POST("app/kkdevice/v1/deleteAlarmByAutoids")
    Observable<BaseResponse> deleteAlarmByAutoids(@Body RequestBody body);

    /**
     * Yields TimerInfo.TimerEntry items in a list, while UrlApi.getTimerInfo returns a whole
     * TimerInfo.
     */
    @POST("app/kkdevice/v1/getPostTimerList")
    Observable<BaseDataResponse<List<TimerInfo.TimerEntry>>> getTimerInfo(@Body RequestBody body);

    @POST("app/kkdevice/v1/setUpdateTimerCmd")
    Observable<BaseResponse> setUpdateTimerCmd(@Body RequestBody body);

    @POST("app/kkdevice/v1/delTimer")
    Observable<BaseResponse> delTimer(@Body RequestBody body);

    @POST("app/kkdevice/v1/deleteByMac")
    Observable<BaseResponse> deleteByMac(@Body RequestBody body);

    // ========== Station ==========

    @GET("app/station/v1/info")
    Observable<BaseDataResponse<StationInfo>> getStationInfo();

    @GET("app/station/v1/info")
    Observable<BaseDataResponse<StationInfo>> getStationInfoById(@Query("stationId") String id);

    @POST("app/station/v1/updateInfo")
    Observable<BaseResponse> updateStationInfo(@Body RequestBody body);

    /**
     * A null load omits the parameter; the day string is sent exactly as given.
     */
    @GET("app/station/v1/getTotalPowerListOfDay")
    Observable<BaseDataResponse<List<PowerRecord>>> getTotalPowerListOfDay(@Query("day") String day, @Query("load") Integer load);

    /**
     * Like getTotalPowerListOfDay, a null load leaves the parameter out.
     */
    @GET("app/station/v1/etoal")
    Observable<BaseDataResponse<List<ElectricSummary>>> getEtoal(@Query("type") String type, @Query("load") Integer load);

    // ========== Projects ==========

    @GET("app/restpj/v1/list")
    Observable<BaseDataResponse<List<Project>>> getProjects(@Query("pjType") Integer pjType);

    @POST("app/restpj/v1/add")
    Observable<BaseResponse> addProject(@Body RequestBody body);

    @POST("app/restpj/v1/switchOnOff")
    Observable<BaseResponse> switchProject(@Body RequestBody body);

    @POST("app/restpj/v1/update")
    Observable<BaseResponse> updateProject(@Body RequestBody body);

    @POST("app/restpj/v1/delete")
    Observable<BaseResponse> deleteProject(@Body RequestBody body);

    // ========== Project Cases ==========

    @GET("app/restpjcase/v1/list")
    Observable<BaseDataResponse<List<ProjectCase>>> getProjectCases(@Query("pjId") Integer projectId);

    /**
     * Parameterised with Void, unlike the raw BaseResponse returned by the other actions.
     */
    @POST("app/restpjcase/v1/add")
    Observable<BaseResponse<Void>> addProjectCase(@Body RequestBody body);

    @POST("app/restpjcase/v1/delete")
    Observable<BaseResponse> deleteProjectCase(@Body RequestBody body);

    // ========== MAC Channels ==========

    @GET("app/restpjcase/v1/macChannels")
    Observable<BaseDataResponse<List<MacChannels>>> getMacChannels();

    // ========== Station Devices ==========

    @POST("app/stationDevice/v1/list")
    Observable<BaseDataResponse<List<StationDevice>>> getDeviceList();

    @POST("app/stationDevice/v1/bind")
    Observable<BaseResponse> bindDevice(@Body RequestBody body);

    @POST("app/stationDevice/v1/unbind")
    Observable<BaseResponse> unbindDevice(@Body RequestBody body);

    @POST("app/stationDevice/v1/smartSavePower")
    Observable<BaseResponse> smartSavePower(@Body RequestBody body);

    // ========== User Feedback ==========

    @POST("app/appUserFeedback/v1/add")
    Observable<BaseResponse> addFeedback(@Body RequestBody body);
}
