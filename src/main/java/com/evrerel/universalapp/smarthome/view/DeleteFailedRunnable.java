/*
 * Runs on the main thread after a temporary password delete fails, showing a short failure toast
 * through the context held by the callback's click listener.
 */
package com.evrerel.universalapp.smarthome.view;

import app.speaker.AppResources;
import app.log2.ToastUtil;

public class DeleteFailedRunnable implements Runnable {
	public final DeleteTempPasswordCallback callback;
	public DeleteFailedRunnable(DeleteTempPasswordCallback callback) {
		this.callback = callback;
	}
	@Override public void run() {
		ToastUtil.showShortToast(this.callback.clickListener.context, this.callback.clickListener.context.getString(AppResources.StringRes.hardware_lock_delete_temporary_password_failed));
	}
}
