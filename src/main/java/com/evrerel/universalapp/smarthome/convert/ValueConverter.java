/*
 * Generic single-method contract that maps a value to another value of the same type.
 */
package com.evrerel.universalapp.smarthome.convert;

public interface ValueConverter<T> {
    T convert(T fromValue);
}
