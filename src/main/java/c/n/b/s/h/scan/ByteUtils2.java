package c.n.b.s.h.scan;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.model.BleDevice;

import app.main.core.home.manager.BleManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * 蓝牙协议数据解析工具
 */
public class ByteUtils2 {


    private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转浮点
     *
     * @param payload 大端模式的 4 个字节的 byte 数组
     * @return 转换后的浮点数
     */
    public static float toFloat(byte[] payload) {
        // Reads the first four bytes big-endian; extra bytes are ignored, and fewer than four
        // throws BufferUnderflowException.
        return ByteBuffer.wrap(payload).getFloat();
    }

    /**
     * 无符号转换
     *
     * @param signed 需要转为无符号的字节
     * @return 无符号的值
     */
    public static int toUnsigned(byte signed) {
        // Masking stops sign extension: (byte)0xFE gives 254, not -2.
        return signed & 0xff;
    }

    /**
     * 判断设备是否已经添加
     *
     * @param device 需要判断的设备
     * @return true 已经添加过，false 不在已添加设备列表中
     */
    public static boolean isKnownDevice(BleDevice device) {
        // A null device returns false without touching BleManager.
        return device != null && BleManager.getInstance().containsDevice(device);
    }

    /**
     * 判断该地址是否为已添加设备的地址
     *
     * @param address 需要判断的地址
     * @return 已添加地址为 true
     */
    public static boolean isKnownAddress(String address) {
        return !TextUtils.isEmpty(address) && BleManager.getInstance().containsAddress(address);
    }

    /**
     * 整型数值转字节数组
     *
     * @param v 需要转数组的整型值
     * @return 4个byte的数组返回值
     */
    public static byte[] intToBytes(int v) {
        // ByteBuffer defaults to big-endian, so 1 becomes {0,0,0,1}.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(v);
        return buffer.array();
    }

    /**
     * 长整型数值转字节数组
     *
     * @param v 需要转数组的整型值
     * @return 8个byte的数组返回值
     */
    public static byte[] longToBytes(long v) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(v);
        return buffer.array();
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes 需要转换的字节数组
     * @return 转换后的十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            // High nibble first and upper case: 0x3C gives "3C". The output is always twice the
            // input length.
            buf[j * 2] = HEX_DIGITS[v >>> 4];
            buf[j * 2 + 1] = HEX_DIGITS[v & 0x0f];
        }
        return new String(buf);
    }

    /**
     * 字节数组转整型
     *
     * @param b 需要转换的字节数组
     * @return 转换后的整型
     */
    public static int bytesToInt(byte[] b) {
        // With four or more bytes only the last four count: {1,0,0,0,5} gives 5.
        if (b.length >= 4) {
            return ByteBuffer.wrap(b).getInt(b.length - 4);
        }
        // Shorter input is right-aligned over leading zeros: {0x01,0x02} gives 0x0102 = 258.
        byte[] tempBuffer = new byte[4];
        for (int i = 0; i < (4 - b.length); i++) {
            tempBuffer[i] = 0;
        }
        System.arraycopy(b, 0, tempBuffer, (4 - b.length), b.length);
        return ByteBuffer.wrap(tempBuffer).getInt();
    }

    /**
     * 字节数组转整型数组
     *
     * @param b 需要转换的字节数组
     * @return 转换后的整型数组
     */
    public static int[] bytesToIntArray(byte[] b) {
        // Trailing bytes that don't fill a whole int are dropped, so 7 bytes yield one int.
        IntBuffer intBuffer = ByteBuffer.wrap(b)
                .order(ByteOrder.BIG_ENDIAN)
                .asIntBuffer();
        int[] array = new int[intBuffer.remaining()];
        intBuffer.get(array);
        return array;
    }

}
