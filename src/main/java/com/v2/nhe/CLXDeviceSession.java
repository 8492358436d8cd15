package com.v2.nhe;

import com.arcsoft.fullrelayjni.TimelineDef;
import com.v2.clsdk.model.ICameraInfo;

/**
 * The SDK's newer package name for com.v2.clsdk.CLXDeviceSession.
 */
public class CLXDeviceSession extends com.v2.clsdk.CLXDeviceSession {

    public CLXDeviceSession(ICameraInfo cameraInfo) {
        super(cameraInfo);
    }

    /** The SD card's sections, with the timeline types of the newer relay library; 0 on success. */
    public int getSDCardTimeLineSectionList(com.ts.fullrelayjni.TimelineDef.InTimeLineParam inParam,
            com.ts.fullrelayjni.TimelineDef.OutTimeLineParam outParam) {
        TimelineDef.InTimeLineParam in = new TimelineDef.InTimeLineParam();
        in.szDeviveID = inParam.szDeviveID;
        in.llStartTime = inParam.llStartTime;
        in.llEndTime = inParam.llEndTime;
        in.llPageSize = inParam.llPageSize;
        TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
        int result = getSDCardTimeLineSectionList(in, out);
        if (out.sectionInfo != null) {
            outParam.sectionInfo = new com.ts.fullrelayjni.TimelineDef.SectionInfo[out.sectionInfo.length];
            for (int i = 0; i < out.sectionInfo.length; i++) {
                outParam.sectionInfo[i] = new com.ts.fullrelayjni.TimelineDef.SectionInfo();
                outParam.sectionInfo[i].llStartTime = out.sectionInfo[i].llStartTime;
                outParam.sectionInfo[i].llEndTime = out.sectionInfo[i].llEndTime;
            }
        }
        return result;
    }
}
