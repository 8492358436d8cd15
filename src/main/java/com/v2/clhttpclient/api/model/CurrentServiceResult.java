package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to IPurchase.getCurrentDeviceService.
 */
public class CurrentServiceResult implements Serializable {
}
