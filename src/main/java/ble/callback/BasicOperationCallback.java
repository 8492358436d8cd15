/*
 * Adds nothing to OperationCallback, so its success and failure hooks stay empty.
 */
package ble.callback;

public class BasicOperationCallback  extends OperationCallback {

}
