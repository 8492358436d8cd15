// Stand-in for the camera SDK's TF card report (com.galsania.avlib, not served): whether a card is
// in (1) and its free and total size in MB.
package com.galsania.avlib.bean;

public class TFCardInfo {
    private int sdExist;
    private long sdFreeSize;
    private long sdTotalSize;

    public TFCardInfo(int sdExist, long sdFreeSize, long sdTotalSize) {
        this.sdExist = sdExist;
        this.sdFreeSize = sdFreeSize;
        this.sdTotalSize = sdTotalSize;
    }

    public int getSdExist() {
        return sdExist;
    }

    public long getSdFreeSize() {
        return sdFreeSize;
    }

    public long getSdTotalSize() {
        return sdTotalSize;
    }
}
