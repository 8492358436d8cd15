// Stand-in for the camera SDK's TF card recording entry (com.galsania.avlib, not served).
package com.galsania.avlib.bean;

public class TFRemoteFile {
    private long startTime;
    private long endTime;
    private String fileName;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFileName() {
        return fileName;
    }
}
