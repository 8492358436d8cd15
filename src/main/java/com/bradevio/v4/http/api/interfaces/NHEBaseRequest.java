/*
 * Declares the hook that supplies common JSON parameters for a configuration.
 */
package com.bradevio.v4.http.api.interfaces;

import com.bradevio.clhttpclient.api.BaseConfiguration;

import org.json.JSONObject;

public interface NHEBaseRequest {

  JSONObject getCommonParams(BaseConfiguration config);
}
