/*
 * Reports a matched incoming message to the wrapped listener: success with code 0 when the first
 * data byte is 1, failure otherwise.
 */
package c.n.b.s.h.device;

import ble.protocol.message.IncomingMessage;

import com.evrerel.universalapp.smarthome.callback.ResultListener;

/**
 * 状态返回回调
 */
public class StatusCallback extends BaseCallback {

    public StatusCallback(ResultListener<Object> listener, int expectedCode, int expectedStatus) {
        super(listener, expectedCode, expectedStatus);
    }

    @Override
    public void onStatus(IncomingMessage message) {
        if (getListener() != null) {
            byte[] data = message.getData();
            // The data must hold at least one byte; on failure, that byte becomes the error code
            // and the whole message is passed as data.
            byte status = data[0];
            if (1 == status) {
                getListener().onSuccess(0, "");
            } else {
                getListener().onFailure(status, message);
            }
        }
    }
}
