package com.calrovia.android.ble.core.ancs.model;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One phone notification forwarded to the wearable. Without content requested it serializes to
 * the notice (0x02, id, appId, unread count); once the device asks for the content
 * (getContent) it serializes to 0xA1, id, then title (type 0x02) and content (type 0x03), each
 * as type byte, two-byte length and UTF-8 bytes cut to the lengths the device asked for.
 */
public class AppMessage implements BinarySerializable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private MessageType messageType;
    private String title;
    private String content;
    private int unreadCount;
    private boolean getContent;
    private int titleLength;
    private int contentLength;
    private boolean writeSuccess;
    private int resendCount;

    @Override
    public byte[] serialize() {
        int appId = messageType != null ? messageType.getAppId() : 0;
        if (!getContent) {
            return ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN)
                    .put((byte) 0x02).putInt(id).putShort((short) appId).put((byte) unreadCount).array();
        }
        byte[] t = cut(title, titleLength);
        byte[] c = cut(content, contentLength);
        return ByteBuffer.allocate(5 + 3 + t.length + 3 + c.length).order(ByteOrder.BIG_ENDIAN)
                .put((byte) 0xA1).putInt(id)
                .put((byte) 0x02).putShort((short) t.length).put(t)
                .put((byte) 0x03).putShort((short) c.length).put(c).array();
    }

    private static byte[] cut(String text, int max) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (max <= 0 || bytes.length <= max) {
            return bytes;
        }
        byte[] out = new byte[max];
        System.arraycopy(bytes, 0, out, 0, max);
        return out;
    }

    public int getId() {
        return id;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setGetContent(boolean getContent) {
        this.getContent = getContent;
    }

    public void setTitleLength(int titleLength) {
        this.titleLength = titleLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isWriteSuccess() {
        return writeSuccess;
    }

    public void setWriteSuccess(boolean writeSuccess) {
        this.writeSuccess = writeSuccess;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }
}
