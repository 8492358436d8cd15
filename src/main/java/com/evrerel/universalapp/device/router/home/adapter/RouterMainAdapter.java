package com.evrerel.universalapp.device.router.home.adapter;

public class RouterMainAdapter {
}
