package app.fileutil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import app.netutil.IoUtils;
import app.netutil.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * File utilities
 *
 */
public final class FileUtils2 {

    /**
     * The key constants hold no separator; resolveStoragePath puts File.separator before them when
     * matching.
     */
    private static final String EXTERNAL_STORAGE_ROOT = "external_storage_root";
    private static final String FILES_ROOT = "files_root";

    /**
     * insert new string to file path before extension
     * 
     * @param path file path
     * @param add new string
     * @return new path after add
     */
    public static String insertBeforeExtension(String path, String add) {
        // A null or empty path or suffix returns path as given, so null in gives null out.
        if ((StringUtils.isEmpty(path)) || (StringUtils.isEmpty(add))) {
            return path;
        }
        // Only the last dot counts: "a.tar.gz" with "_1" gives "a.tar_1.gz".
        int dotIdx = path.lastIndexOf('.');
        if (dotIdx < 0 || dotIdx < path.lastIndexOf(File.separatorChar)) {
            return path.concat(add);
        }
        // A leading dot has no base name before it, so ".nomedia" with "x" gives "x.nomedia".
        if (dotIdx == 0) {
            return add.concat(path);
        }
        // For example, "photo.jpg" with "_small" gives "photo_small.jpg".
        path = path.substring(0, dotIdx).concat(add).concat(path.substring(dotIdx));

        return path;
    }

    /**
     * get file path from uri
     * 
     * @param context context
     * @param uri file uri
     * @return String file path
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri == null) {
            return filePath;
        }

        // A null scheme gives the normalized path, "file" gives the raw path, "content" gives the
        // DATA column, and any other scheme gives null.
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = StringUtils.normalizePath(uri.getPath());
        } else if ("file".equals(scheme)) {
            filePath = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, and filePath
                    // then stays null.
                    if (columnIndex >= 0) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * list the files of all images in the external media store
     * 
     * @param context context
     * @return list of image files, empty if the query failed
     */
    public static ArrayList<File> listImagePaths(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ContentResolver resolver = context.getContentResolver();
        String[] fds = new String[] { MediaStore.Images.Media.DATA };
        // The intent serves only to carry EXTERNAL_CONTENT_URI, which getData returns as the query
        // uri.
        Uri urlSelected = intent.getData();
        Cursor cursor = resolver.query(urlSelected, fds, null, null, null);
        // return an empty list if the query failed

        ArrayList<File> ret = new ArrayList<File>();
        if (cursor == null) {
            return ret;
        }
        int nIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // If the DATA column is missing, the list stays empty but the cursor is still closed.
        if (nIndex >= 0) {
            // The cursor starts before the first row, so moveToNext visits every row.
            while (cursor.moveToNext()) {
                String localPath = cursor.getString(nIndex);
                ret.add(new File(localPath));
            }
        }

        cursor.close();
        return ret;
    }

    /**
     * get folder size recursively,
     * 
     * @param file folder to measure
     * @return the size in bytes
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }

        // Only a directory is measured; a plain file passed in directly counts as 0.
        if (!file.isDirectory()) {
            return 0;
        }

        // Files add their length and directories recurse; entries that are neither add nothing.
        File[] curFiles = file.listFiles();
        if (curFiles == null) {
            return size;
        }
        for (File curFile : curFiles) {
            if (curFile.isFile()) {
                size += curFile.length();
            } else if (curFile.isDirectory()) {
                size += getFolderSize(curFile);
            }
        }

        return size;
    }

    /**
     * Thresholds are powers of 1024: 1023 gives "1023 B" and 1536 gives "1.5 KB". The default
     * locale picks the decimal mark, so some locales show "1,5 KB".
     */
    public static String formatFileSize(long fileS) {// 转换文件大小
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = String.format(Locale.getDefault(), "%d B", (int) fileS);
        } else if (fileS < 1024 * 1024) {
            double fileSizeKB = (double) fileS / 1024.0;
            fileSizeString = String.format(Locale.getDefault(), "%.1f KB", fileSizeKB);
        } else if (fileS < 1024L * 1024L * 1024L) {
            double fileSizeMB = (double) fileS / 1024.0 / 1024.0;
            fileSizeString = String.format(Locale.getDefault(), "%.1f MB", fileSizeMB);
        } else {
            double fileSizeGB = (double) fileS / 1024.0 / 1024.0 / 1024.0;
            fileSizeString = String.format(Locale.getDefault(), "%.1f GB", fileSizeGB);
        }

