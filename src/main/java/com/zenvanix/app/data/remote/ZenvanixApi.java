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

import io.reactivex.h;

import java.util.List;

import okhttp3.aa;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path, not the host
 * root. Integer and String query parameters that are null are left out of the request.
 */
public interface ZenvanixApi {

    // ========== Region / Account ==========

    @GET("app/region/v1/getStatesList")
    h<BaseDataResponse<List<PCAData>>> getStates(@Query("countryId") Integer countryId);

    @GET("app/region/v1/getCityList")
    h<BaseDataResponse<List<PCAData>>> getCities(@Query("stateId") Integer stateId);

    @GET("app/region/v1/getRegionList")
    h<BaseDataResponse<List<PCAData>>> getRegions(@Query("cityId") Integer cityId);

    @POST("app/v1/login")
    h<UserInfo> login(@Body aa body);

    @POST("app/register/v1/registerByPhone")
    h<BaseResponse> registerByPhone(@Body aa body);

    @POST("app/register/v1/sendValidInfo")
    h<BaseResponse> sendValidInfo(@Body aa body);

    // ========== Home Page ==========

    @POST("app/home/v1/list")
    h<BaseDataResponse<HomeData>> getHomeList();

    @GET("app/home/v1/getWeather")
    h<BaseDataResponse<Weather>> getWeather();

    /**
     * Same feed name as the kkdevice getAlarmList below, but a GET with no body. Both return
     * LogInfo lists, not the AlarmList model used by UrlApi.
     */
    @GET("app/home/v1/getAlarmList")
    h<BaseDataResponse<List<LogInfo>>> getAlarmRecords();

    // ========== Device List (KK Device) ==========

    @GET("app/kkdevice/v1/list")
    h<BaseDataResponse<List<DeviceInfo>>> getKkDeviceList();

    @POST("app/kkdevice/v1/add")
    h<BaseResponse> addKkDevice(@Body aa body);

    // ========== Device Control ==========

    @POST("app/kkdevice/v1/getKkInfo")
    h<BaseDataResponse<List<DeviceDetail>>> getKkInfo(@Body aa body);

    /**
     * POST variant whose scope comes from the request body rather than the query string.
     */
    @POST("app/kkdevice/v1/getAlarmList")
    h<BaseDataResponse<List<LogInfo>>> getAlarmList(@Body aa body);

    @POST("app/kkdevice/v1/setOcSwitch")
    h<BaseResponse> setOcSwitch(@Body aa body);

    @POST("app/kkdevice/v1/deleteAlarmByAutoids")
    h<BaseResponse> deleteAlarmByAutoids(@Body aa body);

    /**
     * Returns only the TimerInfo.TimerEntry list, whereas UrlApi.getTimerInfo maps a whole
     * TimerInfo.
     */
    @POST("app/kkdevice/v1/getPostTimerList")
    h<BaseDataResponse<List<TimerInfo.TimerEntry>>> getTimerInfo(@Body aa body);

    @POST("app/kkdevice/v1/setUpdateTimerCmd")
    h<BaseResponse> setUpdateTimerCmd(@Body aa body);

    @POST("app/kkdevice/v1/delTimer")
    h<BaseResponse> delTimer(@Body aa body);

    @POST("app/kkdevice/v1/deleteByMac")
    h<BaseResponse> deleteByMac(@Body aa body);

    // ========== Station ==========

    @GET("app/station/v1/info")
    h<BaseDataResponse<StationInfo>> getStationInfo();

    /**
     * Uses the same path as getStationInfo. A null id drops the stationId parameter and makes the
     * two calls identical.
     */
    @GET("app/station/v1/info")
    h<BaseDataResponse<StationInfo>> getStationInfoById(@Query("stationId") String id);

    @POST("app/station/v1/updateInfo")
    h<BaseResponse> updateStationInfo(@Body aa body);

    /**
     * A null day or load is omitted from the query rather than sent empty.
     */
    @GET("app/station/v1/getTotalPowerListOfDay")
    h<BaseDataResponse<List<PowerRecord>>> getTotalPowerListOfDay(@Query("day") String day, @Query("load") Integer load);

    /**
     * The path is spelled "etoal" and must match the server exactly to reach the endpoint.
     */
    @GET("app/station/v1/etoal")
    h<BaseDataResponse<List<ElectricSummary>>> getEtoal(@Query("type") String type, @Query("load") Integer load);

    // ========== Projects ==========

    @GET("app/restpj/v1/list")
    h<BaseDataResponse<List<Project>>> getProjects(@Query("pjType") Integer pjType);

    @POST("app/restpj/v1/add")
    h<BaseResponse> addProject(@Body aa body);

    @POST("app/restpj/v1/switchOnOff")
    h<BaseResponse> switchProject(@Body aa body);

    @POST("app/restpj/v1/update")
    h<BaseResponse> updateProject(@Body aa body);

    @POST("app/restpj/v1/delete")
    h<BaseResponse> deleteProject(@Body aa body);

    // ========== Project Cases ==========

    @GET("app/restpjcase/v1/list")
    h<BaseDataResponse<List<ProjectCase>>> getProjectCases(@Query("pjId") Integer projectId);

    @POST("app/restpjcase/v1/add")
    h<BaseResponse> addProjectCase(@Body aa body);

    @POST("app/restpjcase/v1/delete")
    h<BaseResponse> deleteProjectCase(@Body aa body);

    // ========== MAC Channels ==========

    @GET("app/restpjcase/v1/macChannels")
    h<BaseDataResponse<List<MacChannels>>> getMacChannels();

    // ========== Station Devices ==========

    @POST("app/stationDevice/v1/list")
    h<BaseDataResponse<List<StationDevice>>> getDeviceList();

    /**
     * Binds a device of the kind returned by getDeviceList, which is itself a POST sent without a
     * body.
     */
    @POST("app/stationDevice/v1/bind")
    h<BaseResponse> bindDevice(@Body aa body);

    @POST("app/stationDevice/v1/unbind")
    h<BaseResponse> unbindDevice(@Body aa body);

    @POST("app/stationDevice/v1/smartSavePower")
    h<BaseResponse> smartSavePower(@Body aa body);

    // ========== User Feedback ==========

    @POST("app/appUserFeedback/v1/add")
    h<BaseResponse> addFeedback(@Body aa body);
}
