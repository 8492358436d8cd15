package com.v4.nhe.message;

/**
 * The session that nhe messages go over: connecting it and hearing its connection.
 */
public interface NHEMsgSession {

    void connect();

    void disconnect();

    void reConnect();

    void release();

    void addConnectionMessageListener(NHEConnectionListener listener);

    void removeConnectionMessageListener(NHEConnectionListener listener);
}
