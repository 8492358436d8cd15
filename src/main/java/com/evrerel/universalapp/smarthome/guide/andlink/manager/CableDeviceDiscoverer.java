package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import andlink.gateway.coap.CoapGatewayClient;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;

/**
 * Finds wired Andlink devices on the local network: the CoAP device search, reported with the
 * device type ("device.type") and address ("source.address") of each answer.
 */
public class CableDeviceDiscoverer extends CoapGatewayClient {

    public void discover(long timeout, AndlinkCallback callback) {
        searchDevice(timeout, callback);
    }
}
