/*
 * Declares the stream-side session on top of CLSession. It covers starting and stopping live
 * streams, buffers and audio, thumbnails, device settings by source id, and SD-card info and
 * timeline queries. sendMessage overrides the CLSession declaration.
 */
package com.v3.clsdk.protocol;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.arcsoft.fullrelayjni.TimelineDef;
import com.v3.clsdk.StreamSessionBuffer;
import com.v3.clsdk.model.CLXMsgParam;
import com.v3.clsdk.model.IXmppResponse;

public interface CLStreamSession extends CLSession{
	public boolean isValid();
	public void startFaceRegister(int recoTimes);
	/**
	 * Has the same name as getSDCardInfo at the end, but takes the usage first and the peer id
	 * second, so the two overloads differ only in argument order.
	 */
	public int getSDCardInfo(final SDCardInfo.SDCardUsage sdcardusage,String peerID);
	public void startLiveStream(int type, long handle, String idempId,String videoTime);
	public String getSrcId();
	public void stopLiveStream();
	public String getFullPeerId();
	public int switchLed(String srcid,int mode);
	public int setSDCardRecordMode(String srcid,int mode);
	public int setSDCardRecordDuration(String srcid,int duration);
	public int setPirStatus(String srcid,int enable);
	public int setAntiflickerFrequency(String srcid,int mode);
	public int setPirSensitivity(String deviceId,int value);
	public int setMotionSensitivity(String deviceId,int value);
	public void setStreamCallbackEnabled(boolean enable);
	public void setSessionBuffer(StreamSessionBuffer buffer);
	public void addAudioBuf(long handle);
	public long getHandle();
	public void removeAudioBuf();
	public int setImageRotate(String srcid,int rotate);	
	public void preSetupP2PChannel(String fullPeerId);
	public byte[] getThumbnail(int width, int height,String filename);
	public void releaseThumbnail(byte[] data);
	/**
	 * Deprecated together with isViaOldP2P; both are still declared, so every implementation must
	 * still provide them.
	 */
	@Deprecated
	public boolean isViaNewP2P();
	@Deprecated
	public boolean isViaOldP2P();
	public String getDeviceLiveCount(String peerId);
	public int getSessionFeature();
	public long getCameraTime();
	public IXmppResponse sendMessageTo(String from, int request, int requestParams, Object listener);
	public void updateRelayIPAndPort(String connectIP, int connectPort);
	public void updateApModeParam(String peerId, int type, String ssid, String password, String value);
	@Override
	public int sendMessage(CLXMsgParam params,IXmppRequest request);	
	/**
	 * Both timeline queries take an input parameter object, an output parameter object and the
	 * peer id, and return an int.
	 */
	public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String peerId);
	public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String peerId);
	public int stopSDCardSectionQuery();
	public int getSDCardInfo(String peerId, SDCardInfo.SDCardUsage sdcardusage);

}
