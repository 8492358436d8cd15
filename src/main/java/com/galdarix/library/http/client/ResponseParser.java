package com.galdarix.library.http.client;

import com.galdarix.library.http.Response2;

/**
 * Turns a successful response into data (on the worker thread), then hears the outcome on the main
 * thread.
 */
public abstract class ResponseParser<T> {

    public abstract Object parse(Response2 response) throws Exception;

    public abstract void onSuccess(Response2 response, T data);

    public abstract void onFailure(Response2 response, Exception e);
}
