/*
 * Declares a single method for types that can report a day index as a String.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public interface DayIndexable {

    String getDayIndex();

}
