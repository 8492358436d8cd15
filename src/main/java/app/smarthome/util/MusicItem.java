/*
 * Caches the external storage root on first use and returns a File for its nasFile subdirectory;
 * resetBaseDir reads the root again, and neither creates the directory.
 */
package app.smarthome.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MusicItem {

    private File baseDir;

    public File getNasFileDir(Context context) {
        if (baseDir == null) {
            baseDir = Environment.getExternalStorageDirectory();
        }
        return new File(baseDir, "nasFile");
    }

    public void resetBaseDir(Context context) {
        baseDir = Environment.getExternalStorageDirectory();
    }
}
