/*
 * Tests single bits of an integer: each method masks one bit and compares the result with that
 * bit's value, so it returns true exactly when that bit is set.
 */
package app.smarthome.util;

/**
 * 判断整数中的单个BIT位是否被置位。
 */
public class BitFlags {

    public static boolean hasBit32(int acl) {
        // For example 0x23 & 0x20 gives 32, so hasBit32(0x23) is true.
        return (acl & 0x20) == 32;
    }


    public static boolean hasBit2(int acl) {
        return (acl & 0x02) == 2;
    }

    public static boolean hasBit64(int acl) {
        return (acl & 0x40) == 64;
    }


    public static boolean hasBit1(int acl) {
        return (acl & 0x01) == 1;
    }

    public static boolean hasBit16(int acl) {
        return (acl & 0x10) == 16;
    }


    public static boolean hasBit4(int acl) {
        return (acl & 0x04) == 4;
    }

    public static boolean hasBit8(int acl) {
        return (acl & 0x08) == 8;
    }
}
