package com.v2.nhe.elk;

/** Sends one telemetry record (JSON bytes) to the log service; the result of the send. */
public interface CLStatisticSender {
    int sendLog(byte[] data);
}
