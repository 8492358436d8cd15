/*
 * Combines the data and IoT request interfaces into one device interface.
 */
package com.bradevio.v4.http.api.protocol.device;

public interface IDevice extends IData, IIot {
}
