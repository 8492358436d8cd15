/*
 * Static helpers for the BLE protocol: big-endian integer and timestamp conversion, single-bit
 * operations, and encoding and decoding of TLV lists and length-prefixed value lists, plus small
 * checks on responses, device types and guide types. The decoders return empty lists for null or
 * short input, and they pad a final item whose declared length runs past the end. The encoders
 * size the output in a first pass and fill it in a second.
 */
package c.n.b.s.h.device;

import app.log2.TagLogger;

import app.smarthome.control3.DeviceConfigManager;

import ble.device.command.DeviceCommands;

import ble.protocol.message.BaseMessage;
import ble.protocol.message.TlvItem;

import c.n.b.s.h.scan.ByteUtils2;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuideModel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class PacketUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 右移位
     */
    public static int shiftRightBits(byte value, int bits){

        // Moves the top `bits` bits of the byte to the bottom. For bits 3, 0x60 gives 3. The shift
        // is arithmetic on the sign-extended byte, so 0xE0 gives -1 rather than 7.
        return value >> (8 - bits);
    }
    /**
     * byte 数组转换成整型值，超过 4 个字节时返回 Integer.MAX_VALUE
     */
    public static int bytesToInt(byte[] bytes){
        // More than 4 bytes cannot fit an int, so this sentinel is returned instead; an empty
        // array gives 0.
        if(bytes.length > 4){
            return Integer.MAX_VALUE;
        }
        int value = 0;
        // Big-endian: len counts down from the last index, so the first byte lands in the highest
        // position. For example, {0x01, 0x02} gives 0x0102 = 258.
        for (int i = 0, len = bytes.length - 1; i < bytes.length; i++, len--) {
            int piece = (int) bytes[i] & 0xff;
            value |= piece << len * 8;
        }

        return value;
    }

    /**
     * 解析类型长度值(Type-Length-Value)列表
     * @param keyLength key 长度，字节为单位
     * @param value 待解析的值
     * @return TlvItem 对象列表
     */
    public static List<TlvItem> parseTlvList(int keyLength, byte[] value){
        List<TlvItem> tlvItems = new ArrayList<>();
        int valueLength = (value == null ? 0 : value.length);
        // The input must be longer than one key plus its length byte; anything shorter, including
        // null, yields an empty list.
        if (valueLength > keyLength + 1) {
            int i = 0;
            // An item is read only if at least one byte follows its key and length byte, so a
            // trailing item that ends at its length byte is not read.
            while (i < valueLength - keyLength - 1) {
                byte[] key = new byte[keyLength];
                System.arraycopy(value, i, key, 0, keyLength);
                i += keyLength;

                int length = ByteUtils2.toUnsigned(value[i]);
                byte[] itemValue = new byte[length];
                // A declared length past the end is cut to the bytes that remain, while the item
                // keeps its declared size padded with zeros. For keyLength 2 and {0,1,5,9,8}, the
                // key is {0,1}, the length is 5, and the value is {9,8,0,0,0}.
                int theCopyLength = (valueLength - i - 1 < length ? valueLength - i - 1 : length);
                System.arraycopy(value, i + 1, itemValue, 0, theCopyLength);

                tlvItems.add(new TlvItem(keyLength, key ,itemValue));

                // Advances by the declared length rather than the copied one, so a truncated item
                // always ends the loop.
                i += (length + 1);
            }
        }

        return tlvItems;
    }

    /**
     * 更新设备时间
     * @param deviceCommands  设备命令执行器
     * @param listener        命令执行结果的回调
     */
    public static void updateDeviceTime(DeviceCommands deviceCommands, final ResultListener<Object> listener) {
        // The same current wall-clock time in milliseconds is passed as both time arguments of
        // setSchedule, and the listener receives the command's outcome.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        TagLogger.getLogger("HealthDeviceBleMainPresenter").debug("更新设备时间 currentTime : " + currentTime);
        deviceCommands.setSchedule(currentTime, 8, currentTime, listener);
    }
    /**
     * 判断设备是否准备就绪
     */
    public static boolean isReady(BaseMessage response) {
        // Ready only when the command is 0x00, the status is 1 and the data is exactly two zero
        // bytes; any extra data byte fails the check.
        return response.getCommand().equals(((byte) 0x00)) && response.getStatus().equals(((byte) 1)) && Arrays.equals(response.getData(), new byte[]{0,0});
    }

    /**
     * 判断是否为指定类型(500850)的设备
     */
    public static boolean isSpecificDevice(BleDevice device){
        // A null device counts as not matching.
        return device != null && 500850 == device.getDeviceTypeId();

    }

    /**
     * 对类型-长度-值(Type-Length-Value)列表里的元素进行编码操作
     * @param keyLength key 长度，字节为单位
     * @param tlvItems 待编码的 TlvItem 对象列表
     * @return 编码后的数组
     */
    public static byte[] encodeTlvList(int keyLength, List<TlvItem> tlvItems) {
        if (tlvItems != null) {
            int totalLength = 0;
            for (TlvItem tlvItem : tlvItems) {
                // The first pass sizes the buffer. An item with an empty value takes no space; any
                // other item takes the key, one length byte and its value. For keyLength 2 and
                // values of 3 and 0 bytes, the total is 6.
                totalLength += (tlvItem.getValue().length == 0 ? 0 : keyLength + 1 + tlvItem.getValue().length);
            }
            byte[] bytes = new byte[totalLength];
            int i = 0;
            for (TlvItem tlvItem : tlvItems) {
                // Each item's toBytes output has to match the size counted above: longer output
                // overruns the buffer, and shorter output leaves trailing zeros.
                byte[] encodedTlvItem = tlvItem.toBytes();
                int length = encodedTlvItem.length;
                if (length > 0) {
                    System.arraycopy(encodedTlvItem, 0, bytes, i, length);
                    i += length;
                }
            }

            return bytes;
        } else {
            return new byte[0];
        }
    }

    /**
     * 判断返回结果是否为需要特殊处理的 0xB2 命令
     */
    public static boolean isSpecialResponse(BaseMessage response) {
        // The cast turns 0xB2 into the same signed byte (-78) that byteValue returns, so the two
        // sides are comparable.
        return response.getCommand().byteValue() == (byte)0xB2;
    }

    /**
     * 判断引导类型
     * @param guideType 引导类型标识
     * @return 引导类型为 17 时为 true
     */
    public static boolean isGuideType17(String guideType){
        // Looks up the guide configuration by key; an unknown key that yields null counts as
        // false.
        GuideModel guideModel =  DeviceConfigManager.getInstance().getGuideModel(guideType);
        return guideModel != null && 17 == guideModel.getGuideType();
    }

    /**
     * 将时间戳转换成块字节数组
     * @param timestamp 待转换的时间戳
     * @return 4个字节的时间戳表示以秒为单位的时间
     */
    public static byte[] timestampToBytes(long timestamp) {
        // Converts milliseconds to whole seconds and keeps the low four bytes of the big-endian
        // long. For example, 1000000 ms gives 1000 s, which is {0,0,0x03,0xE8}. Seconds above
        // 2^32-1 wrap.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(timestamp / 1000);
        byte[] bytes = buffer.array();
        byte[] result = new byte[4];
        System.arraycopy(bytes, 4, result, 0,4);

        return result;
    }

    /**
     * 字节数组转时间戳
     * @param bytes 需要转换的字节数组
     * @return 毫秒为单位的时间戳
     */
    public static long bytesToTimestamp(byte[] bytes) {
        // Reverses timestampToBytes: four unsigned big-endian bytes are read as seconds, so the
        // result is never negative, and then multiplied by 1000. The sub-second part dropped on
        // encoding is not recovered. Needs at least 4 bytes; extra bytes are ignored.
        long n1 = bytes[0] & 0xFF;
        n1 = n1 << 24;
        long n2 = bytes[1] & 0xFF;
        n2 = n2 << 16;
        long n3 = bytes[2] & 0xFF;
        n3 = n3 << 8;
        long n4 = bytes[3] & 0xFF;

        long seconds = n1 + n2 + n3 + n4;
        return seconds * 1000;
    }

    /**
     * 解码以单字节长度开头的值列表
     * @param tlvBytes 待解码的字节数组，每个值前有一个字节的长度
     * @return 解码后的字节数组列表
     */
    public static List<byte[]> decodeLengthPrefixed(byte[] tlvBytes){
       List<byte[]> keys = new ArrayList<>();
        int length = (tlvBytes == null ? 0 : tlvBytes.length);
        // Each value is one length byte followed by that many bytes. A value running past the end
        // is zero-padded to its declared length, and a length byte in the last position is not
        // read. For example, {2,7,8,1} gives only [{7,8}].
        if (length > 1) {
            int i=0;
            while (i < length - 1) {
                int num = ByteUtils2.toUnsigned(tlvBytes[i]);
                byte[] key =  new byte[num];
                int theCopyLength = (length - i - 1 < num ? length - i - 1 : num);
                System.arraycopy(tlvBytes, i + 1, key, 0, theCopyLength);
                keys.add(key);

                i += (1 + num);
            }
        }

        return keys;
    }

    /**
     * 解析 key 长度为 2 的 TLV 列表
     * @param value 待解析的值
     * @return TlvItem 对象列表
     */
    public static List<TlvItem> parseTlvListDefault(byte[] value){
        return parseTlvList(2, value);
    }

    /**
     * 编码 key 长度为 2 的 TLV 列表
     * @param value  待编码的 TlvItem 对象列表
     * @return 编码后的数组
     */
    public static byte[] encodeTlvListDefault(List<TlvItem> value){
        return encodeTlvList(2, value);
    }

    /**
     * 将字符串列表编码为以长度开头的字节数组，忽略 null 值
     * @param values 需要编码的字符串列表
     * @return 编码后的字节数组
     */
    public static byte[] encodeStrings(List<String> values) {
        List<byte[]> key = new Vector<>();
        for (String value : values) {
            if (value != null) {
                // getBytes uses the platform default charset, so the prefix counts encoded bytes,
                // not characters. Null entries are skipped, but a null list throws.
                key.add(value.getBytes());
            }
        }

        return encodeLengthPrefixed(key);
    }

    /**
     * 对值进行编码，其中每个值以一个字节的长度开头
     * @param value 需要编码的字节数组列表
     * @return 编码完成的字节数组
     */
    public static byte[] encodeLengthPrefixed(List<byte[]> value) {
        if (value != null) {
            int totalLength = 0;
            for (byte[] bytes : value) {
                // Counts one prefix byte for every value before the writing pass.
                totalLength += 1 + bytes.length;
            }
            byte[] result = new byte[totalLength];
            int i = 0;
            for (byte[] bytes : value) {
                int length = bytes.length;
                if (length > 0) {
                    // Empty values are written as nothing rather than as a zero prefix. A value
                    // must be at most 255 bytes for its one-byte prefix to read back through
                    // decodeLengthPrefixed.
                    result[i] = (byte) length;
                    i++;
                    System.arraycopy(bytes, 0, result, i, length);
                    i += length;
                }
            }

            return result;
        } else {
            return new byte[0];
        }
    }

    /**
     * 将单个字符串编码为以长度开头的字节数组
     */
    public static byte[] stringToBytes(String key) {
        // A null key is skipped by encodeStrings, so it encodes to an empty array.
        List<String> keys = new Vector<>();
        keys.add(key);
        return encodeStrings(keys);
    }

    /**
     * 清除指定位，最高有效位偏移从 1 开始
     * @param origin 需要待清除的字节
     * @param offset 待清除位，最高有效位偏移从 1 开始
     * @return 将指定位清零后的字节
     */
    public static byte clearBit(byte origin, int offset){
        // Offset 1 is the most significant bit: offset 1 masks 0x80 and offset 8 masks 0x01, so
        // clearBit(0xFF, 1) gives 0x7F. Offsets outside 1..8 move the mask outside the byte and
        // clear nothing.
        int shift = 1 << (8 - offset);
        int mask = ~shift;
        return (byte) (origin & mask);
    }

}
