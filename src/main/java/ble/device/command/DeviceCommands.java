/*
 * Builds and sends commands for one BLE device through a BleCommandTransfer. Each sending method
 * packs its arguments (strings, TLV items or nothing) with buildCommand and hands the result to
 * connectAndSend with a callback, and queryInfo decodes the TLV reply into a map. subscribe
 * instead opens an indication channel wrapped in RetryingListener. That listener keeps two flags
 * across the state codes it receives, reconnects with connectAndNotify on codes 5 and -4, and
 * sends status-3 incoming messages to the last request registered in the SessionManager singleton.
 */
package ble.device.command;

import c.n.b.s.h.device.BaseCallback;
import c.n.b.s.h.device.PacketUtils;
import c.n.b.s.h.device.StatusCallback;
import ble.protocol.message.DataMessage;
import ble.protocol.message.IncomingMessage;
import ble.protocol.message.ProbeMessage;
import ble.protocol.message.TlvItem;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Device Commands
 */
public class DeviceCommands {

    public static final byte[] KEY_HEADER = {(byte) 0x8C, 0x00};
    /**
     * Single-byte keys that queryInfo compares against reply TLV keys with Arrays.equals; the same
     * array instances then become the keys of the result map.
     */
    public static final byte[] KEY_TYPE = {0x01};
    public static final byte[] KEY_NAME = {0x02};
    public static final byte[] KEY_MODEL = {0x03};
    public static final byte[] KEY_VERSION = {0x04};

    /**
     * Two-byte attribute keys, matching the key length of 2 that the two-argument TlvItem
     * constructors set, so toBytes encodes them; setSchedule sends them in the order start, mode,
     * end.
     */
    public static final byte[] ATTR_START_TIME = {0x00, 0x12};
    public static final byte[] ATTR_MODE = {0x00, 0x15};
    public static final byte[] ATTR_END_TIME = {0x00, 0x16};

    /** Key of the status value in the map a status or sync query returns. */
    public static final byte[] CMD_QUERY_STATE = {0x00, 0x00};


    /**
     * Both fields are public and mutable, and every command here uses whichever device and
     * transfer they hold at the moment of the call.
     */
    public BleDevice device;
    public BleCommandTransfer sender;


    public DeviceCommands(BleDevice device) {
        this.device = device;
        sender = new BleCommandTransfer();
    }


    /**
     * Query device info
     */
    public void queryInfo(ResultListener<Object> callback) {

        // Sends command 0xAC with sub-command 1, no flag and no payload; the reply is decoded in
        // onStatus below instead of reaching the listener as is.
        sender.connectAndSend(device, sender.buildCommand((byte) 0xAC, (byte) 1, false, null), new BaseCallback(callback, (byte) 0xAC, 1) {

            @Override
            public void onStatus(IncomingMessage result) {
                // Reply items that match none of the four KEY_* constants are dropped, so an empty
                // or unknown reply gives an empty map rather than a failure.
                List<TlvItem> tlvList = PacketUtils.parseTlvList(1, result.getData());

                // HashMap hashes byte[] keys by identity, so callers must look values up with the
                // KEY_* constants themselves, and an equal array built elsewhere finds nothing. A
                // key repeated in the reply overwrites the earlier value.
                Map<byte[], Object> map = new HashMap<>();
                for (TlvItem tlvItem : tlvList) {
                    if (Arrays.equals(tlvItem.getKey(), KEY_TYPE)) {
                        // Only the first value byte is kept, sign-extended to int, so 0xFF arrives
                        // as -1; an empty value has no byte 0 and throws here.
                        map.put(KEY_TYPE, (int) tlvItem.getValue()[0]);
                    } else if (Arrays.equals(tlvItem.getKey(), KEY_NAME)) {
                        // Decoded with the platform default charset.
                        map.put(KEY_NAME, new String(tlvItem.getValue()));
                    } else if (Arrays.equals(tlvItem.getKey(), KEY_MODEL)) {
                        map.put(KEY_MODEL, new String(tlvItem.getValue()));
                    } else if (Arrays.equals(tlvItem.getKey(), KEY_VERSION)) {
                        map.put(KEY_VERSION, new String(tlvItem.getValue()));
                    }
                }

                if (callback != null) {
                    // Status 0 with the map is the success report for this query.
                    callback.onSuccess(0, map);
                }

            }

            @Override
            public void onFailure(int errorCode, Object data) {
                // The base callback handles the failure first, then the caller's listener receives
                // the same code and data.
                super.onFailure(errorCode, data);
                if(callback != null){
                    callback.onFailure(errorCode,data);
                }
            }
        });
    }

    public void close(){
        disconnect();
    }

    /**
     * Disconnect
     */
    public void disconnect() {
        sender.disconnect(device);
    }

    /**
     * Subscribe to device indications
     */
    public void subscribe(ResultListener<Object> callback) {
        // Wraps the caller's listener so that RetryingListener interprets the state codes before
        // anything reaches it; see that class for which codes are passed on.
        sender.connectAndIndicate(device, new RetryingListener(callback));
    }

