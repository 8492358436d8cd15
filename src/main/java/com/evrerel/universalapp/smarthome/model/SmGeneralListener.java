/*
 * Callback with success and failure methods, each receiving a numeric code and a message.
 */
package com.evrerel.universalapp.smarthome.model;

public interface SmGeneralListener extends SmBaseListener<String> {

    void onSuccess(int code, String msg);

    void onFailure(int code, String msg);

}
