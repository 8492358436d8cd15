/*
 * Callbacks for a device command's start, result, cancellation, completion and timeout, plus
 * sending one.
 */
package com.evrerel.universalapp.smarthome.control.command;

public interface DeviceCommandListener {
     void onStart();

     void onResult(String result);

     void onCancel();

     void onComplete();

     void onTimeout();

     void sendCommand(String serialId, String command);
}
