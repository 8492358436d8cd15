/*
 * Encodes and decodes a fixed 7-byte reply: headDic at byte 0, msgId at 1, a 4-byte deviceSn at
 * 2-5 and messageReceiveStatus at 6. toBytes and the byte-array constructor mirror each other.
 */
package app.protocol;

public class ResponsePacket {

    private byte[] deviceSn = new byte[4];

    private byte headDic;

    private byte messageReceiveStatus;

    private byte msgId;

    public ResponsePacket(byte headDic, byte msgId, byte[] deviceSn, byte messageReceiveStatus) {
        this.headDic = headDic;
        this.msgId = msgId;
        // Cloned so later changes to the caller's array do not alter this packet. toBytes copies
        // exactly 4 bytes from it, so shorter input makes toBytes throw.
        this.deviceSn = deviceSn.clone();
        this.messageReceiveStatus = messageReceiveStatus;
    }

    public byte[] getDeviceSn() {
        return deviceSn;
    }

    public byte getHeadDic() {
        return headDic;
    }

    public byte getMessageReceiveStatus() {
        return messageReceiveStatus;
    }

    public byte getMsgId() {
        return msgId;
    }

    public void setDeviceSn(byte[] deviceSn) {
        this.deviceSn = deviceSn.clone();
    }

    public void setHeadDic(byte headDic) {
        this.headDic = headDic;
    }

    public void setMessageReceiveStatus(byte messageReceiveStatus) {
        this.messageReceiveStatus = messageReceiveStatus;
    }

    public void setMsgId(byte msgId) {
        this.msgId = msgId;
    }

    public byte[] toBytes() {
        byte[] packet = new byte[7];
        int i = -1;
        packet[++i] = headDic;
        packet[++i] = msgId;
        System.arraycopy(deviceSn, 0, packet, 2, 4);
        packet[6] = messageReceiveStatus;
        return packet;
    }

    /**
     * Needs at least 7 bytes; extra bytes are ignored.
     */
    public ResponsePacket(byte[] packet) {
        headDic = packet[0];
        msgId = packet[1];
        System.arraycopy(packet, 2, deviceSn, 0, 4);
        messageReceiveStatus = packet[6];
    }
}
