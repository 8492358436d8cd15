/*
 * Contract for objects that expose a string key through getKey.
 */
package com.evrerel.universalapp.smarthome.data.identity;

public interface Identifiable<T> {

    String getKey();
}
