/*
 * Callback contract for reporting scan start, progress, errors and a scan count.
 */
package com.evrerel.universalapp.smarthome.base.image.model;

public interface ImageScanListener {

    public void onScanStart();

    public void onScanProgress(int totalId);

    public void onScanError(String message);

    public int getScanCount();

}
