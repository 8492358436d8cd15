package com.evrerel.universalapp.smarthome.view.tree;

public class TreeAdapter {
}
