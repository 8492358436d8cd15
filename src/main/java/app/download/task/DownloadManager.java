/*
 * Keeps one shared list of in-flight downloads keyed by URL, so repeated requests for a URL join
 * one transfer instead of starting another. The first request creates an entry, clears any old
 * file and runs a package download task on a new thread; later requests only add their callback.
 * Progress goes to a snapshot of the entry's callbacks. A finish either checks the unpacked XML
 * files and reports success or failure, or, after a network or file failure, makes one more
 * attempt with a host-rewritten request; entries leave the list under the write lock before
 * callbacks run.
 */
package app.download.task;

import android.text.TextUtils;

import app.R;
import app.host.AppHost;
import app.log2.FileUtil;
import app.smarthome.util.FileHelper;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 下载管理
 *
 */
public class DownloadManager
{
    // downloading task list
    private ArrayList<DownloadEntry> entries = new ArrayList<DownloadEntry>();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DownloadManager instance;
    private DownloadManager()
    {
    }

    public static DownloadManager getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 下载目录
     */
    public static String getDownloadDir() {
        // Cache directory plus a "device" subfolder; addDownload, downloadPackage and
        // isFilesComplete all build their paths from it, so changing it moves every file at once.
        return FileHelper.getInstance().getCacheDirPath(AppHost.getInstance().getContext()) + File.separator + "device";
    }

    /**
     * Guards the entries list and every add to an entry's listener list.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param callback 下载回调
     */
    public void addDownload(String url, DownloadCallback callback,String packageName)
    {
        // With no callback there is nobody to report to, so nothing is started or recorded.
        if (callback == null)
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            // An empty URL is reported at once and never enters the list.
            callback.onFailure(ResourceUtil.getResourceString(R.string.hardware_download_url_is_empty));
            return;
        }

        DownloadEntry entry = null;
        // Set when the URL is already being downloaded; the caller then only waits on the existing
        // transfer.
        boolean joined = false;
        try
        {
            // The lookup, the join and the insert share one lock section.
            lock.writeLock().lock();
            // Linear scan under the write lock; the first entry whose URL matches is the one
            // joined.
            if (entries != null && entries.size() > 0)
            {
                for (int i = 0; i < entries.size(); i++)
                {
                    DownloadEntry one = entries.get(i);
                    // URLs are compared by exact string equality, so two spellings of one address
                    // start two downloads.
                    if (one != null && url.equals(one.getUrl()))
                    {
                        entry = one;
                        break;
                    }
                }
            }
            if (entry != null)
            {
                entry.getListeners().add(callback);
                joined = true;
            }
            else
            {
                entry = new DownloadEntry();
                entry.setUrl(url);
                entry.getListeners().add(callback);
                // The new entry goes into the list with the caller already listening, so the first
                // progress call reaches it.
                entries.add(entry);
            }
        }
        catch (Exception e)
        {
            // An exception here is only printed; the finally block still releases the write lock.
            e.printStackTrace();
        }
        finally
        {
            lock.writeLock().unlock();
        }

        if (joined)
        {
            // Joining callers stop here: no file is deleted and no second task started for a URL
            // in progress.
            return;
        }

