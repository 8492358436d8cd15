package com.evrerel.universalapp.smarthome.control.humidifier.model;

/** The look a control button takes: normal, selected (on) or disabled (device off or offline). */
public enum ControlButtonStatus {
    NORMAL,
    SELECTED,
    DISABLE
}
