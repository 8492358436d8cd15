package app.smarthome.util;

import android.content.Context;

import java.io.File;

/**
 * Folder of the pictures saved from the home storage, under the app's pictures folder.
 */
public class NasDirectory {
    private File baseDir;

    public void resetBaseDir(Context context) {
        baseDir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
    }

    public File getNasFileDir(Context context) {
        if (baseDir == null) {
            resetBaseDir(context);
        }
        File dir = new File(baseDir, "nas");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
