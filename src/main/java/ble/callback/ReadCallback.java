/*
 * Empty read result hooks: success receives the bytes read, and failure receives nothing.
 */
package ble.callback;

public abstract class ReadCallback {
    public void onSuccess(byte[] bytes){
    }

    public void onFail(){
    }
}
