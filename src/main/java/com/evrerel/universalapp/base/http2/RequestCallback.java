package com.evrerel.universalapp.base.http2;

import app.config4.Request2;
import app.config4.Response2;

/**
 * Request lifecycle listener: start, response, end, cancel and error, each given the request
 * except onResponse.
 */
public interface RequestCallback {

	public void onRequestStart(Request2 request);

	public void onResponse(Response2 response);

	public void onRequestEnd(Request2 request);

	public void onRequestCancel(Request2 request);

	public void onRequestError(Request2 request);
}
