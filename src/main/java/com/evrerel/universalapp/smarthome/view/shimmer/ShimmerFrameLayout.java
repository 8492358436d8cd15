package com.evrerel.universalapp.smarthome.view.shimmer;

public class ShimmerFrameLayout {
}
