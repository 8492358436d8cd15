/*
 * Declares the command-side session operations on top of CLSession. These cover connection
 * handling, raw data sending, requests answered with IXmppResponse, and device commands addressed
 * by peer id. Implementations must supply every method except one startCameraUpdate overload,
 * whose default body forwards to the full one.
 */
package com.v3.clsdk.protocol;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.v3.clsdk.model.CLXDeviceRingInfo;
import com.v3.clsdk.model.CLXDeviceWifiInfo;
import com.v3.clsdk.model.GetCameraWiFiListResult;
import com.v3.clsdk.model.IXmppResponse;
import com.v3.clsdk.model.PtzPositionInfo;

import java.util.List;

public interface CLCmdSession extends CLSession{
	public long getHandle();
	public void updateRelayIPAndPort(String connectIP,int connectPort);
	public boolean isConnected();
	public void reconnect();
	public void setNetworkStatus(boolean onLine);
	public int sendData(byte[] data);
	/**
	 * Overload that takes an explicit handle, byte count and blocking flag, and reports its
	 * outcome as a boolean instead of an int.
	 */
	public boolean sendData(long handle, byte[] data, int length, boolean blocking);
	public IXmppResponse sendMessageTo(String from, int request, int requestParams, Object listener);
	
	public String getWifiStrength(String peerId);
	public long get4GSignalStrength(String peerId);

	public long get4GSIMFlowBytesCurMonth(String peerId);

	public String getDoorbellPowerStatus(String peerId);
	
	public void setDeviceCall(String peerId,boolean start);
	
	@Override
	public int formatSDCard(String peerId);

	/**
	 * After the peer id, the parameters run in the same order as XmppUpdateRequest's constructor;
	 * type comes before serviceType.
	 */
	public int startCameraUpdate(String peerId,String url,int serviceType,int type,String newServiceVersion,String newSubDeviceVersion,String checksum,int msgChannelNo);

	/**
	 * The same update without a type and with one version for the device and its sub-device, as
	 * HeMuSdkManager.upgradeCamera sends it.
	 */
	default int startCameraUpdate(String peerId, String url, int serviceType, String newServiceVersion, String checksum, int msgChannelNo) {
		// Passes -1 as the third argument, which is the type slot, because type precedes
		// serviceType in the full signature.
		return startCameraUpdate(peerId, url, -1, serviceType, newServiceVersion, newServiceVersion, checksum, msgChannelNo);
	}
	
	@Override
	public int[] getPtzPosition(String peerId);
	public int setDevicePTZAutoCruise(String peerId,boolean start);
	public int setDevicePTZAutoCruisePos(String peerId,List<PtzPositionInfo> positions);
	public int setDeviceAlarm(String peerId,int bAlarm);
	public int setDeviceAcoustoOptic(String peerId,int bAcoustoOptic);
	public int setDeviceSnapshot(String peerId,String url, int snapPeriod, int nSnapSize, boolean isHttps);
	public int setCameraWiFiInfo(String peerId,CLXDeviceWifiInfo info );
	public GetCameraWiFiListResult getCameraWiFiList(String peerId);

	public String getDeviceLiveCount(String peerId);

	public List<CLXDeviceRingInfo> getDeviceRingInfo(String peerId);      // 获取铃音信息

	public int setDeviceRing(String peerId,CLXDeviceRingInfo info);                   // 设置铃音

	public int setFastReply(String peerId,String text, long periodInSecond,int textId); // 设置快捷回复数据
	
	public int wakeupDevice(String peerId,int sn);
	
	public IXmppResponse setDeviceSelfDef(String peerId,Object listener);
	public IXmppResponse captureDeviceLog(String peerId,int collectType);

    /**
     * 绑定网关
     *
     * @param deviceId 网关设备ID
     * @param accounts 绑定网关设备的用户账户
     */
    public int bindGateway(final String deviceId, final String accounts);

	public int getSDCardInfo(final String peerId,SDCardInfo.SDCardUsage sdcardusage);

    int gbPTZCtrl(String gbId, int action, int FStop, String channel);

    int gbSendStartPlay(String gbId, String channel);

    int gbMediaCtrl(String gbId, double speed, String channel);

}
