package com.bradevio.clhttpclient.api.protocol.fr;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

/**
 * The cloud's face recognition module; the app only sets its values.
 */
public interface IFr extends IBaseConfig {
}
