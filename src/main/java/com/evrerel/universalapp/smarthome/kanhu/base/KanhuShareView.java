/*
 * View contract for a device sharing screen: its caller pushes in messages, all contacts and
 * already-shared contacts, batch share results or errors, and the array of shared device ids.
 */
package com.evrerel.universalapp.smarthome.kanhu.base;

import com.evrerel.universalapp.smarthome.alarmlock.view.BaseView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;

import java.util.List;

/**
 *
 * View interface for kanhu share page
 */

public interface KanhuShareView extends BaseView {

    void showMessage(String message);

    void showContacts(List<ContactDisplayInfo> contacts);

    void showSharedContacts(List<ContactDisplayInfo> sharedContacts);

    void onShareResult(ShareDeviceByBatchResult result);

    void onShareError(String msg);

    void onShareDeviceIds(String[] sharedDeviceIdList);
}
