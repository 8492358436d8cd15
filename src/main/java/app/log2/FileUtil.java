package app.log2;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File helpers: create, delete, read as Base64, and Java-serialise objects.
 */
public final class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /** Creates the directory with its parents; true when it exists afterwards. */
    public static boolean createDirs(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createParentDirs(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** Makes sure the file and its directories exist; null when it cannot be created. */
    public static File ensureFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                createParentDirs(filePath);
                file.createNewFile();
            }
        } catch (IOException e) {
            android.util.Log.e(TAG, "ensureFile " + filePath + ": " + e);
            return null;
        }
        return file.exists() ? file : null;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deletePath(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file or a directory with everything in it. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** The file's bytes as Base64 without line breaks; "" when it cannot be read. */
    public static String readFileText(File file) {
        byte[] data = readBytes(file);
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            android.util.Log.e(TAG, "read " + file + ": " + e);
            return null;
        }
    }

    /** The app's external files directory, or its internal files directory when there is none. */
    public static String getStorageDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean writeObject(Object obj, String filePath) {
        if (!(obj instanceof Serializable) || ensureFile(filePath) == null) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath))) {
            out.writeObject(obj);
            return true;
        } catch (IOException e) {
            android.util.Log.e(TAG, "writeObject " + filePath + ": " + e);
            return false;
        }
    }

    /** The object stored by writeObject, or null when there is none. */
    public static Object readObject(String filePath) {
        File file = new File(filePath);
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            android.util.Log.e(TAG, "readObject " + filePath + ": " + e);
            return null;
        }
    }

    /** The summed size of the images' files, as FileUtils2.formatFileSize gives it ("1.5 MB"). */
    public static String formatTotalSize(java.util.List<? extends com.evrerel.universalapp.smarthome.BaseImageInfo> images) {
        long total = 0;
        if (images != null) {
            for (com.evrerel.universalapp.smarthome.BaseImageInfo image : images) {
                if (image != null && image.getPath() != null) {
                    total += new File(image.getPath()).length();
                }
            }
        }
        return app.fileutil.FileUtils2.formatFileSize(total);
    }
}
