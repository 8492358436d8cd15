package com.galtaria;

/**
 * Stand-in for the native signing library "hejiaqincmhi-encode-lib" (a vendor .so that is not to be had
 * here): the same entry point, without System.loadLibrary. It signs nothing and answers null, the answer
 * that LoginManager2 already handles by sending the unsigned text.
 */
public class JNItool {

    /**
     * native 加密方法
     */
    public static byte[] cmhiEncode(byte[] inputBytes, boolean registerFlag) {
        return null;
    }
}
