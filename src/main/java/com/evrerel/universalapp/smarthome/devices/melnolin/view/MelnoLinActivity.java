package com.evrerel.universalapp.smarthome.devices.melnolin.view;

public class MelnoLinActivity {
}
