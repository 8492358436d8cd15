/*
 * Runs on the main thread after a temporary password delete succeeds: it closes the menu dialog,
 * shows a success message, then reports the menu's text_delete view to the caller's listener.
 */
package com.evrerel.universalapp.smarthome.view;

import app.speaker.AppResources;
import app.log2.ToastUtil;

public class DeleteSuccessRunnable implements Runnable {
	public final DeleteTempPasswordCallback callback;
	public DeleteSuccessRunnable(DeleteTempPasswordCallback callback) {
		this.callback = callback;
	}
	@Override public void run() {
		this.callback.clickListener.dialog.dismiss();
		ToastUtil.showShortMessage(this.callback.clickListener.context.getString(AppResources.StringRes.hardware_lock_delete_temporary_password_ok));
		this.callback.clickListener.listener.onClick(this.callback.clickListener.view.findViewById(AppResources.IdRes.text_delete));
	}
}
