package com.galsania.sdlib.SimpleConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Builds and reads the control packets of device discovery. A discovery packet is the type byte
 * followed by the PIN's length and its UTF-8 bytes. A device answers with the ack type byte, its
 * 6-byte MAC, its 4-byte IPv4 address and then its name in UTF-8.
 */
public class SCCtlOps {

    static final byte TYPE_DISCOVER = 0x01;
    static final byte TYPE_DISCOVER_ACK = 0x02;
    private static final int MAC_LENGTH = 6;
    private static final int IP_LENGTH = 4;

    /** The discovery packet for the given PIN ("" for none). */
    public static byte[] rtk_sc_gen_discover_packet(String pin) {
        byte[] pinBytes = pin == null ? new byte[0] : pin.getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[2 + pinBytes.length];
        packet[0] = TYPE_DISCOVER;
        packet[1] = (byte) pinBytes.length;
        System.arraycopy(pinBytes, 0, packet, 2, pinBytes.length);
        return packet;
    }

    /**
     * The device that sent a discovery ack. A packet too short or of another type gives a device
     * with empty fields.
     */
    public static Device handle_discover_ack(byte[] ack) {
        Device device = new Device();
        device.setMAC_ADD("");
        device.setIP("");
        device.setUUID("");
        if (ack == null || ack.length < 1 + MAC_LENGTH + IP_LENGTH || ack[0] != TYPE_DISCOVER_ACK) {
            return device;
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 1; i <= MAC_LENGTH; i++) {
            if (i > 1) {
                mac.append(':');
            }
            mac.append(String.format(Locale.US, "%02x", ack[i] & 0xff));
        }
        int ip = 1 + MAC_LENGTH;
        device.setMAC_ADD(mac.toString());
        device.setIP((ack[ip] & 0xff) + "." + (ack[ip + 1] & 0xff) + "." + (ack[ip + 2] & 0xff) + "." + (ack[ip + 3] & 0xff));
        device.setUUID(new String(Arrays.copyOfRange(ack, ip + IP_LENGTH, ack.length), StandardCharsets.UTF_8));
        return device;
    }
}
