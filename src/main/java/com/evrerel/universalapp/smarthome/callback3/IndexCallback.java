/*
 * Callback interface that reports one selected integer index to its implementer.
 */
package com.evrerel.universalapp.smarthome.callback3;

public interface IndexCallback {
    void onIndexSelected(int index);
}
