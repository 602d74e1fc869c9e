/*
 * An OkHttp interceptor that decorates outgoing calls and checks every reply. Requests to the
 * cloud base URL (the system property zenvanix.cloud.url, or a default) get the cached token and a
 * lang header; all other requests lose their User-Agent. Every response body is read into a
 * string. A failed HTTP status becomes a BaseException carrying the server's message, or else an
 * HttpException. A cloud reply whose status is 401 triggers a token refresh on a separate client
 * and one retry. Other replies are rebuilt from the saved string, because the original body can be
 * read only once.
 */
package com.zenvanix.app.data.remote.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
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

import retrofit2.HttpException;

public class TokenInterceptor implements Interceptor {

    /**
     * Plain Gson used only to probe replies for their message, status and data fields.
     */
    private final Gson gson = new GsonBuilder().create();
    /**
     * A separate client for the refresh call; it has none of this interceptor's handling, so the
     * refresh request is not decorated or checked again here.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .build();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        String originalUrl = originalRequest.url().toString();
        // requests to the app's own server carry token and language headers
        if (originalUrl.startsWith(System.getProperty("zenvanix.cloud.url", "https://cloud-server.example:8080/"))) {
            Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
            // The token header is added only when a non-empty token is cached; otherwise the
            // request goes out with just the lang header.
            if (TokenCache.getInstance().hasToken() && TokenCache.getInstance().getToken().token != null && !TextUtils.isEmpty(TokenCache.getInstance().getToken().token)) {
                headersBuilder.add("token", TokenCache.getInstance().getToken().token);
            }
            // Language is read from the ZenvanixPrefs preferences under lang_key, defaulting to
            // en-US.
            headersBuilder.add("lang", SPUtils.getInstance("ZenvanixPrefs", Context.MODE_PRIVATE).getString("lang_key", "en-US"));
            requestBuilder.headers(headersBuilder.build());
        } else {
            requestBuilder.removeHeader("User-Agent");
        }
        Request newRequest = requestBuilder.method(originalRequest.method(), originalRequest.body()).build();

        Response originalResponse = chain.proceed(newRequest);

        MediaType mediaType = originalResponse.body().contentType();
        // string() consumes the body, so every path below that returns this response must first
        // rebuild its body from bodyStr.
        String bodyStr = originalResponse.body().string();
        if (!originalResponse.isSuccessful()) {
            BaseDataResponse baseDataResponse = null;
            try {
                // Example: a 500 with {"msg":"busy"} parses, because msg is an alternate name for
                // message, and ends in BaseException("busy").
                baseDataResponse = gson.fromJson(bodyStr, BaseDataResponse.class);
            } catch (JsonParseException e) {
                // not JSON: reported below as the HTTP error it is
            }
            // An empty body makes fromJson return null, so it ends here too; the HttpException
            // keeps the original status and body for Retrofit.
            if (baseDataResponse == null) {
                throw new HttpException(retrofit2.Response.error(ResponseBody.create(mediaType, bodyStr), originalResponse));
            }
            throw new BaseException(baseDataResponse.message);
        }
        if (newRequest.url().toString().startsWith(System.getProperty("zenvanix.cloud.url", "https://cloud-server.example:8080/"))) {
            // A successful HTTP status can still carry an expired token in the JSON status, for
            // example a 200 with {"code":"401"}.
            BaseResponse baseResponse = gson.fromJson(bodyStr, BaseResponse.class);
            if (baseResponse != null && baseResponse.isTokenExpired()) {// token失效 -> 请求刷新token
                // The refresh is a POST of an empty JSON body carrying the old token, sent to
                // app/v1/refreshToken under the cloud base URL.
                Request request = new Request.Builder().url(System.getProperty("zenvanix.cloud.url", "https://cloud-server.example:8080/") + "app/v1/refreshToken")
                        .header("token", TokenCache.getInstance().getToken().token)
                        .post(RequestBody.create(MediaType.parse("application/json"), ""))
                        .build();
                Response response = client.newCall(request).execute();
                String responseStr = response.body().string();
                LogUtils.v("refresh token result :::: " + response.isSuccessful());
                if (response.isSuccessful() && !TextUtils.isEmpty(responseStr)) {
                    BaseDataResponse<TokenInfo> dataResponse = gson.fromJson(responseStr, new TypeToken<BaseDataResponse<TokenInfo>>() {
                    }.getType());
                    // Only a reply whose data holds a non-empty token counts as a successful
                    // refresh.
                    if (dataResponse != null && dataResponse.data != null && dataResponse.data.token != null && !TextUtils.isEmpty(dataResponse.data.token)) {
                        TokenCache.getInstance().saveToken(dataResponse.data);
                        Headers.Builder headersBuilder = newRequest.headers().newBuilder();
                        // set replaces the stale token header rather than adding a second one.
                        headersBuilder.set("token", TokenCache.getInstance().getToken().token);
                        requestBuilder.headers(headersBuilder.build());
                        // requestBuilder still holds the original URL, method and body, so the
                        // retried request differs only in its headers.
                        newRequest = requestBuilder.method(newRequest.method(), newRequest.body()).build();
                        return chain.proceed(newRequest);
                    } else {
                        // EventCenter(1) is posted whenever the refresh brings no usable token,
                        // whether the reply failed, was empty or had no token.
                        EventBus.getDefault().post(new EventCenter(1));
                    }
                } else {
                    EventBus.getDefault().post(new EventCenter(1));
                }
                // After a failed refresh, the same request is sent once more with its old token,
                // and that reply is returned unchecked.
                return chain.proceed(newRequest);
            }
        }

        // Successful replies that are not cloud calls, or have no expired token, are passed on
        // with a fresh body made from the saved string.
        return originalResponse.newBuilder().body(ResponseBody.create(mediaType, bodyStr)).build();
    }
}
