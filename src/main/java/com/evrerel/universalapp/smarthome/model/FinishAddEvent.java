/*
 * Empty marker event class; an instance carries meaning only through its type.
 */
package com.evrerel.universalapp.smarthome.model;

public class FinishAddEvent {
}
