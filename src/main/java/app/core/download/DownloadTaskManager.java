/*
 * A process-wide singleton, created lazily under the class lock, that keeps download tasks in a
 * concurrent map keyed by URL.
 */
package app.core.download;

import com.evrerel.universalapp.util.download.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {


    private static DownloadTaskManager instance;
    private Map<String,DownloadTask> tasks;

    private DownloadTaskManager(){
        tasks = new ConcurrentHashMap();
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * Removes the entry stored under the info's URL. Nothing happens when no entry is stored, and
     * the removed task itself gets no call.
     */
    public synchronized void cancelTask(DownloadInfo info){
        DownloadTask task = tasks.get(info.getUrl());
        if(task != null && tasks.containsKey(task.getInfo().getUrl())) {
            tasks.remove(task.getInfo().getUrl());
        }
    }

}
