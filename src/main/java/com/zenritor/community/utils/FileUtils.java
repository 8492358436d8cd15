package com.zenritor.community.utils;

import android.os.Environment;

import com.zenritor.community.Community;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the app: where a photo taken with the camera is saved.
 */
public class FileUtils {

    /** A new, not yet written picture file in the app's pictures folder. */
    public static File createImageFile() {
        File dir = Community.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Community.getInstance().getFilesDir(), "pictures");
        }
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