    /**
     * Set product's info
     */
    public void setCredentials(String name, String model, ResultListener<Object> callback) {
        // Name goes first and model second; this method and updateCredentials encode the list the
        // same way and differ only in sub-command, 2 here and 4 there.
        List<String> items = new Vector<>();
        items.add(name);
        items.add(model);
        sender.connectAndSend(device, sender.buildCommand((byte) 0xAA, (byte) 2, false, PacketUtils.encodeStrings(items)), new StatusCallback(callback, (byte) 0xAA, 2));
    }

    /**
     * Update product's info
     */
    public void updateCredentials(String name, String model, ResultListener<Object> callback) {
        List<String> items = new Vector<>();
        items.add(name);
        items.add(model);
        sender.connectAndSend(device, sender.buildCommand((byte) 0xAA, (byte) 4, false, PacketUtils.encodeStrings(items)), new StatusCallback(callback, (byte) 0xAA, 4));
    }

    /**
     * Set schedule
     */
    public void setSchedule(long startTime, int mode, long endTime, ResultListener<Object> callback) {
        List<TlvItem> items = new Vector<>();
        items.add(new TlvItem(ATTR_START_TIME, PacketUtils.timestampToBytes(startTime)));
        // Mode is cast to one byte, so only its low 8 bits are sent: 258 goes out as 2.
        items.add(new TlvItem(ATTR_MODE, (byte) mode));
        items.add(new TlvItem(ATTR_END_TIME, PacketUtils.timestampToBytes(endTime)));

        byte cmd;
        // The command byte depends on the device, 0xB1 when PacketUtils.isSpecificDevice matches
        // it and 0xC1 otherwise; the sub-command stays 2 either way.
        cmd = PacketUtils.isSpecificDevice(device) ? (byte) 0xB1 : (byte) 0xC1;
        // Unlike the other senders, this one passes the caller's listener as is, with no
        // StatusCallback or BaseCallback around it.
        sender.connectAndSend(device, sender.buildCommand(cmd, (byte) 2, false, PacketUtils.encodeTlvListDefault(items)), callback);
    }


    /**
     * Re-subscribes when the subscription state changes and reports the combined result
     */
    public class RetryingListener implements ResultListener<Object> {

        /**
         * Both flags start false and change only on state codes: success 5 sets paused and failure
         * -4 clears it; success 6 sets finished and failure -5 clears it. retryOrStop reads them.
         */
        private boolean paused;
        private boolean finished;
        private ResultListener<Object> delegate;

        public RetryingListener(ResultListener<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStatus(int status, Object data) {
            notifyResult(status,data);
        }




        @Override
        public void onFailure(int code, Object data) {
            // Failures -5 and -4 are consumed here and never forwarded as is: -5 surfaces as
            // success 8 or failure -7, and -4 restarts notification with this same listener.
            switch (code){
                case -5:
                    finished = false;
                    retryOrStop(code, data);
                    break;
                case -4:
                    paused = false;
                    sender.connectAndNotify(device, RetryingListener.this);
                    break;
                default:
                    notifyFailure(code,data);
            }
        }

        @Override
        public void onSuccess(int status, Object data) {
            // Example: success 5 sets paused and reconnects. A later failure -5 clears finished,
            // but paused is still true, so the delegate gets success 8. After failure -4 and then
            // -5, both flags are false and the delegate gets failure -7.
            switch (status){
                case 6:
                    finished = true;
                    retryOrStop(status, data);
                    break;
                case 5:
                    paused = true;
                    sender.connectAndNotify(device, RetryingListener.this);
                    break;
                case 3:
                    // Status 3 never reaches the delegate. Probe and data messages go to their
                    // handlers, and an IncomingMessage goes to the callback of the request most
                    // recently added to SessionManager, if that request has a callback.
                    if(data instanceof ProbeMessage){
                        handleStatus((ProbeMessage) data);
                    }else if(data instanceof DataMessage){
                        handleResult((DataMessage) data);
                    }else if(data instanceof IncomingMessage){
                        IncomingMessage incomingMessage = (IncomingMessage) data;
                        switch (incomingMessage.getCommand()){

                        }
                        SessionManager.PendingRequest request = SessionManager.getInstance().getLastRequest();
                        if(request != null && request.getCallback() != null){
                            request.getCallback().onSuccess(3,incomingMessage);
                        }
                    }
                    break;
                default:
                    notifySuccess(status,data);
            }
        }

        /**
         * Like the other notify helpers, this one does nothing when no delegate was given.
         */
        private void notifyResult(int status, Object data) {
            if (delegate != null) {
                delegate.onStatus(status,data);

            }
        }

        private void handleStatus(ProbeMessage data) {

        }

        private void handleResult(DataMessage data) {

        }


        private void notifyFailure(int status, Object data) {
            if (null != delegate) {
                delegate.onFailure(status,data);
            }
        }

        private void notifySuccess(int status, Object data) {
            if (null != delegate) {
                delegate.onSuccess(status,data);
            }
        }

        /**
         * Reports success 8 if either flag is set and failure -7 otherwise, with null data in both
         * cases.
         */
        private void retryOrStop(int status, Object data) {
            if (paused || finished) {
                notifySuccess(8, null);
            } else {
                notifyFailure(-7, null);
            }
        }

    }

}
