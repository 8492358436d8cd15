/*
 * Empty connection event hooks, so a subclass overrides only the connect, failure, disconnect or
 * update events it needs.
 */
package ble.callback;

import ble.model.BleDevice2;

public abstract class ConnectListener {

    public void onConnectSuccess(){
    }

    public void onConnectSuccess(BleDevice2 bleDevice2){
    }

    public void onConnectFaild(){
    }

    public void onDisconnect(boolean isActive){
    }


    public void onDeviceNeedUpdate(){
    }

}
