package com.evrerel.universalapp.smarthome.model;

/**
 * Result of an asynchronous smart-home call: a code with the data (or the failure's data).
 */
public interface SmBaseListener<T> {

    void onSuccess(int code, T data);

    void onFailure(int code, T data);
}
