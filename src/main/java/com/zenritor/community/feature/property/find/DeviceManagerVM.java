/*
 * Turns a tapped entry label into navigation: it logs an analytics event, then opens the door
 * screen, the video preview or an alarm web page.
 */
package com.zenritor.community.feature.property.find;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewActivity;
import com.zenritor.community.feature.web.WebActivity;

import app.config5.H5UrlConstants;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.EventReporter;

public class DeviceManagerVM extends AppBaseViewModel {


	public void onItemClick(String string) {

		// Matching compares the text with localized string resources, so the caller must pass the
		// exact label. A string that matches none of them does nothing.
		if (string.equals(getStrFromRes(R.string.door_manage))) {

			EventReporter.logEvent(getContext(), "PROPERTY_FIND_DEVICE_DOOR");
			startActivity(DoorManagerActivity.class);
		} else if (string.equals(getStrFromRes(R.string.work_video_surveillance))) {
			EventReporter.logEvent(getContext(), "PROPERTY_FIND_DEVICE_VIDEO");
			startActivity(VideoPreviewActivity.class);
		} else if (string.equals(getStrFromRes(R.string.alarm_device))) {
			EventReporter.logEvent(getContext(), "PROPERTY_FIND_DEVICE_ALARM");
			WebActivity.launch(getContext(), "IsolationDoor", H5UrlConstants.MONITORING_URL);
		}
	}
}
