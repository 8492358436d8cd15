/*
 * Interceptor contract: intercept gets a Chain, reads its request, and may pass a request onward
 * through proceed to obtain a Response2.
 */
package com.evrerel.universalapp.base.http2;

import app.config4.Request2;
import app.config4.Response2;

import java.io.IOException;

/**
 * 服务端请求拦截器
 */

public interface Interceptor2 {

	Response2 intercept(Chain chain) throws IOException;

	public interface Chain {

		Request2 request();

		Response2 proceed(Request2 request) throws IOException;
	}
}
