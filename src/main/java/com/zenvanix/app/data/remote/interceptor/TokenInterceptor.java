package com.zenvanix.app.data.remote.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenvanix.app.data.exception.BaseException;
import com.zenvanix.app.data.model.TokenInfo;
import com.zenvanix.app.data.remote.response.BaseDataResponse;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.TokenCache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class TokenInterceptor implements Interceptor {

    private final Gson gson = new GsonBuilder().create();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .b(1, TimeUnit.MINUTES)
            .c(1, TimeUnit.MINUTES)
            .a();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.a();
        Request.Builder requestBuilder = originalRequest.e();
        String newUrl = originalRequest.a().toString();
        // requests to the app's own server carry token and language headers
        if (newUrl.startsWith("http://api.example:8080/")) {
            Headers.Builder urlBuilder = originalRequest.c().b();
            if (TokenCache.getInstance().hasToken() && TokenCache.getInstance().getToken().token != null && !TextUtils.isEmpty(TokenCache.getInstance().getToken().token)) {
                urlBuilder.a("token", TokenCache.getInstance().getToken().token);
            }
            urlBuilder.a("lang", SPUtils.getInstance("ZenvanixPrefs", Context.MODE_PRIVATE).b("lang_key", "en-US"));
            requestBuilder.headers(urlBuilder.a());
        } else {
            requestBuilder.b("User-Agent");
        }
        Request newRequest = requestBuilder.method(originalRequest.b(), originalRequest.d()).a();

        Response originalResponse = chain.proceed(newRequest);

        MediaType mediaType = originalResponse.g().contentType();
        String bodyStr = originalResponse.g().string();
        if (!originalResponse.c()) {
            BaseDataResponse baseDataResponse = gson.fromJson(bodyStr, BaseDataResponse.class);
            throw new BaseException(baseDataResponse.message);
        }
        if (newRequest.a().toString().startsWith("http://api.example:8080/")) {
            BaseResponse baseResponse = gson.fromJson(bodyStr, BaseResponse.class);
            if (baseResponse != null && baseResponse.isTokenExpired()) {// token失效 -> 请求刷新token
                Request request = new Request.Builder().a("http://api.example:8080//app/v1/refreshToken")
                        .b("token", TokenCache.getInstance().getToken().token)
                        .a(RequestBody.create(MediaType.b("application/json"), ""))
                        .a();
                Response response = client.newCall(request).a();
                String responseStr = response.g().string();
                LogUtils.a("refresh token result :::: " + response.c());
                if (response.c() && !TextUtils.isEmpty(responseStr)) {
                    BaseDataResponse<TokenInfo> dataResponse = gson.fromJson(responseStr, new TypeToken<BaseDataResponse<TokenInfo>>() {
                    }.getType());
                    if (dataResponse != null && dataResponse.data != null && dataResponse.data.token != null && !TextUtils.isEmpty(dataResponse.data.token)) {
                        TokenCache.getInstance().saveToken(dataResponse.data);
                        Headers.Builder urlBuilder = newRequest.c().b();
                        urlBuilder.a("token", TokenCache.getInstance().getToken().token);
                        requestBuilder.headers(urlBuilder.a());
                        newRequest = requestBuilder.method(newRequest.b(), newRequest.d()).a();
                        return chain.proceed(newRequest);
                    } else {
                        EventBus.a().c(new EventCenter(1));
                    }
                } else {
                    EventBus.a().c(new EventCenter(1));
                }
                return chain.proceed(newRequest);
            }
        }

        return originalResponse.h().body(ResponseBody.create(mediaType, bodyStr)).a();
    }
}
