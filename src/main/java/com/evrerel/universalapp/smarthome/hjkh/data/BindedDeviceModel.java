/*
 * Holds what the app keeps about one bound device: identity, status, connection details (base URL,
 * host, port, token), function list, recent alarms and unlock messages, and sharing data. It is
 * passed between components as a Parcelable and sorted by sortNum. Enum fields travel as ordinals,
 * with -1 for null. Lists travel as typed lists rebuilt through each element type's CREATOR. The
 * constructor must read in exactly writeToParcel's order. Two getters do more than return a field:
 * getJwtoken turns null into an empty string, and isCameraClosed asks the device managers before
 * using the stored flag.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceConfigManager;

import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 类名：BindedDeviceModel
 * 服务及接口：我绑定的设备接口
 * 功能描述：显示我绑定设备的信息
 */
public class BindedDeviceModel implements Parcelable, Comparable<BindedDeviceModel> {
    /**
     * Values for the type field. Both constructors start type at 0, which is DEVICE_ZDK.
     */
    public static final int DEVICE_ZDK = 0;//智慧开关
    public static final int DEVICE_SD = 1;//4G IPC摄像头
    public static final int DEVICE_HEMU = 2;//和目摄像头
    private String accessType;
    private String baseUrl;
    private long bindtime;
    /**
     * Parcelled with writeTypedList and rebuilt through AlarmAndLockModel.CREATOR, so its elements
     * must be Parcelable.
     */
    private List<AlarmAndLockModel> cache_alarm_list;
    private int catEyeElect;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private List<BindedDeviceConfigModel> functionConfig;
    private String h5Url;
    private boolean hasMore;
    private String host;
    private boolean is4GMonitorOn;
    private boolean isCameraClosed;
    private boolean isSharedDevice;
    private int isEncrypt;
    private String jwtoken;
    private int lockElect;
    private MacModel macModel;
    private String macModelString;
    private MacType macType;
    private int port;
    private String prefixMacModel;
    private String previewImg;
    private boolean ptzSupport;
    private List<RecentAlarmModel> recentAlarms;
    private List<RecentUnlockMsgModel> recentUnlockMsgs;
    private String shareId;
    /**
     * sortNum is the only field that writeToParcel does not write. A copy rebuilt from a Parcel
     * therefore always has sortNum 0, and compareTo sorts it as 0.
     */
    private int sortNum = 0;
    /**
     * Parcelled as its ordinal, or -1 when null.
     */
    private DeviceStatus status;
    private int type;//类型(0智慧开关，1 4G IPC摄像头，2 和目摄像头，这个类型可能有多个设备，列表选择)
    private int unreadCount;
    private int cloud_status;

    /**
     * Reads the same sequence that writeToParcel writes, one value per field except sortNum. Any
     * change to one side must be mirrored on the other, or every later value shifts.
     */
    public BindedDeviceModel( Parcel in ) {
        // This 0 is overwritten by the type value read near the end of the constructor.
        type = 0;
        deviceId = in.readString();
        deviceName = in.readString();
        int readInt = in.readInt();
        // A -1 marks a null status. Any other value indexes DeviceStatus.values(), so an ordinal
        // of 2 gives the third constant. Reordering the enum constants changes which status a
        // parcelled number maps to.
        DeviceStatus tmpStatus = readInt == -1 ? null : DeviceStatus.values()[readInt];
        status = tmpStatus;
        previewImg = in.readString();
        hasMore = in.readByte() != 0;
        isSharedDevice = in.readByte() != 0;
        deviceType = in.readString();
        unreadCount = in.readInt();
        // When the writer passed a null list, writeTypedList records that, and
        // createTypedArrayList returns null here rather than an empty list.
        recentAlarms = in.createTypedArrayList(RecentAlarmModel.CREATOR);
        functionConfig = in.createTypedArrayList(BindedDeviceConfigModel.CREATOR);
        recentUnlockMsgs = in.createTypedArrayList(RecentUnlockMsgModel.CREATOR);
        is4GMonitorOn = in.readByte() != 0;
        ptzSupport = in.readByte() != 0;
        cloud_status = in.readInt();
        isCameraClosed = in.readByte() != 0;
        isEncrypt = in.readInt();
        accessType = in.readString();
        int macTypeInt = in.readInt();
        // macType and macModel use the same rule as status: -1 means null, otherwise the ordinal
        // indexes values().
        macType = macTypeInt == -1 ? null : MacType.values()[macTypeInt];
        int macModelInt = in.readInt();
        macModel = macModelInt == -1 ? null : MacModel.values()[macModelInt];
        prefixMacModel = in.readString();
        cache_alarm_list = in.createTypedArrayList(AlarmAndLockModel.CREATOR);
        catEyeElect = in.readInt();
        lockElect = in.readInt();
        shareId = in.readString();
        h5Url = in.readString();
        macModelString = in.readString();
        bindtime = in.readLong();
        baseUrl = in.readString();
        host = in.readString();
        port = in.readInt();
        // Replaces the 0 set at the top of the constructor with the parcelled type.
        type = in.readInt();
        jwtoken = in.readString();
    }

