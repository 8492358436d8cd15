/*
 * Carries a raw payload that FileTransferLayer sets directly; wrapBytes adds no bytes and
 * fromBytes returns null.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.serializer.frame.Command;

import java.nio.ByteBuffer;

public class TransferPacket extends Command<TransferPacket> {

    @Override
    public void wrapBytes(ByteBuffer buffer) {

    }

    @Override
    public TransferPacket fromBytes(byte[] bytes, int offset) {
        return null;
    }
}
