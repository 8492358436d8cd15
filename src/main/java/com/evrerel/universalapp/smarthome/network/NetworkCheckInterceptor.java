/*
 * Stops a request before it reaches the network when NetworkUtils reports no connection, by
 * throwing NoNetworkException. Otherwise it passes the request on unchanged and returns the
 * response as received.
 */
package com.evrerel.universalapp.smarthome.network;

import android.content.Context;

import app.smarthome.util.NetworkUtils;

import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkCheckInterceptor implements Interceptor {
    /**
     * Held for the interceptor's whole lifetime and used only for the connectivity check.
     */
    private Context context;

    public NetworkCheckInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(!NetworkUtils.isNetworkAvailable(context)){
            throw new NoNetworkException();
        }
        Response response = chain.proceed(request);
        return response;
    }
}
