/*
 * Converts between byte arrays and Base64 text using the standard alphabet. encode packs every
 * three bytes into four six-bit indices; decode reverses this through decodeChar and stops writing
 * at the first '=' padding. encode adds a space after every fifteen groups, and decodeTo skips
 * those spaces.
 */
package app.util3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Library BASE64 Base64Util
 * <p>
 * 在编码的时候是把 3个8位的字符 变为 4个6位的字节，然后前面补两个0，使之成为 4个8位，转化为Base64的编码范围，
 * 即字符的ascii码小于64。但是有时只能 凑够 两个或者一个 8位 字符，这时转化为 两个或者一个 6位 的字节时，
 * 需要在后面补上一个或者两个 ‘=’，以凑齐4个字节，在解码的时候，也就是遇到‘=’结束。因此，=就是用于填充的字符，
 * 这就是我们在使用Base64 编码后的的字符串时经常出现 一个或者两个 ‘=’ 的原因
 */
public class Base64Util {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray(); // Base64 表

    /**
     * 解码单个字符
     *
     * @param code
     * @return
     */
    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z') // 0-25
            return (code - 65);
        if (code >= 'a' && code <= 'z') // 26-51
            return (code - 97 + 26);
        if (code >= '0' && code <= '9') // 52-61
            return (code - 48 + 26 + 26);
        if (code == '+') // 62
            return 62;
        if (code == '/') // 63
            return 63;
        // Padding maps to zero so it adds no bits; decodeTo decides how many bytes to keep.
        if (code == '=')
            return 0;
        throw new RuntimeException("unexpected code: " + code);
    }

    /**
     * 解码 Base64 ： 每4个字节分组
     *
     * @param s
     * @param os
     * @throws IOException
     */
    private static void decodeTo(String s, OutputStream os) throws IOException {
        int i = 0, len = s.length();
        while (true) {
            // Characters up to ' ' are skipped only between four-character groups. If the text
            // left is not a multiple of four, charAt throws StringIndexOutOfBoundsException.
            while (i < len && s.charAt(i) <= ' ')
                i++;
            if (i == len)
                break;
            // Example: "TQ==" gives 19 << 18 plus 16 << 12 = 5046272, and shifting right by 16
            // yields the one byte 77.
            int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6) + (decodeChar(s.charAt(i + 3)));
            os.write((tri >> 16) & 255); // 将前面24 - 16补上八个0
            // A '=' in the third place means the group held one byte, and in the fourth place two
            // bytes; decoding stops there and any later text is ignored.
            if (s.charAt(i + 2) == '=')
                break;
            os.write((tri >> 8) & 255); // 将前面16 - 8补上八个0
            if (s.charAt(i + 3) == '=')
                break;
            os.write(tri & 255);
            i += 4;
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    public static String encode(byte[] bytes) {
        int start = 0;
        int len = bytes.length;
        StringBuffer buf = new StringBuffer(bytes.length * 3 / 2);
        int end = len - 3;
        int i = start;
        int n = 0;
        while (i <= end) {
            int d = ((((int) bytes[i]) & 0x0ff) << 16) | ((((int) bytes[i + 1]) & 0x0ff) << 8)
                    | (((int) bytes[i + 2]) & 0x0ff);
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;
            // n counts groups since the last space. The post-increment test is true on the
            // fifteenth group, so a space follows every 60 characters.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }
        // Two leftover bytes give three characters plus '='; one leftover byte gives two
        // characters plus "==". For an empty array neither branch runs, so the result is "".
        if (i == start + len - 2) {
            int d = ((((int) bytes[i]) & 0x0ff) << 16) | ((((int) bytes[i + 1]) & 255) << 8);
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            // Example: the single byte 77 gives indices 19 and 16, so the output is "TQ==".
            int d = (((int) bytes[i]) & 0x0ff) << 16;
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append("==");
        }

        return buf.toString();
    }
}
