package com.bradevio.clhttpclient.api.protocol.fd;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

/**
 * The cloud's face detection module; the app only sets its values.
 */
public interface IFd extends IBaseConfig {
}
