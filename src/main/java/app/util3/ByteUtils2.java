/*
 * Converts bytes to and from lists, bit arrays, hex text and a voltage value, and compares arrays.
 * The methods share no state.
 */
package app.util3;

import java.util.ArrayList;
import java.util.List;

/**
 * byte[]型布尔数据转换工具类
 */
public class ByteUtils2 {

    /**
     * byte[] >> List
     *
     * @param buff
     * @return
     */
    public static List<Byte> toList(byte[] buff) {
        int size = buff.length;
        List<Byte> data = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            data.add(buff[index]);
        }
        return data;
    }

    /**
     * 数组相等（顺序）判断
     *
     * @param buff1
     * @param buff2
     * @return
     */
    public static boolean arraysEqual(byte[] buff1, byte[] buff2) {
        // Empty input counts as unequal, so two empty arrays return false.
        if (buff1.length == 0 || buff2.length == 0) {
            return false;
        }
        if (buff1.length != buff2.length) {
            return false;
        }
        // The lengths already match here; a mismatch prints "different" and then returns false.
        for (int i = 0; i < buff1.length && i < buff2.length; i++) {
            if (buff1[i] != buff2[i]) {
                System.out.println("different");
                return false;
            }
        }
        return true;
    }

    /**
     * 字节相等判断
     *
     * @param b1
     * @param b2
     * @return
     */
    public static boolean bytesEqual(byte b1, byte b2) {
        return b1 == b2;
    }

    /**
     * byte >> byte[]（高位在前，低位在后)
     *
     * @param b
     * @return
     */
    public static byte[] toBits(byte b) {
        byte[] bytes = new byte[8];
        // The array is filled from the last index backward, so index 0 holds the most significant
        // bit: 5 gives {0,0,0,0,0,1,0,1}.
        for (int i = 8 - 1; i >= 0; i--) {
            bytes[i] = (byte) (b & 0x01);
            b = (byte) (b >> 1);
        }
        return bytes;
    }

    /**
     * byte[] >> byte
     *
     * @param bit
     * @return
     * @throws Exception
     */
    public static byte fromBits(byte[] bit) throws Exception {
        byte b = 0;
        for (int i = 0; i < 8; i++) {
            // The input needs at least eight entries, and any value above 1 is rejected.
            if (bit[i] > 1) {
                throw new Exception("bit is bigger than 1");
            }
            // The caller's array is overwritten with the shifted values. Example:
            // {0,0,0,0,0,1,0,1} ORs 4 and 1 to give 5.
            bit[i] = (byte) (bit[i] << (8 - 1 - i));
            b = (byte) (b | bit[i]);
        }
        return b;
    }

    /**
     * 十六进制转字节数组：高字节在前，低字节在后
     *
     * @param str
     * @return
     */
    public static byte[] fromHex(String str) {
        // The output is always four bytes: "0A1B" gives {0x0A, 0x1B, 0, 0}. More than eight
        // characters overflows the array, and an odd length fails in substring.
        byte[] bytes = new byte[4];
        for (int i = 0; i < str.length(); i = i + 2) {
            bytes[i / 2] = Integer.valueOf(str.substring(i, i + 2), 16).byteValue();
        }
        return bytes;
    }

    /**
     * byte[] >> float（电压值）
     *
     * @param bytes
     * @return
     */
    public static float parseVoltage(byte[] bytes) {
        if (bytes.length == 2) {
            float result = 0;
            // Bytes are used as signed values: {2, 5} gives (2 * 16 + 5) * 0.01 = 0.37.
            result += bytes[1];
            result += bytes[0] * 16;
            result *= 0.01;
            return result;
        } else {
            // Any length other than two returns this fixed value.
            return 3.2f;
        }
    }

    /**
     * byte[]转化为16进制字符串
     *
     * @param b
     * @return
     */
    public static String toHex(byte[] b) {
        StringBuilder ret = new StringBuilder("");
        for (int i = 0; i < b.length; i++) {
            // There is no zero padding, so {0x0A, 0x1B} becomes "a1b".
            ret.append(Integer.toHexString(b[i] & 0xff));
        }
        return ret.toString();
    }

    /**
     * List >> byte[]
     *
     * @param byteList
     * @return
     */
    public static byte[] toArray(List<Byte> byteList) {
        int size = byteList.size();
        byte[] buff = new byte[size];
        for (int index = 0; index < size; index++) {
            buff[index] = byteList.get(index);
        }
        return buff;
    }
}
