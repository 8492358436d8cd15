/*
 * Wraps the BLE scanner singleton so that scan start and stop run off the main thread, and keeps
 * found devices in a key-indexed map that is reported to one listener on the main thread.
 * startScan and stopScan each run their internal method on a BackgroundTask and pass the resulting
 * ErrorConst to the callback in onPostExecute. The private constructor registers a
 * BleDeviceListener whose add and remove events are wrapped and passed through notifyDevice.
 * notifyDevice updates the map first and then queues the listener call. start must be called
 * before scanning; otherwise both internal methods return ERR_USDK_UNSTARTED.
 */
package com.galdarix.uhome.search.service;

import android.os.Looper;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.ble.user.api.BleDeviceListener;
import com.galdarix.uhome.ble.user.api.BleScanManager;
import com.galdarix.uhome.ble.user.api.ConfigurableBleDevice;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.search.device.BleConfigurableDevice;
import com.galdarix.uhome.search.device.BleSearchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleSearchManager {
	/**
	 * The instance is created when this holder class is first loaded, and the BLE listener
	 * registration in the constructor runs at that point.
	 */
	public static class SingletonHolder {
		private static BleSearchManager instance = new BleSearchManager();
		
		private SingletonHolder() {}
		
		public static BleSearchManager getInstance() {
			return instance;
		}
	}
	
	public static BleSearchManager getInstance() {
		return SingletonHolder.getInstance();
	}

	/**
	 * Set under the lock on this in startScanInternal, so two concurrent starts cannot both pass
	 * the check; cleared by stopScanInternal.
	 */
	private AtomicBoolean scanning = new AtomicBoolean(false);

	/**
	 * Gate for both scan operations, changed only by start and stop; setting it does not start or
	 * stop a scan by itself.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);

	private BleSearchListener listener;

	/**
	 * Keyed by BleConfigurableDevice.getKey(); every access locks on the map itself, including the
	 * snapshot taken in getDevices.
	 */
	private HashMap<String, BleConfigurableDevice> devices = new HashMap<String, BleConfigurableDevice>();

	public void setListener(BleSearchListener listener) {
		this.listener = listener;
	}

	public void start() {
		this.running.set(true);
	}

	public void stop() {
		this.running.set(false);
	}

	/**
	 * Returns a copy, so callers can iterate it while scan callbacks keep changing the map.
	 */
	public ArrayList<BleConfigurableDevice> getDevices() {
		synchronized (devices) {
			return new ArrayList<BleConfigurableDevice>(devices.values());
		}
	}

	public void startScan(final OperationCallback callback) {
		new BackgroundTask<Void, Void, ErrorConst>() {
			@Override
			public ErrorConst doInBackground2(Void... params) {
				ErrorConst ret = startScanInternal();
				return ret;
			}

			@Override
			public void onPostExecute(ErrorConst result) {
				if (callback != null) {
					callback.onResult(result);
				} else {
					Logger2.warn("startScan callback is null,so give up callback");
				}
			}
		}.execute();
	}

	public void stopScan(final OperationCallback callback) {
		new BackgroundTask<Void, Void, ErrorConst>() {
			@Override
			public ErrorConst doInBackground2(Void... params) {
				return stopScanInternal();
			}

			@Override
			public void onPostExecute(ErrorConst result) {
				if (callback != null) {
					callback.onResult(result);
				} else {
					Logger2.warn("stopScan callback is null,so give up callback");
				}
			}
		}.execute();
	}

	private ErrorConst startScanInternal() {
		// 判断当前线程是否是UI线程
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger2.error("checkConditions error, this thread is UI Thread!");
			return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
		}
		if (!running.get()) {
			Logger2.debug("SDK is not running");
			return ErrorConst.ERR_USDK_UNSTARTED;
		}

		// Check and set happen under one lock; a second call while scanning returns
		// ERR_USDK_DEVICE_SCANNING and leaves the map untouched.
		synchronized (this) {
			if (scanning.get()) {
				return ErrorConst.ERR_USDK_DEVICE_SCANNING;
			}
			scanning.set(true);
		}

		// Devices from a previous scan are dropped here without any remove callbacks.
		synchronized (devices) {
			devices.clear();
		}

		// The result of startSearch is only logged; this method returns RET_USDK_OK without
		// waiting for that result.
		BleScanManager.getInstance().startSearch(new OperationCallback() {
			@Override
			public void onResult(ErrorConst ret) {
				Logger2.debug("startSearch ret = %s", ret);
			}
		});

		return ErrorConst.RET_USDK_OK;
	}

	private ErrorConst stopScanInternal() {
		Logger2.debug("stop scan ScanDevice");
		// 判断当前线程是否是UI线程
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger2.error("checkConditions error, this thread is UI Thread!");
			return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
		}
		if (!running.get()) {
			Logger2.debug("SDK is not running");
			return ErrorConst.ERR_USDK_UNSTARTED;
		}

		scanning.set(false);
		BleScanManager.getInstance().stopSearch(null);
		synchronized (devices) {
			// Keys are copied first because notifyDevice removes each entry from the map during
			// the loop; Java monitors are reentrant, so the nested synchronized block in
			// notifyDevice does not deadlock.
			List<String> devIdList = new ArrayList<String>(devices.keySet());
			for (String devId : devIdList) {
				notifyDevice(devices.get(devId), false);
			}
		}

		return ErrorConst.RET_USDK_OK;
	}

	private void notifyDevice(final BleConfigurableDevice device, final boolean added) {
		synchronized (devices) {
			if (added) {
				devices.put(device.getKey(), device);
			} else {
				devices.remove(device.getKey());
			}
		}

		// The map changes on the calling thread, but the listener field is read later on the main
		// thread, so the callback goes to whichever listener is set when the runnable runs.
		MainThreadExecutor.drain().enqueue(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					Logger2.warn(
							"DeviceListener is null so give up this callback: <%s-%s>",
							device.getName(), added);
				} else {
					if (added) {
						listener.onDeviceAdd(device);
					} else {
						listener.onDeviceRemove(device, 0);
					}
				}
			}
		});
	}

	private BleSearchManager() {
		BleScanManager.getInstance().setBleScannerListener(new BleDeviceListener() {
			@Override
			public void onDeviceAdd(ConfigurableBleDevice device) {
				Logger2.debug("", "", "notifyDeviceAdd device = %s", device.toString());
				notifyDevice(toDevice(device), true);
			}

			@Override
			public void onDeviceUpdate(ConfigurableBleDevice device) {
				// Update events are only logged; only add and remove events change the map.
				Logger2.debug("", "", "notifyDeviceUpdate device = %s", device.toString());
			}

			@Override
			public void onDeviceRemove(ConfigurableBleDevice device) {
				Logger2.debug("", "", "notifyDeviceRemove device = %s", device.toString());
				notifyDevice(toDevice(device), false);
			}
		});
	}
	
	private BleConfigurableDevice toDevice(ConfigurableBleDevice device) {
		return new BleConfigurableDevice(device);
	}
}
