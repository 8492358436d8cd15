package com.evrerel.universalapp.device.ability.apgroupsetting.model;

import java.io.Serializable;

public class RouterUplinkInfo implements Serializable {
}
