/*
 * Runs one download on whatever thread calls run(): it sets the shared DownloadInfo to status 2,
 * streams the HTTP response into a local file starting at the offset already downloaded, and
 * reports every status change through the callback's onDownloadFinish. If the file's length
 * already equals the total size stored in shared preferences, the network is skipped and
 * onDownloadStart is called instead. Afterwards the task is removed from DownloadTaskManager, and
 * only a run still at status 2 moves on to status 4. It then either extracts a "zip" download into
 * unzipDir or clears the stored size and deletes the file.
 */
package app.download.task;

import app.log2.FileUtil;
import app.log2.TagLogger;
import app.core.download.DownloadTaskManager;
import app.session2.AppSession;

import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask extends app.core.download.DownloadTask {

    /**
     * Hold whatever getInfo() and getCallback() return, so later status changes are seen by the
     * base class and the caller.
     */
    private DownloadInfo downloadInfo;
    private DownloadCallback listener;
    private String unzipDir;
    /**
     * Optional extra request headers; null means none, and entries with a null key or value are
     * skipped.
     */
    private HashMap<String, String> headers = null;


    public DownloadTask(DownloadInfo info, String unzipDir, DownloadCallback callback) {
        super(info, callback);
        this.downloadInfo = getInfo();
        this.listener = getCallback();
        this.unzipDir = unzipDir;
    }

    public DownloadTask(DownloadInfo info, String unzipDir, DownloadCallback callback, HashMap<String, String> headers) {
        super(info, callback);
        this.downloadInfo = getInfo();
        this.listener = getCallback();
        this.unzipDir = unzipDir;
        this.headers = headers;
    }

    @Override
    public void run() {
        downloadInfo.setStatus(2);
        if (listener != null) {
            listener.onDownloadFinish(downloadInfo);
        }
        // Key "totalsize" defaults to 0 when absent, and a total of 0 turns off the
        // already-complete check below.
        downloadInfo.setTotalSize(AppSession.getInstance().getSharedPreferences().getLong("totalsize", 0));
        // A null file ends the run with status 5 before any connection is opened.
        File file = DownloadHelper.createFile(downloadInfo.getFileName());
        if (file == null) {
            downloadInfo.setStatus(5);
            if (listener != null) {
                listener.onDownloadFinish(downloadInfo);
            }
            return;
        }
        // Example: a stored total of 1000 and a file of 1000 bytes sets downloaded size to 1000,
        // makes no request and goes straight to the completion steps.
        if (downloadInfo.getTotalSize() != 0 && file.length() == downloadInfo.getTotalSize()) {
            downloadInfo.setDownloadedSize(file.length());
            if (listener != null) {
                listener.onDownloadStart(downloadInfo);
            }
        } else {
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            InputStream is = null;
            try {
                URL url = new URL(downloadInfo.getSavePath());
                connection = (HttpURLConnection) url.openConnection();
                int timeout = 20 * 1000;
                connection.setConnectTimeout(timeout);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Connection", "Keep-Alive");
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        if (entry != null && entry.getValue() != null && entry.getKey() != null) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // Resume: with 4096 bytes already saved, this sends "Range: bytes=4096-", and the
                // seek below writes new bytes from offset 4096 on.
                if (getInfo().getDownloadedSize() > 0) {
                    connection.setRequestProperty("Range", "bytes=" + getInfo().getDownloadedSize() + "-");
                }
                raf = new RandomAccessFile(file, "rw");
                raf.seek(getInfo().getDownloadedSize());

                int responseCode = connection.getResponseCode();
                is = connection.getInputStream();
                byte[] buf = new byte[1024 * 8]; //缓冲区
                int len;

                // Status codes 400 to 499 end the run at status 5 without writing anything.
                if (responseCode >= 400 && responseCode < 500) {
                    downloadInfo.setStatus(5);
                    if (listener != null) {
                        listener.onDownloadFinish(downloadInfo);
                    }
                    return;
                } else {

                    // Stops at end of stream or once another caller changes the status from 2;
                    // each chunk advances downloaded size, which the Range header uses on a later
                    // run.
                    while ((len = is.read(buf)) != -1 && downloadInfo.getStatus() == 2) {
                        // Thread.interrupted() also clears the flag; an interrupt sets status 9
                        // and leaves the loop with the bytes written so far.
                        boolean interrupted = Thread.interrupted();
                        if (interrupted) {
                            downloadInfo.setStatus(9);
                            if (listener != null) {
                                listener.onDownloadFinish(downloadInfo);
                            }
                            break;
                        }
                        raf.write(buf, 0, len);
                        downloadInfo.setDownloadedSize(downloadInfo.getDownloadedSize() + len);
                    }
                }
            } catch (InterruptedIOException e) {
                // Timeouts and other interrupted I/O keep the partial file and the downloaded
                // size, unlike the general catch below.
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onDownloadFinish(downloadInfo);
                }
                return;
            } catch (FileNotFoundException e) {
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onDownloadFinish(downloadInfo);
                }
                return;
            } catch (Exception e) {
                // The file goes before the failure is told: the listener may retry into the same file.
                boolean result = file.delete();
                TagLogger.getLogger("AppUpdateManager").debug("catch an exception and delete file result:" + result);
                downloadInfo.setStatus(6);
                if (listener != null) {
                    listener.onDownloadFinish(downloadInfo);
                }
                e.printStackTrace();
                return;
            } finally {
                // Runs on every exit, including the early returns, closing the stream and file and
                // dropping the connection.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // This is also reached after an interrupt or a status change breaks the loop. Those runs
        // are removed from the manager and end here without status 4.
        boolean stopped = downloadInfo.getStatus() != 2;
        // Reached on the skip path as well, so every run that gets here is removed from the
        // manager.
        DownloadTaskManager.getInstance().cancelTask(downloadInfo);
        if (stopped) {
            return;
        }
        downloadInfo.setStatus(4);
        if (listener != null) {
            listener.onDownloadFinish(downloadInfo);
        }
        if (downloadInfo.getSavePath().endsWith("zip")) {
            boolean unzipFailed = false;
            try {
                // createSubDir is false, so entries are written directly under unzipDir.
                ZipUtils.unzip(downloadInfo.getFileName(), unzipDir, false);
            } catch (Exception e) {
                unzipFailed = true;
                downloadInfo.setStatus(5);
                if (listener != null) {
                    listener.onDownloadFinish(downloadInfo);
                }
            }
            if (!unzipFailed) {
                // On success status 11 is reported and the archive is deleted; on failure the
                // archive stays in place.
                downloadInfo.setStatus(11);
                if (listener != null) {
                    listener.onDownloadFinish(downloadInfo);
                }
                FileUtil.deleteFile(new File(downloadInfo.getFileName()));
            }
        } else {
            // For a non-zip download the stored total is reset to 0, the file is deleted and
            // status 5 is reported.
            AppSession.getInstance().getSharedPreferences().edit().putLong("totalsize", 0).commit();
            FileUtil.deleteFile(new File(downloadInfo.getFileName()));
            downloadInfo.setStatus(5);
            if (listener != null) {
                listener.onDownloadFinish(downloadInfo);
            }
        }
    }
}
