package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the health-device screens: an activity that hosts the device's tab fragments.
 */
public class BaseHealthFragmentActivity extends FragmentActivity {
}
