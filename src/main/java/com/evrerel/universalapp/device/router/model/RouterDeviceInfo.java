package com.evrerel.universalapp.device.router.model;

import java.io.Serializable;

public class RouterDeviceInfo implements Serializable {
}
