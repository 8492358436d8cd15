/*
 * Pairs one download URL with every callback waiting on it.
 */
package app.download.task;

import com.evrerel.universalapp.smarthome.util.download.DownloadCallback;

import java.util.ArrayList;

public class DownloadEntry {
    private String url;

    /**
     * Never reassigned, so every holder of the entry sees the same list.
     */
    private ArrayList<DownloadCallback> listeners = new ArrayList<DownloadCallback>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<DownloadCallback> getListeners() {
        return listeners;
    }
}
