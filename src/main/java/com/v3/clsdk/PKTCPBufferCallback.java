/*
 * Callbacks for TCP buffer events of a device: typed JSON and byte payloads, user-data handles,
 * internal info codes, common notices and plain JSON buffers.
 */
package com.v3.clsdk;

public interface PKTCPBufferCallback {
    public void HandleTCPBufferCBType(String deviceID , int nRequst, int nType, String strJsonBuffer ,byte[] byteBuffer);

    public void HandleTCPBufferCBUserData(String deviceID , int nRequst, long pUserData);

    public void HandleTCPBufferCBInternal(String deviceID , int nInfoCode, String strInfo);

    public void HandleTCPBufferCBCommon(String deviceID , String strDid);

    public void HandleTCPBufferCB(String deviceID , int nRequst, String JsonBuffer);
}
