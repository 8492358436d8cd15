package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

public class CalendarView {
}
