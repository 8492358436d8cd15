package app.download.task;

import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

/**
 * Download of a device package: the file is fetched, then unpacked into the package folder
 * (status 11 when both are done), as DownloadTask does.
 */
class PackageDownloadTask extends DownloadTask {

    PackageDownloadTask(DownloadInfo info, String unzipDir, DownloadCallback callback) {
        super(info, unzipDir, callback);
    }

    PackageDownloadTask(DownloadInfo info, String unzipDir, DownloadCallback callback, java.util.HashMap<String, String> headers) {
        super(info, unzipDir, callback, headers);
    }
}
