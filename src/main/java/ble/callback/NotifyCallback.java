/*
 * An OperationCallback that adds an empty onNotify hook, which receives a status string and raw
 * bytes.
 */
package ble.callback;

public class NotifyCallback  extends OperationCallback {

    public void onNotify(String status, byte[] data){
    }
}
