package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The push server's answer to INotification.subscribeAll.
 */
public class UpnsRequestResult implements Serializable {
}
