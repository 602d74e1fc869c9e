/*
 * Stand-in for stetho-okhttp3's StethoInterceptor (not served here). The real one reports each
 * call to the desktop debugger; with no debugger here it only passes the request on.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		return chain.proceed(chain.request());
	}
}
