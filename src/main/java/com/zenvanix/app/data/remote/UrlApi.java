package com.zenvanix.app.data.remote;

import com.zenvanix.app.data.model.AlarmList;
import com.zenvanix.app.data.model.ConfigInfo;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.TimerInfo;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.h;

import okhttp3.aa;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UrlApi {
    @GET
    h<BaseResponse> login(@Url String url, @Query("nam") String nam, @Query("pwd") String pwd);

    @POST
    h<BaseResponse> postForm(@Url String url, @Body aa body);
    @GET
    h<RealTimeInfo> getRealTimeInfo(@Url String url);
    @GET
    h<AlarmList> getAlarmList(@Url String url);
    @GET
    h<TimerInfo> getTimerInfo(@Url String url,@Query("LGPW")String pwd,@Query("LGID")String lgid);

    @GET
    h<ConfigInfo> getConfigInfo(@Url String url);
}
