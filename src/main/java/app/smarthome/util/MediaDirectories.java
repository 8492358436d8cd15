/*
 * Builds and creates per-device, per-account media folders. init must run first: it sets the
 * static packagePath and deviceId and creates voice, image, video, log and snapshot folders under
 * base/package/deviceId/account/, keeping the image, video, log and snapshot File objects for the
 * getters. getImageDirOf and getVideoDirOf reuse the stored packagePath and deviceId to add a
 * named level below the account folder. The base folder is external storage when it exists and is
 * mounted, otherwise the app's internal files folder.
 */
package app.smarthome.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.user.UserInfo2;

/*
 * The directories where to store pictures and/or videos, under /{packageName}/
 */
public class MediaDirectories {
    private File voiceDir = null;
    private File imageDir = null;
    private File videoDir = null;
    private File logDir = null;
    private File snapshotDir = null;

    /**
     * Static and shared by every caller; until init sets it, the path builders concatenate "null"
     * into each path.
     */
    static public String packagePath = null;
    static public String deviceId;

    private MediaDirectories() {
    }

    private static File baseDir = null;

    private static File getBaseDir(Context context) {
        // Only the internal fallback is stored; the external directory is returned without
        // caching, so the existence and mount check repeats on each call until the fallback has
        // been taken once.
        if (baseDir == null) {
            File externalDir = Environment.getExternalStorageDirectory();
            String state = Environment.getExternalStorageState();
            if (externalDir.exists() && Environment.MEDIA_MOUNTED.equals(state)) {
                return externalDir;
            }
            baseDir = context.getFilesDir();  //internal storage
        }
        return baseDir;
    }

    private static File buildLogDir(String deviceId, Context context) {
        // With package pkg, device d1 and account u the path is /pkg//d1/u/log/; java.io.File
        // collapses the repeated slashes, giving base/pkg/d1/u/log.
        String path = packagePath +"/"+deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/"+"log"+"/";
        return new File(getBaseDir(context), path);
    }

    private static File buildVideoDir(String deviceId,Context context) {
        String path = packagePath +"/"+deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/"+"video"+"/";
        return new File(getBaseDir(context), path);
    }

    private static File buildImageDir(String deviceId,Context context) {
        String path = packagePath +"/"+deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/"+"image"+"/";
        return new File(getBaseDir(context), path);
    }

    private static File buildVoiceDir(String deviceId,Context context) {
        String path = packagePath +"/"+deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/"+"voice"+"/";
        return new File(getBaseDir(context), path);
    }

    private static File buildRootDir(String deviceId,Context context) {
        String path = packagePath +"/"+deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/";
        return new File(getBaseDir(context), path);
    }

    private static File buildSnapshotDir(String deviceId,Context context) {
        String path = packagePath +"/"+deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/"+"snapshot"+"/";
        return new File(getBaseDir(context), path);
    }

    /**
     * 在DeviceId的增加下级子目录
     *
     * @param pathOfDeviceId 在DeviceId目录下面增加一个下级目录
     */
    public File getImageDirOf(String pathOfDeviceId, Context context) {
        // The pathOfDeviceId segment sits between the account and image folders, so "front" gives
        // base/pkg/d1/u/front/image; the doubled slash is normalized by File. A missing folder is
        // created and the mkdirs result is not checked.
        String path = packagePath + "/"+ deviceId+"/"+ UserInfo2.getInstance().getLoginAccount()+"/"+pathOfDeviceId +"//"+"image"+"/";
        File dir = new File(getBaseDir(context), path);
        if (!dir.exists()) {//不存在则创建
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 在DeviceId的增加下级子目录
     *
     * @param pathOfDeviceId 在DeviceId目录下面增加一个下级目录
     */
    public File getVideoDirOf(String pathOfDeviceId, Context context) {
        String path = packagePath +"/"+ deviceId+"/"+UserInfo2.getInstance().getLoginAccount()+"/"+pathOfDeviceId +"//"+ "video" +"/";
        File dir = new File(getBaseDir(context), path);
        if (!dir.exists()) {//不存在则创建
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断目录是否存在且非空
     */
    public boolean isNonEmptyDir(File file) {
        // Null, a non-directory and a folder whose listing fails (listFiles returns null) all
        // count as not non-empty.
        if (file == null) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();
        return files != null && files.length > 0;
    }

    static private MediaDirectories instance = null;

    public static MediaDirectories getInstance() {
        if (null == instance) {
            synchronized (MediaDirectories.class) {
                if (null == instance) {
                    instance = new MediaDirectories();
                }
            }
        }
        return instance;
    }

    public File getImageDir() {
        return imageDir;
    }


    public File getLogDir(){
        return logDir;
    }

    public File getVideoDir() {
        return videoDir;
    }

    /**
     * 初始化文件目录
     */
    public void init(String deviceId,Context context) {
        // Set before the build helpers run, because each of them reads packagePath.
        packagePath = "/"+context.getPackageName()+"/";

        // Each folder is built from the deviceId argument and created when absent; mkdirs results
        // are ignored, so a folder that could not be created is still stored.
        voiceDir = buildVoiceDir(deviceId,context);
        if (!voiceDir.exists())//不存在则创建
        {
            voiceDir.mkdirs();
        }

        imageDir = buildImageDir(deviceId,context);
        if (!imageDir.exists())//不存在则创建
        {
            imageDir.mkdirs();
        }
        videoDir = buildVideoDir(deviceId,context);
        if (!videoDir.exists())//不存在则创建
        {
            videoDir.mkdirs();
        }
        logDir = buildLogDir(deviceId,context);
        if(!logDir.exists())//不存在则创建
        {
            logDir.mkdirs();
        }
        snapshotDir = buildSnapshotDir(deviceId,context);
        if(!snapshotDir.exists()){
            snapshotDir.mkdirs();
        }
        buildRootDir(deviceId,context);
        // The static deviceId changes only after the folders are built, so getImageDirOf and
        // getVideoDirOf use the device from the latest init.
        this.deviceId = deviceId;
    }

    public File getSnapshotDir() {
        return snapshotDir;
    }
}
