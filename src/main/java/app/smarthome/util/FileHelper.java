/*
 * Gives one lazily created shared instance for file work. It resolves the hardware and media
 * directories through StorageDirs, falling back to the internal files directory, and it saves
 * bitmaps as JPEG, reads whole files as UTF-8 text and writes byte arrays. queueSaveToFile adds a
 * write to a shared pending list and, under the instance lock, at once flushes the list through
 * writeBytes, which does the actual open, write and close. Failures are printed or logged, not
 * thrown, so callers see false, partial or empty text, or a missing write.
 */
package app.smarthome.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.log2.StorageDirs;
import app.log2.TagLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {

    /**
     * Volatile so that a thread seeing a non-null instance also sees it fully built, which the
     * unlocked first check in getInstance relies on.
     */
    public static volatile FileHelper instance = null;
    /**
     * Public and mutable, so changing these names redirects every later getHardwareDir or
     * getMediaDir lookup.
     */
    public static String hardwareDirName = "hardware";
    public static String mediaDirName = "hardwaremedia";

    /**
     * Shared by all queueSaveToFile calls and touched only under its lock; each call clears it, so
     * between calls it is empty.
     */
    private List<PendingWrite> pendingWrites = new ArrayList<>();

    public class PendingWrite {
        public File file;
        public byte[] content;

        public PendingWrite(File file, byte[] content) {
            this.file = file;
            this.content = content;
        }
    }

    /**
     * 获取单例
     */
    public static FileHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (FileHelper.class) {
                if (instance == null) {
                    instance = new FileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 如果目录不存在就创建目录
     */
    private static boolean ensureDir(String dir) {
        // True when the path already exists or mkdirs creates it with any missing parents; a
        // thrown exception gives false.
        boolean success = true;
        File dirFile;
        try {
            dirFile = new File(dir);
            if (!dirFile.exists()) {
                success = dirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        if (!ensureDir(dir)) {
            return false;
        }
        boolean success = true;
        // The name is joined by plain concatenation, so dir needs a trailing separator:
        // /data/pics/ plus a.jpg gives /data/pics/a.jpg, without it /data/picsa.jpg.
        File fileImage = new File(dir + fileName);
        try {
            if (!fileImage.exists()) {
                success = fileImage.createNewFile();
            }
            if (success) {
                FileOutputStream out = new FileOutputStream(fileImage);
                try {
                    // A null bitmap still leaves an empty file and returns true; otherwise the
                    // bitmap is written as JPEG at quality 100, whatever the file extension.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } else {
                success = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public String getCacheDirPath(Context context) {
        // Uses the app's internal files directory when StorageDirs yields no hardware directory,
        // as getMediaDirPath does for the media directory.
        File externalFilesDir = this.getHardwareDir(context);
        return externalFilesDir != null ?
                externalFilesDir.getAbsolutePath() :
                context.getFilesDir().getAbsolutePath();
    }

    public String getMediaDirPath(Context context) {
        File mediaDir = this.getMediaDir(context);

        return mediaDir != null ?
                mediaDir.getAbsolutePath() :
                context.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取File对象实例
     */
    public File getHardwareDir(Context context) {
        return StorageDirs.getFilesDirectory(context, hardwareDirName);

    }

    public File getMediaDir(Context context) {
        return StorageDirs.getFilesDirectory(context, mediaDirName);
    }

    /**
     * Decodes the file as UTF-8 in 1024-char chunks; a missing file or read error is only printed,
     * returning whatever text was read before it, or an empty string.
     */
    public String readFromFile(@NonNull File file) {
        TagLogger.getLogger("FileHelper").debug("readFromFile start---");
        StringBuffer buffer = new StringBuffer("");
        InputStream inputFile = null;
        InputStreamReader read = null;
        try {
            inputFile = new FileInputStream(file);
            read = new InputStreamReader(inputFile, "UTF-8");

            char[] buf = new char[1024];
            int len;
            while ((len = read.read(buf)) != -1) {
                buffer.append(new String(buf, 0, len));
            }


            TagLogger.getLogger("FileHelper").debug("readFromFile over---");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != read) {
                    read.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != inputFile) {
                    inputFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }


    /**
     * Synchronized: the pending list is shared, and saves from two threads at once (the brand and
     * category files stored by concurrent catalogue loads) would otherwise modify it while the
     * other iterates it.
     */
    public synchronized void queueSaveToFile(@NonNull final File file, final byte[] content) {
        TagLogger.getLogger("FileHelper").debug("saveToFile start - > size is :" +
                (content == null ? -1 : content.length) + " > file is null ? " + (file == null));

        // A null file skips the queue; a null content is queued, and in writeBytes it empties the
        // file before the write throws and is caught.
        if (file != null) {
            // 加到待保存列表中
            pendingWrites.add(new PendingWrite(file, content));

            // Writes run on the calling thread while the lock is held, in queue order, each
            // replacing the file's content, not appending to it.
            for (PendingWrite pendingWrite : pendingWrites) {
                if (pendingWrite != null) {
                    this.writeBytes(pendingWrite.file, pendingWrite.content, false);
                }
            }

            pendingWrites.clear();
        }

        TagLogger.getLogger("FileHelper").debug("saveToFile over");
    }

    /**
     * Not synchronized itself. With isAppend the bytes and then the platform line separator go to
     * the end of the file, so each call adds one line; otherwise the file is replaced. Errors are
     * printed and logged, not thrown, and an opened stream is always closed.
     */
    public void writeBytes(@NonNull final File file, byte[] content, boolean isAppend) {

        TagLogger.getLogger("FileHelper").debug("saveToFile start - > size is :" +
                (content == null ? -1 : content.length));

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file, isAppend);
            outputStream.write(content);
            if (isAppend) {
                outputStream.write(System.getProperty("line.separator").getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TagLogger.getLogger("FileHelper").error(" saveToFile");

        } catch (Exception e) {
            e.printStackTrace();
            TagLogger.getLogger("FileHelper").error(" saveToFile Exception");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        TagLogger.getLogger("FileHelper").debug("saveToFile over");
    }
}
