/*
 * Runs one HTTP download on the calling thread into a random-access file, resuming from the stored
 * downloaded size with a Range header. The expected total size is kept in shared preferences under
 * one key, written when a download begins at byte zero and read back at the start of each run.
 * Progress goes to onDownloadStart when the whole-number percentage changes, and outcomes go to
 * onDownloadFinish as status 4 done, 3 paused, 9 too little space or 5 failure; a status other
 * than 2 set elsewhere stops the copy loop.
 */
package app.download.task;

import android.os.Environment;

import app.core.download.DownloadTask;
import app.core.download.DownloadTaskManager;
import app.log2.FileUtil;
import app.log2.TagLogger;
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

public class FileDownloadTask extends DownloadTask {
    private DownloadCallback listener;
    private DownloadInfo info;


    public FileDownloadTask(DownloadInfo info, DownloadCallback callback) {
        super(info, callback);
        this.info = getInfo();
        this.listener = getCallback();
    }

    /**
     * 判断SD卡可用度
     */
    private boolean hasEnoughSpace(double size) {
        // Returns false when external storage is not mounted, so an unmounted card counts as no
        // space.
        boolean hasFlag = false;
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
            long nSDFreeSize = statfs.getBlockSize();
            // Free bytes are block size times available blocks, e.g. 4096 * 1000 = 4096000, which
            // must exceed the content length.
            if (nSDFreeSize * statfs.getAvailableBlocks() > size) {
                hasFlag = true;
            }
        }
        return hasFlag;
    }

    /**
     * 将状态置为下载中
     */
    public void cancel() {
        info.setStatus(2);
    }

    @Override
    public void run() {
        info.setStatus(2);
        if (null != listener) {
            // This first finish call carries status 2; the listeners in DownloadHelper and
            // DownloadManager switch on other codes and ignore it.
            listener.onDownloadFinish(info);
        }
        // 读取保存的文件总长度
        long downloadedSize = AppSession.getInstance().getSharedPreferences().getLong("totalsize", 0);
        // The total starts as the last stored value, or 0 when none was stored, before any request
        // is made.
        info.setTotalSize(downloadedSize);

        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile file = null;
        int numread = 0;
        byte[] buffer = new byte[8192];
        int offset = 0;
        int currentProgress = 0, newProgress = 0;

        File filepath = FileUtil.ensureFile(info.getFileName());
        if (filepath == null) {
            // A file that cannot be ensured ends the run as failure 5 with no request made.
            info.setStatus(5);
            if (null != listener) {
                listener.onDownloadFinish(info);
            }
            return;
        }

        // 文件长度已等于总长度时不再下载
        if (info.getTotalSize() != 0 && filepath.length() == info.getTotalSize()) {
            // A known total equal to the file's length skips the network; the sizes then match, so
            // the check below reports status 4. A total of 0 means unknown and always downloads.
            info.setDownloadedSize(filepath.length());
            if (null != listener) {
                listener.onDownloadStart(info);
            }
        } else {
            try {
                conn = (HttpURLConnection) new URL(info.getSavePath()).openConnection();
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty(
                        "Charset", "UTF-8");

                // 设置连接
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setAllowUserInteraction(true);
                // Asks for bytes from the current downloaded size onward; the file is positioned
                // at the same offset so resumed data lands after what is on disk.
                conn.setRequestProperty("Range", "bytes=" + getInfo().getDownloadedSize() + "-");
                file = new RandomAccessFile(filepath, "rw");
                file.seek(getInfo().getDownloadedSize());
                int code = conn.getResponseCode();
                in = conn.getInputStream();

                TagLogger.getLogger("AppUpdateManager").d("本次请求ContentLength："+conn.getContentLength());

                //从头下载时记录本次下载的数据流的大小
                if (getInfo().getDownloadedSize() == 0l) {
                    // Only a fresh start records content length as the total, since a ranged
                    // response's length covers just the remainder.
                    AppSession.getInstance().getSharedPreferences().edit().putLong
                            ("totalsize", conn.getContentLength()).commit();
                    info.setTotalSize(conn.getContentLength());
                    if (!hasEnoughSpace(conn.getContentLength())) {
                        info.setStatus(9);
                        if (null != listener) {
                            listener.onDownloadFinish(info);
                        }
                        return;
                    }
                    TagLogger.getLogger("AppUpdateManager_putin_sp").d("" + conn.getContentLength());
                }


                if (code >= HttpURLConnection.HTTP_BAD_REQUEST && code < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    // A 4xx response ends the run here without any finish call; the finally block
                    // still closes the streams and the connection.
                    return;
                }
                offset = (int) info.getDownloadedSize();
                while ((numread = in.read(buffer)) != -1) {
                    // Leaves the loop when the status changes from 2, for example to 3 for a
                    // pause; the outcome check below then reports it.
                    if (info.getStatus() != 2) {
                        break;
                    }
                    // 检查线程是否被打断
                    if (Thread.interrupted()) {
                        info.setStatus(5);
                        if (null != listener) {
                            listener.onDownloadFinish(info);
                        }
                        break;
                    }
                    file.write(buffer, 0, numread);
                    offset += numread;
                    info.setDownloadedSize(info.getDownloadedSize() + numread);
                    if (info.getTotalSize() > 0) {
                        // Whole-number percentage, e.g. 8192 of 200000 bytes gives 4; it stays 0
                        // while the total is unknown.
                        newProgress = (int) (info.getDownloadedSize() * 100 / info.getTotalSize());
                    }
                    // Listeners get one call per percentage step rather than one per 8192-byte
                    // read.
                    if (newProgress != currentProgress) {
                        currentProgress = newProgress;
                        if (null != listener) {
                            listener.onDownloadStart(info);
                        }
                        TagLogger.getLogger("AppUpdateManager").d("" + currentProgress);
                        TagLogger.getLogger("AppUpdateManager").d("当前下载数据"+offset);
                    }

                }

            } catch (InterruptedIOException e) {
                // No return here, so after this failure report the outcome check below runs and
                // sends another finish call.
                info.setStatus(5);
                if (null != listener) {
                    listener.onDownloadFinish(info);
                }
            } catch (FileNotFoundException e) {
                info.setStatus(5);
                if (null != listener) {
                    listener.onDownloadFinish(info);
                }
                return;
            } catch (Exception e) {
                info.setStatus(5);
                if (null != listener) {
                    listener.onDownloadFinish(info);
                }

                // Any other error also deletes the partial file; the result is only logged.
                boolean ret = filepath.delete();
                TagLogger.getLogger("AppUpdateManager").e("catch an exception and delete file result:" + ret);
                e.printStackTrace();
                return;

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                if (conn != null) {
                    conn.disconnect();
                }

            }
        }

        // 下载完成
        if (info.getDownloadedSize() == info.getTotalSize()) {
            // Equal sizes mean done: the task is cancelled in the task manager and reported as 4,
            // which includes a file already complete on disk.
            DownloadTaskManager.getInstance().cancelTask(info);
            info.setStatus(4);
            if (null != listener) {
                listener.onDownloadFinish(info);
            }
        } else if (info.getStatus() == 3) { // 暂停
            DownloadTaskManager.getInstance().cancelTask(info);
            info.setStatus(3);
            if (null != listener) {
                listener.onDownloadFinish(info);
            }
        } else { // 下载失败
            info.setStatus(5);
            if (null != listener) {
                listener.onDownloadFinish(info);
            }
        }
    }


}
