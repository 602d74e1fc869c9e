/*
 * Retrofit calls whose full address the caller passes on each call through Url, so none of them
 * relies on a fixed path. Each returns an RxJava Observable that performs the request when
 * subscribed. The results are wrappers such as AlarmList, not the BaseDataResponse envelopes used
 * by ZenvanixApi.
 */
package com.zenvanix.app.data.remote;

import com.zenvanix.app.data.model.AlarmList;
import com.zenvanix.app.data.model.ConfigInfo;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.TimerInfo;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UrlApi {
    /**
     * Credentials travel as the nam and pwd query parameters, not in a body.
     */
    @GET
    Observable<BaseResponse> login(@Url String url, @Query("nam") String loginId, @Query("pwd") String password);

    @POST
    Observable<BaseResponse> postForm(@Url String url, @Body RequestBody body);
    @GET
    Observable<RealTimeInfo> getRealTimeInfo(@Url String url);
    /**
     * Yields the AlarmList wrapper with AlarmRecord entries, not the LogInfo list from
     * ZenvanixApi.
     */
    @GET
    Observable<AlarmList> getAlarmList(@Url String url);
    /**
     * The argument order is password then loginId, the reverse of login, so swapping them sends
     * the values under the wrong keys.
     */
    @GET
    Observable<TimerInfo> getTimerInfo(@Url String url,@Query("LGPW")String password,@Query("LGID")String loginId);

    @GET
    Observable<ConfigInfo> getConfigInfo(@Url String url);
}
