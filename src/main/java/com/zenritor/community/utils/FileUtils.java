package com.zenritor.community.utils;

import android.content.Context;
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

    /** The folders that callers name a file in; each path ends with a separator. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getImageCacheDir(Context context) {
            return dirPath(new File(context.getCacheDir(), "images"));
        }

        public String getPictureDirPath(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return dirPath(dir != null ? dir : new File(context.getFilesDir(), "pictures"));
        }

        private static String dirPath(File dir) {
            dir.mkdirs();
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
