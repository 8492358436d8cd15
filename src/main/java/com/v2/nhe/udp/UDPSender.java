package com.v2.nhe.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Sends one UDP datagram (broadcast allowed) and waits for the first answer, up to the timeout in
 * seconds; remembers the address that answered.
 */
public class UDPSender {
    private static final int MAX_PACKET = 64 * 1024;

    private final byte[] data;
    private final int length;
    private final String ip;
    private final int port;
    private final int timeoutSeconds;
    private String mApDeviceIp;

    public UDPSender(byte[] data, int length, String ip, int port, int timeoutSeconds) {
        this.data = data;
        this.length = length;
        this.ip = ip;
        this.port = port;
        this.timeoutSeconds = timeoutSeconds;
    }

    /** The answer's bytes; throws when nothing answers in time. */
    public byte[] sendDataBytes() throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(timeoutSeconds * 1000);
            socket.send(new DatagramPacket(data, length, InetAddress.getByName(ip), port));
            DatagramPacket answer = new DatagramPacket(new byte[MAX_PACKET], MAX_PACKET);
            socket.receive(answer);
            mApDeviceIp = answer.getAddress().getHostAddress();
            return Arrays.copyOfRange(answer.getData(), answer.getOffset(), answer.getOffset() + answer.getLength());
        }
    }

    public String getmApDeviceIp() {
        return mApDeviceIp;
    }
}
