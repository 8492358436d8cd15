package com.evrerel.universalapp.smarthome.view.horizontallistview;

public class HorizontalListView {
}
