package com.v4.nhe.message;

/**
 * Hears the nhe websocket connection: opened, a text message, closed or failed.
 */
public interface NHEConnectionListener {

    void onOpen(int httpStatus, String httpStatusMessage);

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
