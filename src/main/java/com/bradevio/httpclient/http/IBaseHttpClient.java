package com.bradevio.httpclient.http;

/**
 * The SDK's HTTP client: perform returns the response directly, while performAsync hands it to
 * the callback.
 */
public interface IBaseHttpClient {

    CLResponse perform(CLRequest request);

    void performAsync(CLRequest request, InnerCallback callback);
}
