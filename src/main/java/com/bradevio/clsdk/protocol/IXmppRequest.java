package com.bradevio.clsdk.protocol;

/**
 * A request sent to a camera over its message channel; a camera message that carries one is told
 * apart by its request code (1816: a setting changed on the camera).
 */
public interface IXmppRequest {

    int getRequest();
}
