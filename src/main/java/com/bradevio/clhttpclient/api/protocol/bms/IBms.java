package com.bradevio.clhttpclient.api.protocol.bms;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

/**
 * The cloud's business management module; the app only sets its values.
 */
public interface IBms extends IBaseConfig {
}
