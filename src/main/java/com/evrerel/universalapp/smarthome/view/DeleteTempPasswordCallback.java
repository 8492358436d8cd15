/*
 * Receives the delete request's result and, whatever the return or error codes are, posts the
 * matching failure or success runnable to the main handler, so the dialog and toast work runs on
 * the main thread.
 */
package com.evrerel.universalapp.smarthome.view;

import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.base.IntStringCallback;

public class DeleteTempPasswordCallback implements IntStringCallback {
	public final DeleteTempPasswordClickListener clickListener;
	public DeleteTempPasswordCallback(DeleteTempPasswordClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override public void onFailed(int returnCode, String errorCode) {
		ThreadUtil.postOnMainHandler(new DeleteFailedRunnable(this));
	}
	
	@Override public void onSuccess(int returnCode, String data) {
		ThreadUtil.postOnMainHandler(new DeleteSuccessRunnable(this));
	}
}
