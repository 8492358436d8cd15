package com.bradevio.clhttpclient.api.protocol.notification;

import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;

/**
 * The cloud's notification module; the app only sets its values.
 */
public interface INotification extends IBaseConfig {
}
