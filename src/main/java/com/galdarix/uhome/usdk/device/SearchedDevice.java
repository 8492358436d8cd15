/*
 * Null-tolerant read-only view over a SearchDeviceInfo: with no backing info, strings are null,
 * numbers are 0, isOnline is false and the source is PHONE.
 */
package com.galdarix.uhome.usdk.device;

import com.galdarix.uhome.search.core.SearchDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;

public class SearchedDevice
{
    private SearchDeviceInfo device;

    public SearchedDevice(SearchDeviceInfo device)
    {
        this.device = device;
    }

    public String getName()
    {
        return device == null ? null : device.getName();
    }

    public String getMac()
    {
        return device == null ? null : device.getMac();
    }

    public String getIp()
    {
        return device == null ? null : device.getIp();
    }

    public uSDKDeviceTypeConst getDeviceType()
    {
        // A null device is mapped through type 0, so the result comes from whatever
        // uSDKDeviceTypeConst.getInstance returns for 0.
        return uSDKDeviceTypeConst.getInstance(device == null ? 0 : device.getType());
    }

    public int getFlags()
    {
        return device == null ? 0 : device.getFlags();
    }

    public boolean isOnline()
    {
        return device != null && device.isOnline();
    }

    public int getPort()
    {
        return device == null ? 0 : device.getPort();
    }

    public DeviceSource getSource()
    {
        // DEVICE only when the info exists and reports isFromDevice; every other case, including
        // null, is PHONE.
        return device == null ? DeviceSource.PHONE : (device.isFromDevice() ? DeviceSource.DEVICE : DeviceSource.PHONE);
    }
}
