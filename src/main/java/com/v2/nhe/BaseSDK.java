package com.v2.nhe;

import android.content.Context;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.DirectoryUtils;
import com.v2.nhe.dns.CLDNS;

import java.io.File;
import java.io.IOException;

/**
 * Base of the camera SDK's entry class: keeps the product key and secret that the SDK was
 * started with, for the requests and signatures that need them, and prepares the files that the
 * sessions, the player and the full relay are given. Their native engines are stand-ins that read
 * nothing from them, so the files are only made to exist (empty).
 */
public abstract class BaseSDK {

    public static final String sdkVersion = "2.0";

    private static volatile String productKey;
    private static volatile String productSecret;

    protected BaseSDK(String productKey, String productSecret) {
        BaseSDK.productKey = productKey;
        BaseSDK.productSecret = productSecret;
    }

    public static String getProductKey() {
        return productKey;
    }

    public static String getProductSecret() {
        return productSecret;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /** The sessions' config and certificate files (CLDNS paths); overwrite empties them again. */
    protected void initServerFiles(Context context, boolean overwrite, boolean onlyGlobal) {
        CLLog.d("BaseSDK", "initServerFiles onlyGlobal: " + onlyGlobal);
        prepareFile(CLDNS.getConfigFilePath(), overwrite);
        prepareFile(CLDNS.getCertFilePath(), overwrite);
    }

    /** The talk-back plug-in's settings file that the session router is given. */
    protected void initPlayerFiles(Context context, boolean overwrite) {
        prepareFile(DirectoryUtils.getAppFilesDir() + "AudioTalkPlugin.ini", overwrite);
    }

    /** The full relay's working directory. */
    protected void initFullrelayFiles(Context context, boolean overwrite) {
        new File(DirectoryUtils.getAppFilesDir(), "fullrelay").mkdirs();
    }

    private static void prepareFile(String path, boolean overwrite) {
        File file = new File(path);
        try {
            if (overwrite && file.exists()) {
                file.delete();
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            CLLog.e("BaseSDK", "cannot prepare " + path + ": " + e.getMessage());
        }
    }
}
