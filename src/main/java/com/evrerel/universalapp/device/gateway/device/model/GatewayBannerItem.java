package com.evrerel.universalapp.device.gateway.device.model;

import java.io.Serializable;

public class GatewayBannerItem implements Serializable {
}
