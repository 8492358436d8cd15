/*
 * An InnerBaseResult that carries one NotifyMethodEntity; getMethod returns null until it is set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class NotifyMethodResponse extends InnerBaseResult {

    private NotifyMethodEntity method;

    public NotifyMethodEntity getMethod() {
        return method;
    }

    public void setMethod(NotifyMethodEntity method) {
        this.method = method;
    }
}
