/*
 * Empty marker type for event objects; RecordEvent implements it, and it declares no methods.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.event;

public interface IEventType {

}
