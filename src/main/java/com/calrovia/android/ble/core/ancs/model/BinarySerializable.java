/*
 * Contract for models that turn themselves into a byte array to send.
 */
package com.calrovia.android.ble.core.ancs.model;

public interface BinarySerializable {
    byte[] serialize();
}
