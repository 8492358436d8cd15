package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;

import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;

/**
 * A page of the camera album (CameraAlbumActivity): it shows one device's media, can enter a
 * selection mode, and talks back to the hosting activity through HostCallback.
 */
public abstract class DeviceControlFragment extends BaseFragment {

    /**
     * What a page asks of the activity that hosts it.
     */
    public interface HostCallback {
        /** The host's current tab. */
        int getTitleResId();

        /** Leaves the selection mode after the page changed its content. */
        void onRetry();
    }

    protected DeviceInfoWrapper deviceInfo;
    protected boolean selectable;
    protected HostCallback hostListener;

    /** The number of items the page holds; the host offers selection only above 0. */
    public abstract int getLayoutId2();

    /** The page's tab title. */
    public abstract String getTitle();

    public DeviceControlFragment withDeviceInfo(DeviceInfoWrapper deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    /** Shows another device: kept for a page not yet attached, loaded at once otherwise. */
    public void setDeviceInfo(DeviceInfoWrapper deviceInfo) {
        if (isAdded()) {
            bindDevice(deviceInfo);
        } else {
            this.deviceInfo = deviceInfo;
        }
    }

    public void bindDevice(DeviceInfoWrapper deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallback) {
            hostListener = (HostCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostListener = null;
    }
}
