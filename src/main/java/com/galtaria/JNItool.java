package com.galtaria;

/**
 * The static block loads the native library on first use of the class.
 */
public class JNItool {
    /**
     * 本地方法加载动态共享库
     */
    static {
        System.loadLibrary("hejiaqincmhi-encode-lib");
    }


    /**
     * native 加密方法
     */
    public static native byte[] cmhiEncode(byte[] inputBytes, boolean registerFlag);
}
