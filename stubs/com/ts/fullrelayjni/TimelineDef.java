// Stand-in for the fullrelay JNI SDK's timeline definitions (camera SDK, not served): the query and answer
// of an SD-card timeline request.
package com.ts.fullrelayjni;

public class TimelineDef {
    public static class InTimeLineParam {
        public String szDeviveID;
        public long llStartTime;
        public long llEndTime;
        public long llPageSize;
    }

    public static class OutTimeLineParam {
        public SectionInfo[] sectionInfo;
    }

    public static class SectionInfo {
        public long llStartTime;
        public long llEndTime;
    }
}
