package com.v2.nhe.elk;

import android.content.Context;

/** Where the camera SDK's telemetry goes: the phone's source id and the sender set up at start. */
public class CLStatistic {
    private static volatile CLStatisticSender sender;
    private static volatile String srcId;

    public static void init(Context context, String selfSrcId, String extra, int flag, CLStatisticSender statisticSender) {
        srcId = selfSrcId;
        sender = statisticSender;
    }

    public static void unit() {
        sender = null;
    }

    static String getSrcId() {
        return srcId;
    }

    /** Hands data to the sender; -1 while there is none. */
    static int send(byte[] data) {
        CLStatisticSender s = sender;
        return s == null ? -1 : s.sendLog(data);
    }
}
