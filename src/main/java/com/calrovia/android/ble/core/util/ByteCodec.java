/*
 * Converts between bytes and text for device protocols: hex strings with and without separators,
 * ASCII text, big-endian integers, and a table-driven CRC over bytes. decodeHex is the strict hex
 * parser and rejects odd lengths and non-hex characters. hexStringToBytes uppercases its input and
 * maps bad characters through charToByte. The CRC helpers chain crc32, formatWithZero and
 * hexStringToBytes to return the checksum as text or as four bytes.
 */
package com.calrovia.android.ble.core.util;

import android.annotation.SuppressLint;

import com.annimon.stream.Optional;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

@SuppressLint("DefaultLocale")
public class ByteCodec {
    /*字母的ASCII码表*/
    /*大写A-Z 65-90*/
    /*小写a-z 97-122*/

    static private void fillCrcTable(long[] crcTable) {
        long crc;
        int i, j;

        // Each entry is its index shifted right eight times, with 0xEDB88320 XORed in whenever the
        // bit shifted out is 1.
        for (i = 0; i < 256; i++) {
            crc = i;
            for (j = 0; j < 8; j++) {
                if ((crc & 0x00000001L) == 1)
                    crc = (crc >> 1) ^ 0xEDB88320L;
                else
                    crc = crc >> 1;
            }
            crcTable[i] = crc;
        }
    }

    public static String asciiCodeBytes2String(byte[] bs) {
        String text = "";
        if (bs == null) {
            return text;
        }
        char[] chars = new char[bs.length];
        for (int i = 0; i < bs.length; i++) {
            // Casting a byte sign-extends it, so bytes 0x80 to 0xFF become chars U+FF80 to U+FFFF.
            chars[i] = (char) bs[i];
        }
        for (char s : chars) {
            text += s;
        }

        // trim drops leading and trailing chars at or below space, NUL included, so {0x41,0x00}
        // gives "A".
        return text.trim();
    }

    /*
     * 二进制转字符串
     */
    public static String byte2hex(byte[] b) {
        String hs = "";
        if (b == null) {
            return hs;
        }
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns negative bytes into 0 to 255, and single digits are
            // zero-padded, so {0x0A,(byte)0xFF} gives "0A-FF".
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }

            if (n < b.length - 1) hs = hs + "-";
        }
        return hs.toUpperCase();
    }

    public static String byte2hexString(byte[] bytes) {
        if (bytes == null) {
            // A null array yields the text null instead of an empty string; {0x0A,(byte)0xFF}
            // gives "0AFF".
            return "null";
        }

        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret += "0" + hex;
            } else {
                ret += hex;
            }
        }
        return ret.toUpperCase().trim();
    }

    public static byte charToByte(char c) {
        // Only 0-9 and uppercase A-F are found; any other char, lowercase included, gives -1,
        // which is 0xFF as a byte.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /// <summary>
    /// 计算字节数组的CRC32值
    /// </summary>
    /// <param name="bytes">要计算的字节数组</param>
    /// <returns>返回字节数组的CRC32值</returns>
    public static long crc32(byte[] bytes) {
        // The table is rebuilt on every call. The register starts at 0 and is returned as is.
        long[] crcTable = new long[256];
        long crc;
        fillCrcTable(crcTable);
        crc = 0x0L;
        for (int i = 0, len = bytes.length; i < len; ++i) {
            // XOR with a negative byte sign-extends it, but & 0xff keeps the index within 0 to
            // 255.
            crc = (long) ((crc >> 8) ^ crcTable[(int) ((crc ^ bytes[i]) & 0xff)]);
        }
        return crc;
    }

    //把一个16进制字符串转换成一个字节数组
    public static byte[] decodeHex(char[] data) {

        int len = data.length;

        // Character.digit accepts both letter cases, so "0aFF" gives {0x0A,(byte)0xFF}.
        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            int f = hexDigitValue(data[j], j) << 4;
            j++;
            f = f | hexDigitValue(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    public static String formatWithZero(String text, int maxLength) {
        String formatedText = "";
        if (text == null) {
            return formatedText;
        }
        // Pads zeros on the left up to maxLength, so ("1f",4) gives "001f"; longer text is
        // returned unchanged.
        if (text.length() < maxLength) {
            int count = maxLength - text.length();
            for (int i = 0; i < count; i++) {
                formatedText += "0";
            }
        }
        formatedText += text;

        return formatedText;
    }

    public static String get_crc32_string(String text) {
        // Spaces are removed first, so "0A FF" and "0AFF" give the same checksum, returned as
        // eight lowercase hex chars.
        byte[] bytes = hexStringToBytes(text.replace(" ", "").toUpperCase());
        long crc32 = crc32(bytes);
        String strCrc32 = Long.toHexString(crc32);
        strCrc32 = formatWithZero(strCrc32, 8);
        return strCrc32;
    }

    public static byte[] get_crc32_string(byte[] bytes) {
        long crc32 = crc32(bytes);
        String strCrc32 = Long.toHexString(crc32);
        strCrc32 = formatWithZero(strCrc32, 8);
        byte[] data = hexStringToBytes(strCrc32);
        return data;
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Integer halving drops the last char of an odd-length string. An invalid second char
        // makes the whole byte 0xFF, and an invalid first char sets its high nibble.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    //byte[]放置顺序需要注意
    public static int toInt(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStream dis = new DataInputStream(bais);
        int val = 0;
        // Reads the first four bytes big-endian and ignores the rest; fewer bytes raise
        // EOFException, which is rethrown as IllegalArgumentException.
        try {
            val = dis.readInt();
        } catch (IOException e) {
            Logger2.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            throw new IllegalArgumentException("Need at least 4 bytes", e);
        }
        return val;
    }

    //byte[]放置顺序需要注意
    public static int toShort(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStream dis = new DataInputStream(bais);
        int val = 0;
        try {
            // Two bytes are read big-endian and sign-extended, so {(byte)0xFF,(byte)0xFE} gives
            // -2.
            val = dis.readShort();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Need at least 2 bytes", e);
        }
        return val;
    }

    /**
     * Writes the short as two bytes, high byte first, so 0x1234 gives {0x12,0x34}.
     */
    public static byte[] to4Bytes(short code) {
        byte[] bytes = new byte[2];
        int pos = 0;
        bytes[pos++] = (byte) ((code >> 8) & 0xff);
        bytes[pos++] = (byte) ((code) & 0xff);
        return bytes;
    }

    /**
     * Big-endian, so 0x12345678 gives {0x12,0x34,0x56,0x78}; TimeUtils.long2FourBytes uses the
     * reverse order.
     */
    public static byte[] to4Bytes(int num) {
        byte[] t = new byte[4];
        int pos = 0;
        t[pos++] = (byte) ((num >> 24) & 0xff);
        t[pos++] = (byte) ((num >> 16) & 0xff);
        t[pos++] = (byte) ((num >> 8) & 0xff);
        t[pos++] = (byte) ((num) & 0xff);
        return t;
    }

    private static int hexDigitValue(char ch, int index) {
        int ret = Character.digit(ch, 16);
        if (ret == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch +
                    " at index " + index);
        } else {
            return ret;
        }
    }

}
