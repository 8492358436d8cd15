/*
 * Adapts a ResultListener: status and failure calls are forwarded to the wrapped listener when it
 * is non-null. A success with code 3 is read as an IncomingMessage and goes to the abstract
 * onStatus only when its command and status bytes equal the expected pair.
 */
package c.n.b.s.h.device;

import ble.protocol.message.IncomingMessage;

import com.evrerel.universalapp.smarthome.callback.ResultListener;

/**
 * 扩展回调接口
 */
public abstract class BaseCallback implements ResultListener<Object> {

    private ResultListener<Object> listener;
    private int expectedCode;
    private int expectedStatus;

    public BaseCallback(ResultListener<Object> listener, int expectedCode, int expectedStatus) {
        this.listener = listener;
        this.expectedCode = expectedCode;
        this.expectedStatus = expectedStatus;
    }

    public ResultListener<Object> getListener() {
        return listener;
    }

    @Override
    public void onStatus(int code, Object data) {
        if (listener != null) {
            listener.onStatus(code, data);
        }
    }

    public abstract void onStatus(IncomingMessage data);

    @Override
    public void onFailure(int errCode, Object data) {
        if (null != listener) {
            listener.onFailure(errCode, data);
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (3 == code) {
            IncomingMessage message = (IncomingMessage) data;
            // Both getters are compared as signed bytes, so the expected values must be given in
            // the -128..127 range to match. Other success codes and mismatching messages are
            // dropped without reaching the wrapped listener.
            if (expectedCode == message.getCommand().byteValue() && expectedStatus == message.getStatus().byteValue()) {
                onStatus(message);
            }
        }
    }
}
