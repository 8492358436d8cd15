/*
 * Downloads an update package into the public Downloads folder and relays each stage to an
 * optional DownloadListener. startDownload turns a relative path into a full URL using the app's
 * base URL and hands it to EasyHttp with one shared progress callback. That callback and
 * stopDownload both keep the app-wide downloading flag in Community in step with the transfer.
 * stopDownload clears the listener after notifying it, so later callbacks reach no one until
 * setDownloadListener is called again.
 */
package com.zenritor.community.feature.update;

import android.os.Environment;
import android.text.TextUtils;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import app.util3.AppLogger;

import com.zenritor.community.Community;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;

public class AppUpdateManager {
    private AppLogger myLogger = AppLogger.getLogger(AppUpdateManager.class.getSimpleName());
    private File file;
    private DownloadListener downloadListener;
    /**
     * One callback instance serves every download from this manager, so the stop flag set in
     * stopDownload applies to it.
     */
    private DownloadProgressCallBack callBack = new DownloadProgressCallBack<String>() {
        @Override
        public void onError(final ApiException e) {
            Community.getInstance().setAppDownloading(false);
            if (downloadListener != null) {
                downloadListener.downloadError(e.getMessage());
            }
        }

        @Override
        public void onComplete(String path) {
            Community.getInstance().setAppDownloading(false);
            if (downloadListener != null) {
                downloadListener.finishDownload(path);
            }
        }

        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            // Progress is a whole percent, for example 512 of 2048 bytes gives 512 * 100 / 2048 =
            // 25.
            int progress = (int) (bytesRead * 100 / contentLength);
            if (downloadListener != null) {
                downloadListener.downloadProgress(progress);
            }
        }

        @Override
        public void onStart() {
            Community.getInstance().setAppDownloading(true);
            if (downloadListener != null) {
                downloadListener.startDownload();
            }
        }
    };

    public AppUpdateManager() {
    }

    public AppUpdateManager(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Any URL without an http or https scheme counts as relative, for example "/apk/app.apk"
     * returns true.
     */
    private static boolean isRootUrl(String url) {
        return !(url.contains("https:") || url.contains("http:"));
    }

    /**
     * Prepares a local file at the given path; mkdir creates only the immediate parent directory,
     * not missing ancestors.
     */
    public void initDownload(String filePath) {
        file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String absolutePath = file.getAbsolutePath();
        myLogger.debug(absolutePath);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void startDownload(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        // For "/apk/app.apk" the result is the base URL followed by "/apk/app.apk"; a full http
        // URL is used unchanged.
        String url = isRootUrl(targetUrl) ? Community.getInstance().getBaseUrl() + targetUrl : targetUrl;

        // The saved name is the text after the last slash of the original argument, so
        // "/apk/app.apk" is saved as "app.apk".
        EasyHttp.downLoad(url)
                .savePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath())
                .saveName(targetUrl.substring(targetUrl.lastIndexOf("/") + 1)).execute(callBack);
    }

    /**
     * The listener gets the stop message before it is dropped, so it is told exactly once per
     * stop.
     */
    public void stopDownload() {
        Community.getInstance().setAppDownloading(false);
        if (downloadListener != null) {
            downloadListener.stopDownload("已停止下载");
            downloadListener = null;
        }
        if (callBack != null) {
            callBack.setStop(true);
        }
    }

}
