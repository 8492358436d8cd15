/*
 * Computes the MD5 of a file as a lowercase hex string. One MessageDigest is created when the
 * class loads and is shared by all calls, so getFileMd5String is synchronized and resets it before
 * streaming the file through in 1024-byte chunks; the finished digest becomes two hex characters
 * per byte.
 */
package app.log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final TagLogger LOG = TagLogger.getLogger(Md5Util.class.getSimpleName());
    /**
     * Holds running state between reset and digest, which is why getFileMd5String is synchronized.
     */
    private static MessageDigest digest = null;
    private static final char HEX_DIGITS[] =
            { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    static {

        try {

            digest = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {

            LOG.debug("初始化失败，MessageDigest不支持MD5Util。");

            e.printStackTrace();

        }

    }



    /**
     * Returns 32 hex characters, or null when the file cannot be opened, since
     * FileNotFoundException is caught and not rethrown; other read errors are rethrown wrapped in
     * a new IOException.
     */
    public static synchronized String getFileMd5String(File file) throws IOException {
        LOG.debug("getFileMD5String:" + file);
        InputStream in = null;
        String bufferToHex=null;
        try {

            in = new FileInputStream(file);
            LOG.debug("FileInputStream:" + in);

            // Clears anything left in the shared digest so only this file's bytes count.
            digest.reset();
            byte[] buffer = new byte[1024];

            int len;

            // read returns -1 at end of file, which ends the loop; with a 1024-byte buffer it
            // never returns 0.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }

            LOG.debug("while:" + digest);

            // Closing again in finally has no effect on a stream that is already closed.
            in.close();

            bufferToHex=bufferToHex(digest.digest());
            LOG.debug("bufferToHex:" + bufferToHex);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e){
            e.printStackTrace();
            throw new IOException(e);
        }finally {

            if (in != null) {

                try {
                    in.close();
                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

        }
        return bufferToHex;
    }


    /**

     * 将字节数组转换为十六进制字符串。

     */

    private static String bufferToHex(byte[] bytes) {

        return bufferToHex(bytes, 0, bytes.length);

    }



    /**

     * 将字节数组的一段转换为十六进制字符串。

     * @param bytes 字节数组

     * @param offset 开始计算的索引位置

     * @param length 一共计算多少个字节

     */

    private static String bufferToHex(byte[] bytes, int offset, int length) {

        StringBuffer stringbuffer = new StringBuffer(2 * length);

        int end = offset + length;

        for (int index = offset; index < end; index++) {

            appendHexByte(bytes[index],stringbuffer);

        }

        return stringbuffer.toString();

    }



    private static void appendHexByte(byte b, StringBuffer stringbuffer) {

        // Masking with 0xf0 before the shift drops the sign bits a negative byte gains when
        // widened to int: (byte)0xAB is -85, 0xFFFFFFAB & 0xF0 is 0xA0, shifted gives 10, 'a'.
        char highDigit = HEX_DIGITS[(b& 0xf0)>>4];



        char lowDigit = HEX_DIGITS[(b& 0x0f)];



        stringbuffer.append(highDigit);

        stringbuffer.append(lowDigit);

    }

}
