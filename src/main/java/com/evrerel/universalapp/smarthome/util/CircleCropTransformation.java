package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation of a member's head picture: cropped to a circle.
 */
public class CircleCropTransformation extends CircleCrop {

    public CircleCropTransformation(Context context) {
    }
}
