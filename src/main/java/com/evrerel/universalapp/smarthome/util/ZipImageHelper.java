/*
 * Downloads a zip archive, unpacks it into a fixed folder on external storage and returns the
 * paths of its .jpg files. loadImagesFromZip creates the download and output folders and empties
 * the output folder. fetchImages then names the zip after the URL's last path segment, downloads
 * it through DownloadHelper, unzips it with ZipUtils and lists the jpgs. The result or the error
 * reaches the caller's ImageListCallback on the given Activity's UI thread. DownloadCallback
 * connects the download events to the unzip step.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.os.Environment;

import app.log2.TagLogger;
import app.download.task.DownloadHelper;
import app.download.task.ZipUtils;

import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.util.ArrayList;

public class ZipImageHelper {

    public static interface DownloadCallback {

        void onComplete();

        void onError();
    }

    public static interface ImageListCallback {

        void onImagesLoaded(ArrayList<String> list);

        void onError();
    }

    /**
     * Scans only the top level of dir and skips subfolders. The suffix test ignores case, so
     * "A.JPG" is included. The order follows listFiles.
     */
    private ArrayList<String> listJpgPaths(String dir) {
        ArrayList<String> list = new ArrayList<String>();
        File root = new File(dir);
        File[] files = root.listFiles();
        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                continue;
            }
            String filename = files[i].getAbsolutePath();
            if (!filename.trim().toLowerCase().endsWith(".jpg")) {
                continue;
            }
            list.add(filename);
        }

        return list;
    }

    private void fetchImages(String url, String destDir, String unzipDir, final Activity activity, final ImageListCallback callback) {
        // Without a "?" the whole URL is used. The zip name is the
        // last path segment before the query, e.g. "a/b/img.zip?x=1" gives "img.zip".
        int pos = url.indexOf("?");
        if (pos < 0) {
            pos = url.length();
        }
        final String[] parts = url.substring(0, pos).split("/");

        final String zipPath = destDir + "/" + parts[parts.length - 1];
        downloadFile(url, zipPath, new DownloadCallback() {
            // Unzip failures are printed and reported through onError. Both callbacks are posted
            // to the UI thread.
            public void onComplete() {
                if (!unzipFile(zipPath, unzipDir)) {
                    onError();
                    return;
                }
                // Unzipping and listing run on whichever thread delivers onDownloadFinished; only
                // the callbacks are posted to the UI thread.
                final ArrayList<String> list = listJpgPaths(unzipDir);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onImagesLoaded(list);
                    }
                });
            }

            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onError();
                    }
                });
            }
        });
    }

    private boolean unzipFile(String src, String dest) {
        try {
            ZipUtils.unzip(src, dest, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void downloadFile(String url, String targetPath, final DownloadCallback callback) {
        // Only the finished and failed events are forwarded, so a download that pauses and never
        // resumes never reaches the callback.
        DownloadHelper.startDownload(url, targetPath, new DownloadTask.DownloadListener() {

            @Override
            public void onProgress(DownloadInfo info) {

            }

            @Override
            public void onDownloadStart(String appId) {

            }

            @Override
            public void onDownloadFailed(String appId) {
                callback.onError();
            }

            @Override
            public void onDownloadPaused(String appId) {

            }

            @Override
            public void onDownloadFinished(String appId) {
                callback.onComplete();
            }
        });
    }

    /**
     * 获取 jpg 图片路径
     */
    public static ArrayList getJpgPaths(ZipImageHelper helper, String dir){
        // Passes the list through unchanged, typed as a raw ArrayList of absolute path strings.
        return helper.listJpgPaths(dir);
    }

    public static void extractZip(ZipImageHelper helper, String src, String dest){
        // The boolean from unzipFile is dropped, so callers cannot tell whether extraction worked.
        helper.unzipFile(src,dest);
    }

    public void clearOutputDir() {
        // Deletes only direct children. File.delete fails on a non-empty folder, so such
        // subfolders remain and are logged as failures.
        File markers = new File(Environment.getExternalStorageDirectory(), "/iot.monitoring.simple/zip.output");
        File[] files = markers.listFiles();
        if (markers.exists() && files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; ++i) {
                    if (!files[i].delete()) {
                        TagLogger.getLogger("ZipHelper").debug("/iot.monitoring.simple/zip.output" + "delete failed");
                    }
                }
            }
        }
    }

    public void loadImagesFromZip(final Activity activity, String url, final ImageListCallback callback) {
        File markers = new File(Environment.getExternalStorageDirectory(), "/iot.monitoring.simple/zip");
        if (!markers.exists()) {
            markers.mkdirs();
        }

        File markers_output = new File(Environment.getExternalStorageDirectory(), "/iot.monitoring.simple/zip.output");
        if (!markers_output.exists()) {
            markers_output.mkdirs();
        }
        // Emptying the output folder first means the jpg list holds only files from this archive,
        // apart from any whose delete failed.
        clearOutputDir();

        fetchImages(url, markers.getAbsolutePath(), markers_output.getAbsolutePath(), activity, callback);
    }
}
