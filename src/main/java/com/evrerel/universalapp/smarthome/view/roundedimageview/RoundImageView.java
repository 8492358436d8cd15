package com.evrerel.universalapp.smarthome.view.roundedimageview;

public class RoundImageView {
}