        return fileSizeString;
    }

    /**
     * get available space for external storage
     * 
     * @return the size in megabytes
     **/
    public static long getAvailableExternalMegabytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The product is a long, and integer division drops partial megabytes: 4096 * 262144 =
        // 1073741824 bytes gives 1024.
        return (blockSize * availableBlocks) / (1024 * 1024);
    }

    /**
     * get total space for external storage
     * 
     * @return the size in megabytes
     **/
    public static long getTotalExternalMegabytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCounts = stat.getBlockCount();
        return (blockSize * blockCounts) / (1024 * 1024);
    }

    /**
     * Maps the path of a uri under the external storage root or the files root
     * to the absolute path on the mounted storage (Android N and later)
     * 
     * @param context context, could be application/activity context
     * @param docsUri uri to resolve
     * @return Absolute path of the uri on the mounted storage
     */
    public static String resolveStoragePath(Context context, Uri docsUri) {
        String absolutePath = docsUri.getPath();
        // Before Android N, or when the uri has no path, the uri path is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && absolutePath != null) {
            String storageRoot;
            if (absolutePath.startsWith(File.separator + EXTERNAL_STORAGE_ROOT)) {
                // This drops the separator and the key: "/external_storage_root/DCIM/a.jpg" keeps
                // "/DCIM/a.jpg", which then goes after the storage directory.
                absolutePath = absolutePath.substring(EXTERNAL_STORAGE_ROOT.length() + 1);
                absolutePath = Environment.getExternalStorageDirectory().getPath() + absolutePath;
            } else if (context != null && absolutePath.startsWith(File.separator + FILES_ROOT)) {
                absolutePath = absolutePath.substring(FILES_ROOT.length() + 1);
                // The result is storage directory + "/Android/data/" + package name + the rest of
                // the path.
                storageRoot = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName();
                absolutePath = storageRoot + absolutePath;
            }
        }
        return absolutePath;
    }

    /**
     * check local file is exist.
     * 
     * @param path
     *            local path be check
     * @return true exist
     */
    public static boolean fileExists(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * check external storage is mounted or not
     * 
     * @return true mounted
     */
    public static boolean isExternalStorageMounted() {
        return StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    public static boolean ensureDirectory(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // True when anything already exists at the path, or when mkdirs created it.
        return dir.exists() || dir.mkdirs();
    }

    public static void createParentDirectories(String targetPath) {
        File parentDir = new File(targetPath).getParentFile();

        if (parentDir != null && !parentDir.exists()) {
            // A failure here is only logged; the caller carries on and fails later when it opens
            // the file.
            if (!parentDir.mkdirs()) {
                LogUtils.warn("mkdirs failed");
            }
        }
    }

    /**
     * copy file from source to dest, dest file will be overwrite if already
     * exist
     *
     * @param sourcePath source file path
     * @param destPath dest file path
     */
    public static void copyFile(String sourcePath, String destPath) {

        // Parent directories must exist before FileOutputStream can create the destination.
        createParentDirectories(destPath);

        try {
            // The source opens first, so a missing source throws before the destination is created
            // or truncated.
            FileInputStream in = new FileInputStream(sourcePath);
            FileOutputStream out;
            try {
                out = new FileOutputStream(destPath);
            } catch (FileNotFoundException e) {
                IoUtils.closeQuietly(in);
                throw e;
            }
            copyStream(in, out);
        } catch (FileNotFoundException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * create an empty file at the given path if it does not exist yet
     * 
     * @param path file path
     */
    public static void createFile(String path) {
        File file = new File(path);
        // An existing file or directory is left untouched and only logged.
        if (!file.exists()) {
            try {
                LogUtils.debug("create file result: ", String.valueOf(file.createNewFile()));
            } catch (IOException e) {
                LogUtils.warn("createFile failed with exception" + e.getMessage());
            }
        } else {
            LogUtils.warn("file exist or is not a file: " + path);
        }
    }

    /**
     * deletes the file at the given path
     * 
     * @param path path
     * @return boolean results of the file delete
     */
    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            LogUtils.warn("filePath is empty");
            return false;
        }
        File file = new File(path);

        // Returns false when nothing exists at the path or the entry cannot be removed.
        return file.delete();
    }

    /**
     * delete all files under the given folder recursively, the folders
     * themselves are kept
     * 
     * @param file folder to clear
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (!file.isDirectory()) {
            return;
        }

        // Only files are deleted; every directory, including this one, stays. A failed delete is
        // logged and the loop goes on.
        File[] subFiles = file.listFiles();
        if (subFiles == null) {
            return;
        }
        for (File subFile : subFiles) {
            if (subFile.isFile()) {
                if (!subFile.delete()) {
                    LogUtils.error("delete failed");
                }
            } else if (subFile.isDirectory()) {
                deleteRecursively(subFile);
            }
        }
    }

    /**
     * add the given local file into gallery
     * 
     * @param filePath file path to be added
     * @param context context
     */
    public static void addToGallery(String filePath, Context context) {
        File file = new File(filePath);

        try {
            // The image goes into the media store first; if that throws FileNotFoundException, no
            // scan broadcast is sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));

            context.sendBroadcast(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request the media scanner to scan a file so that it can be added to a ContentProvider
     * 
     * @param filePath
     * @param context
     */
    public static void scanFile(String filePath, Context context) {
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * copy from input stream to output stream
     * 
     * @param in input stream, will be closed after this operation
     * @param out output stream, will be closed after this operation
     */
    public static void copyStream(InputStream in, OutputStream out) {
        // With either stream null, nothing is copied and neither stream is closed.
        if ((in == null) || (out == null)) {
            return;
        }

        byte[] buffer = new byte[1024];
        int length;
        try {
            // read returns -1 at end of stream, and only length bytes are written, so the last
            // short chunk is not padded.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
