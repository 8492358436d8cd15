// Stand-in for the vendor SDK entry class LF8bOvWP4 (not served). In the vendor library this
// prepares the native methods of the calling class; without the native library there is nothing
// to prepare.
package com.tfd.sdk;

public final class LF8bOvWP4 {
    private LF8bOvWP4() {
    }

    public static void interfaceV(int classIndex) {
    }
}
