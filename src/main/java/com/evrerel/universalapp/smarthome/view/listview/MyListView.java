package com.evrerel.universalapp.smarthome.view.listview;

public class MyListView {
}
