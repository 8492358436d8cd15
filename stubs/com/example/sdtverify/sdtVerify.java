// Stand-in for the vendor identity-verify library sdtVerify (native, not served). Without the
// native part there is nothing to set up.
package com.example.sdtverify;

public class sdtVerify {
    public static void setEnvPath(String nativeLibraryDir) {
    }
}
