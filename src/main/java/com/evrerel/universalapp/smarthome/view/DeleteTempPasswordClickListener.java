/*
 * Handles the delete tap in the temporary password menu by sending a deleteTempUser request for
 * the lock user through HistoryDataSource, with the result going to DeleteTempPasswordCallback.
 * Its public fields are the state the success and failure runnables read to dismiss the dialog,
 * show toasts and notify the caller.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import sample.HistoryDataSource;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.ArrayList;
import java.util.List;

public final class DeleteTempPasswordClickListener implements View.OnClickListener {
	public final Dialog dialog;
	public final View.OnClickListener listener;
	public final String deviceId;
	public final LockUser user;
	public final View view;
	public final Context context;
	public DeleteTempPasswordClickListener(LockUser user, String deviceId, Context context, Dialog dialog, View.OnClickListener listener, View view) {
		this.user = user;
		this.deviceId = deviceId;
		this.context = context;
		this.dialog = dialog;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		List<Param> params = new ArrayList<>();
		// The whole user is serialized to JSON and sent as the payload of a single Param.
		params.add(new Param("wulian.lockControl", "deleteTempUser", JSON.toJSONString(user)));
		HistoryDataSource.getInstance().request(deviceId, params,
				new DeleteTempPasswordCallback(this));
	}
}
