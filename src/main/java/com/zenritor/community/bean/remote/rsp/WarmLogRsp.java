package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/**
 * Reply of the security warning log query. Callers only pass it on as a whole; LogBean is the
 * log entry type that SecurityDevice reuses for its last log.
 */
public class WarmLogRsp implements Serializable {

    public static class LogBean implements Serializable {
    }
}
