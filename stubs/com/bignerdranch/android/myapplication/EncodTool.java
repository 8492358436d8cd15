// Stand-in for the vendor EncodTool library (not served). Its result is not used by the code, and
// the vendor's transform is not known, so the stand-in does nothing.
package com.bignerdranch.android.myapplication;

public final class EncodTool {
    private EncodTool() {
    }

    public static void encrypt(String seed, int blockSize) {
    }
}
