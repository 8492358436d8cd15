/*
 * Base callback with empty success and failure hooks for subclasses to override.
 */
package ble.callback;

public class OperationCallback {

    public void onSuccess(){

    }

    public void onFail(){

    }
}
