/*
 * Lets a scan screen supply its fragment, set a title, toggle the torch, start scanning and show
 * messages.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import android.app.Fragment;

public interface ScanHost {

	Fragment getFragment();


	void showTitle(String title);

	void setFlashEnabled(boolean on);

	void startScan(boolean onlyScan, ScanRequestCallback handler, int width, int height);

	void showMessage(String message);
}
