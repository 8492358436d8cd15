/*
 * Picks a writable base directory and builds per-type subfolders under it. A static block, run
 * once when the class loads, parses the etc/vold.fstab file under Environment.getRootDirectory()
 * and records the mount path of each dev_mount line with at least five fields. getStoragePath
 * prefers primary external storage, then the first recorded mount that exists and is readable and
 * writable, then the app's internal files directory. buildPathOfType appends a folder name chosen
 * by file type. getPathOfType also creates that folder and returns null if either step fails.
 */
package app.smarthome.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.log2.FileUtil;
import app.log2.StoragePath;
import app.log2.TagLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件存储路径
 */
public class StorageUtils {
    /**
     * Filled only by the static block; it stays empty when the fstab file is missing or
     * unreadable.
     */
    private static ArrayList<MountPoint> mountPoints = new ArrayList();
    public static class MountPoint{
        private MountPoint(){
        }

        public String path;
    }
    static {
        BufferedReader buffReader = null;
        try
        {
            // These diagnostics are logged at error level on every class load, whatever the
            // outcome.
            TagLogger.getLogger("Environment.getRootDirectory().getAbsoluteFile()").error(Environment.getRootDirectory().getAbsoluteFile().toString());
            File file = new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc"+File.separator+"vold.fstab");
            TagLogger.getLogger("Environment.getRootDirectory().getAbsoluteFile()").error(file.getAbsolutePath());
            TagLogger.getLogger("Environment.getRootDirectory().getAbsoluteFile()").error( "file.exists()"+ file.exists());
            if (file.exists()) {
                buffReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = buffReader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("dev_mount")) {
                        // Fields are split on runs of whitespace, and lines with fewer than 5
                        // fields are skipped; for example, "dev_mount sdcard /mnt/sdcard auto
                        // /devices/x" yields the path /mnt/sdcard.
                        String[] lineElements = line.split("\\s+");
                        if (lineElements.length < 5) {
                            continue;
                        }
                        MountPoint mountPoint = new MountPoint();
                        // Anything after a colon in the mount field is dropped, so "/mnt/sdcard:1"
                        // is recorded as /mnt/sdcard.
                        mountPoint.path = lineElements[2].split(":")[0];
                        String mountType = lineElements[3];
                        String[] mountFlags = lineElements[4].split(":");
                        mountPoints.add(mountPoint);

                    }
                }
            }
        }
        catch (Exception e)
        {
            // A parse or I/O failure is printed, and the list keeps whatever was read before it.
            e.printStackTrace();
        }
        finally
        {
            if (buffReader != null)
            {
                try
                {
                    buffReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 获取存储卡的路径
     */
    public static String getStoragePath(Context context){
        File file = null;
        // Primary external storage wins when it is mounted, and also whenever it is not removable,
        // even if its state is not MEDIA_MOUNTED.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            file = Environment.getExternalStorageDirectory();
            return file.getAbsolutePath();
        }
        if(mountPoints != null){
            for(MountPoint m : mountPoints){
                file = new File(m.path);
                // Only mounts that exist and allow both reading and writing are accepted; the
                // first one in fstab order wins.
                if( file.exists() && file.canRead() && file.canWrite()){
                    return file.getAbsolutePath();
                }
            }
        }
        // With no usable external path, a null context gives null, which buildPathOfType passes on
        // as a null result.
        if(context == null){
            return null;
        }else{
            file = context.getFilesDir();
            return file.getAbsolutePath();
        }
    }


    /**
     * 获取指定类型文件的文件夹路径，文件夹创建失败时返回 null
     */
    public static String getPathOfType(Context context, int fileType){
        String dirPath = buildPathOfType(context, fileType);
        // A failed folder creation yields null instead of a path that does not exist.
        if(!FileUtil.createDirs(dirPath))return null;
        return dirPath;
    }
    /**
     * 拼接指定类型文件的文件夹路径，类型无效或无存储路径时返回 null
     */
    public static String buildPathOfType(Context context, int fileType) {
        String storagePath = getStoragePath(context);
        if(TextUtils.isEmpty(storagePath)){
            return null;
        }
        // Type 0 and types 2 to 9 each get a folder name; type 1 and any other value fall to the
        // default and get null. For example, type 5 gives the storage path plus a separator plus
        // StoragePath.photoDir.
        String fileDir = StoragePath.unknownDir;
        switch(fileType){
            case 0:
                break;
            case 2:
                fileDir = StoragePath.txtDir;
                break;
            case 3:
                fileDir = StoragePath.apkDir;
                break;
            case 4:
                fileDir = StoragePath.audioDir;
                break;
            case 5:
                fileDir = StoragePath.photoDir;
                break;
            case 6:
                fileDir = StoragePath.videoDir;
                break;
            case 7:
                fileDir = StoragePath.logDir;
                break;
            case 8:
                fileDir = StoragePath.zipDir;
                break;
            case 9:
                fileDir = StoragePath.dataDir;
                break;
            default:
                fileDir = null;
                break;
        }

        // A null folder makes the whole result null rather than returning the bare storage path.
        final String mDir = fileDir != null ? storagePath + File.separator + fileDir: null;
        return mDir;
    }
}
