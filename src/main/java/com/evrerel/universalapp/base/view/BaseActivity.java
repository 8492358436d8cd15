package com.evrerel.universalapp.base.view;

/**
 * The smart-home base screen under the name the camera guide screens use.
 */
public class BaseActivity extends com.evrerel.universalapp.smarthome.base.BaseActivity {
}
