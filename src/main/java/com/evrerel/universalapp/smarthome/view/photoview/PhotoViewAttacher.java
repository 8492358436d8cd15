package com.evrerel.universalapp.smarthome.view.photoview;

public class PhotoViewAttacher {
}
