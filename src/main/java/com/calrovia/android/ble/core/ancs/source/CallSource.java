/*
 * Turns phone call state changes into ContactPacket values and hands them to the consumer given to
 * subscribe. subscribe stores the consumer and registers a fresh call-state listener with the
 * telephony service, detaching any earlier one first. The listener builds one packet per state
 * change, filters it by the previous state, and routes it through publish.
 */
package com.calrovia.android.ble.core.ancs.source;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.calrovia.android.ble.core.ancs.model.ContactPacket;

import io.reactivex.functions.Consumer;

/**
 * 来电
 *
 */

public class CallSource implements NotificationSource<ContactPacket> {


    private Consumer<ContactPacket> callback;

    private TelephonyManager telephonyManager;

    private CallStateListener listener;

    @Override
    public void subscribe(Context context, Consumer<ContactPacket> callback) {
        this.callback = callback;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Detaches the previous listener so that a repeated subscribe does not leave two listeners
        // publishing each change.
        if (this.listener != null && this.telephonyManager != null) {
            this.telephonyManager.listen(this.listener, PhoneStateListener.LISTEN_NONE);
        }
        // Each subscribe replaces the previous listener with a new one that has its own lastState.
        CallStateListener listener = new CallStateListener();
        manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        this.telephonyManager = manager;
        this.listener = listener;
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void publish(ContactPacket packet) {
        // Before any subscribe the callback is null, so packets are dropped; an exception from the
        // consumer is printed and not propagated.
        if (this.callback != null) {
            try {
                this.callback.accept(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public class CallStateListener extends PhoneStateListener {
        private int lastState = TelephonyManager.CALL_STATE_IDLE;

        /**
         * True when neither the new state nor the previous one is RINGING, so idle and off-hook
         * changes are reported only when they directly follow a ring.
         */
        private boolean isSuppressed(int state) {
            return TelephonyManager.CALL_STATE_RINGING != state
                    && TelephonyManager.CALL_STATE_RINGING != lastState;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            final String contact = incomingNumber;
            ContactPacket packet = new ContactPacket();
            packet.setContact(contact);
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                packet.setState(state);
                lastState = state;
                publish(packet);
                return;
            }
            // Trace: IDLE to RINGING publishes RINGING; RINGING to OFFHOOK publishes OFFHOOK; then
            // OFFHOOK to IDLE is suppressed because lastState is OFFHOOK. A ring that stops
            // unanswered publishes IDLE.
            if (isSuppressed(state)) {
                return;
            }
            packet.setState(state);
            lastState = state;
            publish(packet);

        }
    }
}
