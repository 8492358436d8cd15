/*
 * Holds an sdtVerify instance and declares native methods backed by a library that is loaded when
 * the class is first initialized.
 */
package cn.galtatix.verification.lib_identify.encryptenvelop;

import android.content.Context;

import com.example.sdtverify.sdtVerify;
import com.tfd.sdk.LF8bOvWP4;

public class EnvelopeCipher {
    public sdtVerify verifier = new sdtVerify();

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(8);
    }

    public EnvelopeCipher(Context context) {
        // Each construction passes the app's native library directory to sdtVerify's static
        // setter.
        sdtVerify.setEnvPath(context.getApplicationInfo().nativeLibraryDir);
    }

    private native byte[] a(String assetName) throws Exception;
    private native byte[] b(String assetName);
    public native String a(byte[] bytes);
    public native byte[] a(int mode, byte[] input, byte[] aes) ;
}
