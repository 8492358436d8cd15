package com.evrerel.universalapp.smarthome.model;

/**
 * The device-list callback under the model package, where its callers look for it.
 */
public interface SmartHomePublicListener extends com.evrerel.universalapp.sdk.SmartHomePublicListener {
}
