package com.evrerel.universalapp.smarthome.guide.andlink.model;

import java.util.Map;

/**
 * Outcome of an Andlink step (gateway search, registration, net info, device response): the
 * first argument names the step or event, the map carries the fields the peer sent back.
 * Listeners override only the outcomes they care about.
 */
public interface AndlinkCallback {

    default void onSuccess(String event, Map<String, String> data) {
    }

    default void onFailed(String event, Map<String, String> data) {
    }

    default void onProgress(String event, Map<String, String> data) {
    }
}
