package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;

import java.io.File;

/**
 * Addresses and fixed values of the camera services. The addresses are set at SDK start for the
 * chosen environment; until then they point at this machine.
 */
public class Constant {
    /** The camera cloud (HTTP API and its H5 pages). */
    public static String SERVER_ADDRESS = "http://127.0.0.1:9001";
    /** The video relay and its TURN server, and the address checked before the video service starts. */
    public static String VIDEO_SERVER_ADDRESS = "127.0.0.1";
    public static int SERVER_PORT = 9002;
    public static String TURN_SERVER_ADDRESS = "127.0.0.1";
    public static int TURN_SEVER_PORT = 9003;
    public static String AUT_SERVER_ADDRESS = "http://127.0.0.1:9001";
    /** Where uploaded files (faces, covers, logs) are fetched from. */
    public static String OSS_FILE_SERVER_ADDRESS = "http://127.0.0.1:9001/oss/";
    /** The page that validates the user on the camera cloud. */
    public static String VALIDATE_URL = SERVER_ADDRESS + "/reactApp/sdkLogin";
    /** Appended to a device id read from a QR code. */
    public static String DEVICE_ID_DECODE_SUFFIX = "";
    /** True in the production environment. */
    public static Boolean IS_XIANSHANG_ENV = false;

    /** The app's cloud storage state, which the cloud storage pages are opened with; set at SDK start. */
    public static String CLOUD_STATUS = "veritfy";
    /** Seconds a lock's temporary password stays valid. */
    public static final long LOCK_TEMP_PSW_VALID_PERIOD = 24 * 60 * 60;
    /** The share protocol pages: share with a phone contact, share with an organisation. */
    public static final String URI_FAMILY_SHARE_WITH_CONTACT = "familyShareWithContact";
    public static final String URI_ORG_SHARE = "orgShare";

    /** When the sound wave was last sent (ms); the wait for the camera counts from it. */
    public static long SOUND_WAVE_FINISH_TIME = 0;

    /** Where face pictures are kept on the phone; set by setFilePath. */
    public static String FILE_PATH = "";

    public static void setFilePath(Context context) {
        File dir = context.getExternalFilesDir("face");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "face");
        }
        dir.mkdirs();
        FILE_PATH = dir.getAbsolutePath() + File.separator;
    }

    public static String getOpenCloudUrl() {
        return SERVER_ADDRESS + "/h5/cloud/open";
    }

    public static String getNotOpenClouodUrl() {
        return SERVER_ADDRESS + "/h5/cloud/notOpen";
    }

    public static String getNoTFCardUrl() {
        return SERVER_ADDRESS + "/h5/camera/noTFCard";
    }

    public static String getShareProtocolUrl() {
        return SERVER_ADDRESS + "/h5/share/protocol";
    }

    public static String getAnFangPrivacyStatementUrl() {
        return SERVER_ADDRESS + "/h5/privacy/anfang";
    }

    public static String getAppEventUrl() {
        return SERVER_ADDRESS + "/camera/app/event";
    }
}
