/*
 * Builds a contact packet from a state and a contact string set through the setters, with a
 * checksum on the contact form. Call both setters before serialize(), since serialize() reads the
 * fields and may shorten the stored contact.
 */
package com.calrovia.android.ble.core.ancs.model;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ContactPacket implements BinarySerializable {
    private int state;
    private String contact;

    /**
     * Sums the bytes written so far as signed Java bytes, so bytes of 0x80 and above lower the
     * sum. The flip reads from index 0 up to the write position. Restoring the limit to capacity
     * leaves the position at the end of the data, so the next put appends after it.
     */
    private int checksum(ByteBuffer byteBuffer) {
        byteBuffer.flip();
        int checksumValue = 0;
        while (byteBuffer.hasRemaining()) {
            checksumValue = checksumValue + byteBuffer.get();
        }
        byteBuffer.limit(byteBuffer.capacity());
        return checksumValue;
    }

    @Override
    public byte[] serialize() {
        ByteBuffer data;
        // Any state other than 1 gives the fixed four bytes 1,2,0,3 and ignores the contact.
        if (1 != state) {
            data = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
            data.put((byte) 1);
            data.put((byte) 2);
            data.put((byte) 0);
            data.put((byte) 3);
        } else {
            byte[] contactByte = contact.getBytes();
            // 联系人过长时截取前 11 个字符
            if (contactByte.length > 33) {
                contact = contact.substring(0, 11);
                contactByte = contact.getBytes();
            }
            data = ByteBuffer.allocate(contactByte.length + 4).order(ByteOrder.BIG_ENDIAN);
            data.put((byte) 1);
            data.put((byte) 0);
            data.put(contactByte);
            // For a contact "Al", the checksum is 1+0+65+108=174, appended big-endian as
            // 0x00,0xAE, giving 6 bytes in all.
            ByteBuffer tempBuffer = ByteBuffer.allocate(2).putShort((short) checksum(data));
            data.put(tempBuffer.array());
        }
        return data.array();
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setState(int state) {
        this.state = state;
    }
}
