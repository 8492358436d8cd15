package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * Shared constants for the infrared control screens: text keys for passing values, device type
 * ids, request codes and a click delay.
 */
public class InfraredConstant implements Serializable{

    /**
     * These TAG_ values and the ARG_ keys below are plain string keys; they must stay distinct so
     * one value is not read in place of another.
     */
    public final static String TAG_ERROR_TEXT = "error_text";
    public final static String TAG_ERROR_IMAGE = "error_image";
    public final static String TAG_BUTTON_COPY_WRITING = "button.copy.writing";
    public final static String TAG_BIND_PHONE = "bind_phone";
    public final static String TAG_PARENT_DEVICEID = "parent_deviceId";

    public final static String ARG_NEW_NAME = "new.name";

    public final static String ARG_DEVICE_ID = "device.id";
    public final static String ARG_DEVICE_NAME = "device.name";
    public final static String ARG_DEVICETYPE_NAME = "devicetype.name";
    public final static String ARG_DEVICE_TYPE_ID = "device.type.id";

    /**
     * Device type ids: 1 for TV and 3 for air conditioner, to be compared with a numeric type id
     * such as DevType.devtypeid.
     */
    public static final int TV_CONDITIONER_DEVTYPE_ID = 1;
    public static final int AIR_CONDITIONER_DEVTYPE_ID = 3;

    public final static String VIRTUAL_INFRARED = "21300";

    /**
     * Request codes kept distinct from one another, so a returned result can be matched to the
     * request that started it.
     */
    public final static int REQUEST_ADD_INFRARED = 16235;
    public final static int REQUEST_AIRCONDITIONER_INFRARED=16234;
    public final static int REQUEST_TV_INFRARED=1623;
    public final static int REQUEST_ABOUT_SENSOR=1622;

    public final static int QUICK_CLICK_DELAY = 500;
}
