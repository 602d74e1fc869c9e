/*
 * Posts to a caller-supplied address with no body and yields the response body as a raw String.
 */
package com.zenvanix.app.data.remote;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UrlStringApi {
    @POST
    Observable<String> postRaw(@Url String url);
}