        final String downloadDir = getDownloadDir();
        // One-element array lets the anonymous callback mark the finish as handled, so later
        // finish reports for this task do nothing.
        final boolean[] flag = {false};
        // The file name is the text after the last slash, e.g. a URL ending in /pkg/a.zip saves as
        // a.zip in the download directory.
        DownloadInfo info = new DownloadInfo("", "", url, downloadDir + File.separator + url.substring(url.lastIndexOf("/")+1));
        // Removes any file left at that path so the fresh task writes from byte zero, matching the
        // zero downloaded size set next.
        FileUtil.deletePath(downloadDir + File.separator + url.substring(url.lastIndexOf("/")+1));
        info.setDownloadedSize(0);
        info.setStatus(2);
        // Shared with the retry in downloadPackage, so both tasks see when the entry has been
        // finished and set to null.
        final DownloadEntry[] holder = {entry};
        PackageDownloadTask task = new PackageDownloadTask(info, downloadDir, new com.evrerel.universalapp.util.download.DownloadCallback()
        {

            @Override
            public void onDownloadStart(DownloadInfo info)
            {
                // Only start calls carrying status 2 produce progress; others are ignored.
                if (info.getStatus() == 2)
                {
                    // Whole-number percentage, e.g. 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                    long progress = info.getDownloadedSize() * 100 / info.getTotalSize();
                    // Iterates a copy taken under the read lock, so a concurrent addDownload
                    // appending a callback cannot disturb the loop.
                    ArrayList<DownloadCallback> listeners = copyListeners(holder[0]);
                    if (listeners != null)
                    {
                        for (DownloadCallback callback1 : listeners)
                        {
                            callback1.onProgress(progress + "");
                        }
                    }
                }
            }

            @Override
            public void onDownloadFinish(DownloadInfo info)
            {

                // Status 11 is the only finish code that leads to a success or unpack-failure
                // report; codes other than 11, 5 and 6 are ignored.
                if (!flag[0] && info.getStatus() == 11)
                {
                    // The entry is removed before listeners are notified, so a later
                    // addDownload for the same URL starts a new download.
                    if(isFilesComplete(packageName)){
                        if (holder[0] != null)
                        {
                            ArrayList<DownloadCallback> listeners = holder[0].getListeners();
                            if (listeners != null)
                            {
                                try
                                {
                                    lock.writeLock().lock();
                                    entries.remove(holder[0]);
                                    holder[0] = null;
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    lock.writeLock().unlock();
                                }

                                // Iterating the live list is stable here because the entry has
                                // already left the shared list, and addDownload only appends to
                                // entries it finds there.
                                for (DownloadCallback callback1 : listeners)
                                {
                                    callback1.onSuccess(downloadDir);
                                }
                            }
                            // Set only on the success path, marking this task's finish as handled.
                            flag[0] = true;
                        }
                    }else{
                        // Deletes this package's XML files before callers are told the unpack
                        // failed.
                        AppInfoManager.getInstance().deleteXmlFiles(packageName);
                        if (holder[0] != null)
                        {
                            ArrayList<DownloadCallback> listeners = holder[0].getListeners();
                            if (listeners != null)
                            {
                                try
                                {
                                    lock.writeLock().lock();
                                    entries.remove(holder[0]);
                                    holder[0] = null;
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    lock.writeLock().unlock();
                                }

                                for (DownloadCallback callback1 : listeners)
                                {
                                    callback1.onFailure("xml 解压失败");
                                }
                            }
                        }
                    }
                }
                if (!flag[0] && (info.getStatus() == 5
                        || info.getStatus() == 6))
                { // 下载失败
                    // // 由网络环境异常，文件操作异常等原因导致的下载失败
                    // 调用自动重试
                    downloadPackage(url, holder,packageName);
                    // Marks the failure handled, so a repeated failure report from the first task
                    // cannot start a second retry.
                    flag[0] = true;
                }

            }
        });
        // addDownload returns right after starting the thread; results arrive only through the
        // callbacks above.
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Makes a single retry for the URL with the same entry holder; it reports success, unpack
     * failure or network failure and never retries again.
     */
    private void downloadPackage(String url, final DownloadEntry[] entry, final String packageName)
    {
        // Needs exactly the one-element holder built in addDownload; anything else ends the retry
        // with no report.
        if (entry == null || entry.length != 1)
        {
            return;
        }

        // Rewrites the host part of the URL to a fixed address; the original host name is sent
        // back in the Host header below so the server still sees the expected name.
        url = url.replace("cdn.example", "203.0.113.12");

        String fileName = url.substring(url.lastIndexOf("/") + 1);
        final String downloadDir = getDownloadDir();
        final boolean[] flag = {false};
        DownloadInfo info = new DownloadInfo("", "", url, downloadDir + File.separator + fileName);
        info.setDownloadedSize(0);
        info.setStatus(2);
        HashMap<String, String> headers = new HashMap<String, String>();
        // Sent with the request so the rewritten address is asked for the original host.
        headers.put("Host", "cdn.example");
        PackageDownloadTask task = new PackageDownloadTask(info, downloadDir, new com.evrerel.universalapp.util.download.DownloadCallback()
        {

            @Override
            public void onDownloadStart(DownloadInfo info)
            {
                if (info.getStatus() == 2)
                {
                    long progress = info.getDownloadedSize() * 100 / info.getTotalSize();
                    if (entry[0] != null)
                    {
                        ArrayList<DownloadCallback> listeners = copyListeners(entry[0]);
                        if (listeners != null)
                        {
                            for (DownloadCallback callback1 : listeners)
                            {
                                callback1.onProgress(progress + "");
                            }
                        }
                    }
                }

            }

            @Override
            public void onDownloadFinish(DownloadInfo info)
            {

                // Mirrors the first attempt's status 11 handling, checking the unpacked XML files
                // before reporting.
                if (!flag[0] && info.getStatus() == 11)
                {
                    if(isFilesComplete(packageName)){
                        if (entry[0] != null)
                        {
                            ArrayList<DownloadCallback> listeners = entry[0].getListeners();
                            if (listeners != null)
                            {
                                try
                                {
                                    lock.writeLock().lock();
                                    entries.remove(entry[0]);
                                    entry[0] = null;
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    lock.writeLock().unlock();
                                }

                                for (DownloadCallback callback1 : listeners)
                                {
                                    callback1.onSuccess(downloadDir);
                                }
                            }
                            flag[0] = true;
                        }
                    }else{
                        AppInfoManager.getInstance().deleteXmlFiles(packageName);
                        if (entry[0] != null)
                        {
                            ArrayList<DownloadCallback> listeners = entry[0].getListeners();
                            if (listeners != null)
                            {
                                try
                                {
                                    lock.writeLock().lock();
                                    entries.remove(entry[0]);
                                    entry[0] = null;
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    lock.writeLock().unlock();
                                }

                                for (DownloadCallback callback1 : listeners)
                                {
                                    callback1.onFailure("xml 解压失败");
                                }
                            }
                        }
                    }

                }
                // A second network or file failure is final: the entry is dropped and every
                // waiting caller gets the network-failure message.
                if (!flag[0] && (info.getStatus() == 5
                        || info.getStatus() == 6))
                {

                    if (entry[0] != null)
                    {
                        ArrayList<DownloadCallback> listeners = entry[0].getListeners();
                        if (listeners != null)
                        {
                            try
                            {
                                lock.writeLock().lock();
                                entries.remove(entry[0]);
                                entry[0] = null;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                lock.writeLock().unlock();
                            }

                            for (DownloadCallback callback1 : listeners)
                            {
                                callback1.onFailure(ResourceUtil.getResourceString(R.string.hardware_download_network_failed));
                            }
                        }
                    }
                    // Set even when the holder is already null, so this branch runs at most once
                    // per retry task.
                    flag[0] = true;
                }
            }
        }, headers);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Snapshot of the entry's callbacks under the read lock; several readers can copy at once
     * while addDownload's write-locked appends wait.
     */
    private ArrayList<DownloadCallback> copyListeners(DownloadEntry entry)
    {
        lock.readLock().lock();
        try
        {
            return new ArrayList<DownloadCallback>(entry.getListeners());
        }
        finally
        {
            lock.readLock().unlock();
        }
    }

    /**
     * Checks the package's three XML files in the download directory; only a file that exists with
     * zero length fails the check, and a missing file counts as complete.
     */
    private boolean isFilesComplete(String packageName) {
        // 验证xml压缩包文件长度是否正常
        String pathXml = DownloadManager.getDownloadDir() + "/" + packageName+".xml";
        File fileXml = new File(pathXml);
        // Example: an existing but empty _control.xml returns false even when the other two files
        // are fine.
        if(fileXml.exists()){
            if(fileXml.length() == 0){
                return  false;
            }
        }
        // 验证control
        String pathControl = DownloadManager.getDownloadDir() + "/" + packageName+"_control.xml";
        File fileControl = new File(pathControl);
        if(fileControl.exists()){
            if(fileControl.length() == 0){
                return  false;
            }
        }

        // 验证guide
        String pathGuide = DownloadManager.getDownloadDir() + "/" + packageName+"_guide.xml";
        File fileGuide = new File(pathGuide);
        if(fileGuide.exists()){
            if(fileGuide.length() == 0){
                return  false;
            }
        }

        // Reached when no one of the three files exists empty, including when none of them exists
        // at all.
        return  true;
    }

}
