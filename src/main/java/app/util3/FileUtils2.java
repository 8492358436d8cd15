package app.util3;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 文件目录工具类
 */
public class FileUtils2 {

    /**
     * 下载文件存放目录
     *
     * @param context
     * @param businessName
     * @return
     */
    public static File getExternalDir(Context context, String businessName) {
        // When mounted, returns files/<businessName> in app external storage, which Android
        // creates if missing. Otherwise it returns the internal files dir itself, without the
        // subfolder, so the layout differs.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir(businessName) : context.getFilesDir();
    }

    /**
     * 返回外存cache路径  /mnt/sdcard/Android/data/<application package>/cache
     *
     * @param context
     * @return
     */
    public static File getExternalCacheDir(Context context) {
        // May return null when shared storage is unavailable.
        return context.getExternalCacheDir();
    }

    /**
     * 返回外存file路径 /mnt/sdcard/Android/data/<application package>/files/
     *
     * @param context
     * @return
     */
    public static File getExternalFilesDir(Context context) {
        // A null type returns the files root itself. It may be null when shared storage is
        // unavailable.
        return context.getExternalFilesDir(null);
    }

    /**
     * 返回外存日志目录下的路径  /mnt/sdcard/Android/data/<application package>/files/log
     *
     * @param context
     * @return
     */
    public static File getLogDir(Context context) {
        // Same rule as getExternalDir: the "log" subfolder exists only on external storage.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir("log") : context.getFilesDir();
    }

    /**
     * 返回外存其他目录下的路径 /mnt/sdcard/Android/data/<application package>/files/others
     *
     * @param context
     * @return
     */
    public static File getOthersDir(Context context) {
        // Same rule: without external storage, "others" files land directly in the internal files
        // dir.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir("others") : context.getFilesDir();
    }

    /**
     * 返回外存Patch目录下的路径  /mnt/sdcard/Android/data/<application package>/files/Patch
     *
     * @param context
     * @return
     */
    public static File getPatchDir(Context context) {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir("Patch") : context.getFilesDir();
    }

    /**
     * 返回外存插件下载目录的路径 /mnt/sdcard/Android/data/<application package>/files/plugin
     *
     * @param context
     * @return
     */
    public static File getPluginDir(Context context) {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir("plugin") : context.getFilesDir();
    }

    /**
     * 返回外存文本目录下的路径 /mnt/sdcard/Android/data/<application package>/files/txt
     *
     * @param context
     * @return
     */
    public static File getTxtDir(Context context) {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir("txt") : context.getFilesDir();
    }

    /**
     * 返回外存xml目录下的路径 /mnt/sdcard/Android/data/<application package>/files/xml
     *
     * @param context
     * @return
     */
    public static File getXmlDir(Context context) {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ? context.getExternalFilesDir("xml") : context.getFilesDir();
    }


    /**
     * 返回内存cache路径  /data/data/<application package>/cache
     *
     * @param context
     * @return
     */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * 返回内存file路径 /data/data/<application package>/files/
     *
     * @param context
     * @return
     */
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }


    /**
     * 返回内存lib路径 /data/data/<application package>/app_lib/
     *
     * @param context
     * @return
     */
    public static File getLibDir(Context context) {
        // getDir() prefixes "app_", hence app_lib, and creates the folder if missing.
        return context.getDir("lib", Context.MODE_PRIVATE);
    }

    /**
     * 创建文件夹
     *
     * @param dir 路径
     */
    public static boolean makeDirs(String dir) {
        if (PayParamUtil.isEmpty(dir)) {
            return false;
        }
        File folder = new File(dir);
        // True if the path already exists or was created. False if mkdirs() fails or
        // PayParamUtil.isEmpty(dir) holds.
        return !folder.exists() && !folder.mkdirs() ? false : true;
    }

    /**
     * 创建文件的上级目录
     *
     * @param file
     */
    public static void createParentDirs(String file) {
        // The path must include a parent directory. For a bare name getParentFile() is null.
        File _File = new File(file).getParentFile();
        if (!_File.exists() && !_File.mkdirs()) {
            // Failure is only logged, and the caller is not told.
            Log.d("File", "mkdirs failed");
        }
    }

}