    public static final Creator<BindedDeviceModel> CREATOR = new Creator<BindedDeviceModel>() {
        @Override
        public BindedDeviceModel createFromParcel( Parcel in ) {
            return new BindedDeviceModel(in);
        }

        @Override
        public BindedDeviceModel[] newArray( int size ) {
            return new BindedDeviceModel[size];
        }
    };

    public String getAccessType() {
        return accessType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getBindtime() {
        return bindtime;
    }

    public List<AlarmAndLockModel> getCache_alarm_list() {
        return cache_alarm_list;
    }

    public int getCatEyeElect() {
        return catEyeElect;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<BindedDeviceConfigModel> getFunctionConfig() {
        return functionConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getHost() {
        return host;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getJwtoken() {
        // Callers never get null and can use the result directly. writeToParcel still writes the
        // raw field, so a null token stays null across a Parcel.
        if( jwtoken == null ){
            return "";
        }
        return jwtoken;
    }

    public int getLockElect() {
        return lockElect;
    }

    public MacModel getMacModel() {
        return macModel;
    }

    public String getMacModelString() {
        return macModelString;
    }

    public MacType getMacType() {
        return macType;
    }

    public int getPort() {
        return port;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public List<RecentAlarmModel> getRecentAlarms() {
        return recentAlarms;
    }

    public List<RecentUnlockMsgModel> getRecentUnlockMsgs() {
        return recentUnlockMsgs;
    }

    public String getShareId() {
        return shareId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isCameraClosed() {
        // Finds the device by a fuzzy match on deviceId, then gets its control model, keyed by the
        // numeric device type ID turned into a String (an ID of 7 becomes "7"). If either lookup
        // finds nothing, the stored flag is returned.
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByFuzzyId(deviceId);
        ControlModel model = null;
        if( smartHomeDevice != null ){
            model = DeviceConfigManager.getInstance().getControlModel(smartHomeDevice.getDeviceTypeId() + "");
        }
        // A device whose model type is "TYPE_ZDK_LOCK" always reports the camera as closed,
        // whatever the stored flag says. Putting the literal first keeps equals from throwing when
        // getDeviceType returns null.
        if( model != null && "TYPE_ZDK_LOCK".equals(model.getDeviceType()) ){
            return true;
        }
        return isCameraClosed;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isIs4GMonitorOn() {
        return is4GMonitorOn;
    }

    public boolean isPtzSupport() {
        return ptzSupport;
    }

    public boolean isSharedDevice() {
        return isSharedDevice;
    }

    public void setAccessType( String accessType ) {
        this.accessType = accessType;
    }

    public void setBaseUrl( String baseUrl ) {
        this.baseUrl = baseUrl;
    }

    public void setBindtime( long bindtime ) {
        this.bindtime = bindtime;
    }

    public void setCache_alarm_list( List<AlarmAndLockModel> cache_alarm_list ) {
        this.cache_alarm_list = cache_alarm_list;
    }

    /**
     * For lock-type devices, isCameraClosed ignores the value stored here. writeToParcel writes
     * this stored value, not the getter's result.
     */
    public void setCameraClosed( boolean cameraClosed ) {
        isCameraClosed = cameraClosed;
    }

    public void setCatEyeElect( int catEyeElect ) {
        this.catEyeElect = catEyeElect;
    }

    public void setCloud_status( int cloud_status ) {
        this.cloud_status = cloud_status;
    }

    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setDeviceName( String deviceName ) {
        this.deviceName = deviceName;
    }

    public void setDeviceType( String deviceType ) {
        this.deviceType = deviceType;
    }

    public void setFunctionConfig( List<BindedDeviceConfigModel> functionConfig ) {
        this.functionConfig = functionConfig;
    }

    public void setH5Url( String h5Url ) {
        this.h5Url = h5Url;
    }

    public void setHasMore( boolean hasMore ) {
        this.hasMore = hasMore;
    }

    public void setHost( String host ) {
        this.host = host;
    }

    public void setIs4GMonitorOn( boolean is4GMonitorOn ) {
        this.is4GMonitorOn = is4GMonitorOn;
    }

    public void setIsEncrypt( int isEncrypt ) {
        this.isEncrypt = isEncrypt;
    }

    public void setJwtoken( String jwtoken ) {
        this.jwtoken = jwtoken;
    }

    public void setLockElect( int lockElect ) {
        this.lockElect = lockElect;
    }

    public void setMacModel( MacModel macModel ) {
        this.macModel = macModel;
    }

    public void setMacModelString( String macModelString ) {
        this.macModelString = macModelString;
    }

    public void setMacType( MacType macType ) {
        this.macType = macType;
    }

    public void setPort( int port ) {
        this.port = port;
    }

    public void setPrefixMacModel( String prefixMacModel ) {
        this.prefixMacModel = prefixMacModel;
    }

    public void setPreviewImg( String previewImg ) {
        this.previewImg = previewImg;
    }

    public void setPtzSupport( boolean ptzSupport ) {
        this.ptzSupport = ptzSupport;
    }

    public void setRecentAlarms( List<RecentAlarmModel> recentAlarms ) {
        this.recentAlarms = recentAlarms;
    }

    public void setRecentUnlockMsgs( List<RecentUnlockMsgModel> recentUnlockMsgs ) {
        this.recentUnlockMsgs = recentUnlockMsgs;
    }

    public void setShareId( String shareId ) {
        this.shareId = shareId;
    }

    public void setSharedDevice( boolean sharedDevice ) {
        isSharedDevice = sharedDevice;
    }

    public void setSortNum( int sortNum ) {
        this.sortNum = sortNum;
    }

    public void setStatus( DeviceStatus status ) {
        this.status = status;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public void setUnreadCount( int unreadCount ) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        // -1 stands for a null status, and the constructor turns -1 back into null.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(previewImg);
        dest.writeByte((byte) (hasMore ? 1 : 0));
        dest.writeByte((byte) (isSharedDevice ? 1 : 0));
        dest.writeString(deviceType);
        dest.writeInt(unreadCount);
        // Null lists are recorded as null and come back as null, not as empty lists.
        dest.writeTypedList(recentAlarms);
        dest.writeTypedList(functionConfig);
        dest.writeTypedList(recentUnlockMsgs);
        dest.writeByte((byte) (is4GMonitorOn ? 1 : 0));
        dest.writeByte((byte) (ptzSupport ? 1 : 0));
        dest.writeInt(cloud_status);
        dest.writeByte((byte) (isCameraClosed ? 1 : 0));
        dest.writeInt(isEncrypt);
        dest.writeString(accessType);
        dest.writeInt(macType == null ? -1 : macType.ordinal());
        dest.writeInt(macModel == null ? -1 : macModel.ordinal());
        dest.writeString(prefixMacModel);
        dest.writeTypedList(cache_alarm_list);
        dest.writeInt(catEyeElect);
        dest.writeInt(lockElect);
        dest.writeString(shareId);
        dest.writeString(h5Url);
        dest.writeString(macModelString);
        dest.writeLong(bindtime);
        dest.writeString(baseUrl);
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeInt(type);
        // jwtoken is written raw, so a null token parcels as null even though getJwtoken would
        // return an empty string.
        dest.writeString(jwtoken);
    }

    /**
     * Sets type to DEVICE_ZDK, the same starting value the Parcel constructor uses.
     */
    public BindedDeviceModel() {
        type = 0;
    }

    @Override
    public int compareTo( @NonNull BindedDeviceModel another ) {
        return (another.sortNum - sortNum);
    }
}
