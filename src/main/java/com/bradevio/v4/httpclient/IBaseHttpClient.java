/*
 * Declares a blocking perform returning CLResponse and a listener-based performAsync.
 */
package com.bradevio.v4.httpclient;

import com.bradevio.httpclient.http.CLResponse;

public interface IBaseHttpClient {
    public CLResponse perform(NHERequest request);
    public void performAsync(NHERequest request, SDKOnResultListener listener);
}
