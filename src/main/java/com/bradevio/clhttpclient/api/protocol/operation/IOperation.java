package com.bradevio.clhttpclient.api.protocol.operation;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

/**
 * The cloud's operation (ads and activities) module; the app only sets its values.
 */
public interface IOperation extends IBaseConfig {
}
