package com.v2.nhe.common.utils;

import android.content.Context;

import java.io.File;

/**
 * The SDK's working directory: the app's files directory, set once by init().
 */
public class DirectoryUtils {
    private static String appFilesDir = "";

    public static void init(Context context) {
        appFilesDir = context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /** The app's files directory, ending with a separator ("" before init). */
    public static String getAppFilesDir() {
        return appFilesDir;
    }
}
