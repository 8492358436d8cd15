// Stand-in for the ArcSoft/Closeli fullrelay JNI SDK's SD-card info (camera SDK, not served).
package com.arcsoft.fullrelayjni;

public class SDCardInfo {
    public static class SDCardUsage {
        public long totalsize;
        public long freesize;
    }
}
