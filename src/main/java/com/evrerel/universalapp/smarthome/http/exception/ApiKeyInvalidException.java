package com.evrerel.universalapp.smarthome.http.exception;

/**
 * The server refused the request's api key.
 */
public class ApiKeyInvalidException extends RuntimeException {

    public ApiKeyInvalidException(String message) {
        super(message);
    }
}
