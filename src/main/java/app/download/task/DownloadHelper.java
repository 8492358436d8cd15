/*
 * Starts a single-file download on a new thread and turns the task's numeric status codes into
 * progress, failure, pause, success or no-space calls on a progress listener; also creates an
 * empty file together with its parent directories.
 */
package app.download.task;

import android.text.TextUtils;

import app.R;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.smarthome.util.download.DownloadProgressListener;
import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.io.IOException;

public class DownloadHelper {

    public static FileDownloadTask startDownload(String downloadUrl, final String savePath, final DownloadProgressListener listener) {

        final DownloadInfo downloadInfo = new DownloadInfo("", "", downloadUrl, savePath);

        // Starts from byte zero in the downloading state 2, so the task's Range request asks for
        // the whole file.
        downloadInfo.setDownloadedSize(0);
        downloadInfo.setStatus(2);
        FileDownloadTask downloadTask = new FileDownloadTask(downloadInfo, new DownloadCallback() {

            @Override
            public void onDownloadStart(DownloadInfo info) {
                if (listener != null) {
                    if (info.getStatus() == 2) {
                        // Whole-number percentage, e.g. 300 of 1200 bytes gives 300 * 100 / 1200 =
                        // 25.
                        long progress = info.getDownloadedSize() * 100 / info.getTotalSize();
                        listener.onProgress("" + progress);
                    }
                }
            }

            @Override
            public void onDownloadFinish(DownloadInfo info) {
                if (listener != null) {
                    int status = info.getStatus();
                    switch (status) {
                        case 5:
                        case 6:// 由网络环境异常，文件操作异常等原因导致的下载失败
                            listener.onFailure(ResourceUtil.getResourceString(R.string.hardware_download_failed));
                            break;
                        case 3:// 暂停
                            listener.onPaused(downloadInfo);
                            break;
                        case 4:// 完成
                            listener.onSuccess(savePath);
                            break;
                        case 9:
                            listener.onNoSpace(ResourceUtil.getResourceString(R.string.hardware_download_failed_no_space));
                            break;
                        // Status 2 and any code not listed above fall here and report nothing.
                        default:
                            break;
                    }
                }

            }
        });
        // Returns at once; all listener calls come later through the task's callback.
        Thread thread = new Thread(downloadTask);
        thread.start();

        return downloadTask;
    }

    /**
     * Returns an existing file untouched, otherwise creates parent directories and an empty file;
     * gives null for a null or empty path or when creation fails.
     */
    public static File createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        file.getParentFile().mkdirs();
        boolean ret = false;
        try {
            ret = file.createNewFile();
        } catch (IOException e) {
            // An I/O failure is treated like createNewFile returning false, so callers only ever
            // see null.
            ret = false;
        }
        if (ret) {
            return file;
        } else {

            return null;
        }

    }
}
