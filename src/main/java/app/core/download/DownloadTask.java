/*
 * Base for a Runnable download that keeps the DownloadInfo it works on and the DownloadCallback it
 * reports to, both fixed at construction; subclasses supply run().
 */
package app.core.download;

import com.evrerel.universalapp.util.download.DownloadCallback;
import com.evrerel.universalapp.util.download.DownloadInfo;

public abstract class DownloadTask implements Runnable{
    private DownloadInfo info;
    private DownloadCallback callback;


    public DownloadTask(DownloadInfo info,DownloadCallback callback){
        this.info = info;
        this.callback = callback;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public DownloadInfo getInfo() {
        return info;
    }

}
