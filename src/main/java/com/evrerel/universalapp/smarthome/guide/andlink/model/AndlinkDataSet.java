package com.evrerel.universalapp.smarthome.guide.andlink.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Everything an add-device flow knows about the device being added: its type and guide, how it
 * was found, the connection mode chosen, and the extra parameters sent with the net info. Handed
 * from screen to screen as the "data.set" Parcelable.
 */
public class AndlinkDataSet implements Parcelable {
    public SmartHomeDeviceType deviceType;
    public GuideModel guideModel;
    public IotDevice iotDevice;
    public boolean selfDiscovered;
    public boolean scanned;
    public String addFrom;
    /** Connection mode key: "mode.wifi", "mode.bluetooth" or "mode.4g". */
    public String connectionMode;
    public String modeKey;
    public String progressMode;
    public String currentProgressMode;
    public String bindUrl;
    public String storeUrl;
    public String iconUrl;
    public String did;
    public String deviceName;
    public String deviceMac;
    public String password;
    public String qrCode;
    public String extraInfo;
    public int connectType;
    public int[] connectTypes;
    public boolean localGateway;
    public boolean isLocalConnected;
    public boolean ready;
    public boolean finishOnFailed;
    public boolean scanCloudMode;
    public boolean aiotMode;
    public boolean bleMode;
    public boolean qrcodeMode;
    public boolean hasQrCode;
    public boolean fromHeMuBind;
    private int deviceTypeId;
    private HashMap<String, Object> extraParams = new HashMap<>();

    public AndlinkDataSet() {
    }

    public AndlinkDataSet(SmartHomeDeviceType deviceType, boolean selfDiscovered, IotDevice iotDevice, GuideModel guideModel,
                          String addFrom, String connectionMode, String bindUrl, String storeUrl, boolean scanned) {
        this.deviceType = deviceType;
        this.selfDiscovered = selfDiscovered;
        this.iotDevice = iotDevice;
        this.guideModel = guideModel;
        this.addFrom = addFrom;
        this.connectionMode = connectionMode;
        this.bindUrl = bindUrl;
        this.storeUrl = storeUrl;
        this.scanned = scanned;
    }

    public int getDeviceTypeId() {
        return deviceType != null ? deviceType.getId() : deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getDeviceId() {
        return getDeviceTypeId();
    }

    public String getDeviceTypeName() {
        return deviceType != null ? deviceType.getName() : deviceName;
    }

    public String getProductName() {
        return getDeviceTypeName();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getWifiPassword() {
        return password;
    }

    public void putParam(String key, String value) {
        extraParams.put(key, value);
    }

    public void putValue(String key, String value) {
        extraParams.put(key, value);
    }

    public void putParams(Map<String, Object> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    @SuppressWarnings("unchecked")
    protected AndlinkDataSet(Parcel in) {
        deviceType = (SmartHomeDeviceType) in.readSerializable();
        guideModel = (GuideModel) in.readSerializable();
        iotDevice = in.readParcelable(IotDevice.class.getClassLoader());
        boolean[] flags = new boolean[12];
        in.readBooleanArray(flags);
        selfDiscovered = flags[0];
        scanned = flags[1];
        localGateway = flags[2];
        isLocalConnected = flags[3];
        ready = flags[4];
        finishOnFailed = flags[5];
        scanCloudMode = flags[6];
        aiotMode = flags[7];
        bleMode = flags[8];
        qrcodeMode = flags[9];
        hasQrCode = flags[10];
        fromHeMuBind = flags[11];
        String[] texts = in.createStringArray();
        addFrom = texts[0];
        connectionMode = texts[1];
        modeKey = texts[2];
        progressMode = texts[3];
        currentProgressMode = texts[4];
        bindUrl = texts[5];
        storeUrl = texts[6];
        iconUrl = texts[7];
        did = texts[8];
        deviceName = texts[9];
        deviceMac = texts[10];
        password = texts[11];
        qrCode = texts[12];
        extraInfo = texts[13];
        connectType = in.readInt();
        connectTypes = in.createIntArray();
        deviceTypeId = in.readInt();
        extraParams = (HashMap<String, Object>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(deviceType);
        dest.writeSerializable(guideModel);
        dest.writeParcelable(iotDevice, flags);
        dest.writeBooleanArray(new boolean[]{selfDiscovered, scanned, localGateway, isLocalConnected, ready,
                finishOnFailed, scanCloudMode, aiotMode, bleMode, qrcodeMode, hasQrCode, fromHeMuBind});
        dest.writeStringArray(new String[]{addFrom, connectionMode, modeKey, progressMode, currentProgressMode, bindUrl,
                storeUrl, iconUrl, did, deviceName, deviceMac, password, qrCode, extraInfo});
        dest.writeInt(connectType);
        dest.writeIntArray(connectTypes);
        dest.writeInt(deviceTypeId);
        dest.writeSerializable((Serializable) extraParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AndlinkDataSet> CREATOR = new Creator<AndlinkDataSet>() {
        @Override
        public AndlinkDataSet createFromParcel(Parcel in) {
            return new AndlinkDataSet(in);
        }

        @Override
        public AndlinkDataSet[] newArray(int size) {
            return new AndlinkDataSet[size];
        }
    };
}
