package com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network;

/**
 * The camera cloud's "no network" failure, which NetworkCheckInterceptor throws before a request
 * leaves an offline phone. It is the app's NoNetworkException, so a screen that checks either
 * name sees it.
 */
public class NoNetworkException extends com.evrerel.universalapp.smarthome.base.NoNetworkException {
}
